package com.google.firebase.storage.b;

import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;

public class f extends c {
    private final String g;

    public f(Uri gsUri, FirebaseApp app, String serverProvidedUrl) {
        super(gsUri, app);
        // An empty or null URL does not throw here; the exception is only stored, and the headers
        // below are still set.
        if (TextUtils.isEmpty(serverProvidedUrl)) {
            this.e = new IllegalArgumentException("uploadURL is null or empty");
        }
        this.g = serverProvidedUrl;
        super.a("X-Goog-Upload-Protocol", "resumable");
        super.a("X-Goog-Upload-Command", "query");
    }

    @Override
    protected String a() {
        // Always POST.
        return "POST";
    }

    @Override
    protected String c() {
        // Returns the server-provided URL unchanged.
        return this.g;
    }
}
