// Stand-in for Firebase Storage's internal network request base class (the library is not served
// here); it exists so the sources' request subclass f compiles. It holds the target, the app, a
// stored error and the request headers; subclasses name the HTTP method (a()) and the URL (c()).
package com.google.firebase.storage.b;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public abstract class c {
    private final Uri uri;
    private final FirebaseApp app;
    protected Exception e;
    private final Map<String, String> headers = new HashMap<>();

    public c(Uri uri, FirebaseApp app) {
        this.uri = uri;
        this.app = app;
    }

    /** Sets a request header. */
    protected void a(String name, String value) {
        headers.put(name, value);
    }

    /** The HTTP method. */
    protected abstract String a();

    /** The request URL. */
    protected abstract String c();
}
