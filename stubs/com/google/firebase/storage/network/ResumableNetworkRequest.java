// Stand-in for Firebase Storage's internal network request base class (the library is not served
// here); it exists so the sources' ResumableUploadQueryRequest compiles. It holds the target, the
// app, a stored error and the request headers; subclasses name the HTTP method and the URL.
package com.google.firebase.storage.network;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public abstract class ResumableNetworkRequest {
    private final Uri uri;
    private final FirebaseApp app;
    protected Exception mException;
    private final Map<String, String> headers = new HashMap<>();

    public ResumableNetworkRequest(Uri uri, FirebaseApp app) {
        this.uri = uri;
        this.app = app;
    }

    /** Sets a request header. */
    protected void setCustomHeader(String name, String value) {
        headers.put(name, value);
    }

    /** The HTTP method. */
    protected abstract String getAction();

    /** The request URL. */
    protected abstract String getURL();
}
