/*
 * Builds a resumable-upload status query: a POST sent to the upload URL the server handed out,
 * marked by headers as the resumable protocol's query command.
 */
package com.google.firebase.storage.network;

import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;

public class ResumableUploadQueryRequest extends ResumableNetworkRequest {
    private final String uploadURL;

    public ResumableUploadQueryRequest(Uri gsUri, FirebaseApp app, String serverProvidedUrl) {
        super(gsUri, app);
        if (TextUtils.isEmpty(serverProvidedUrl)) {
            // Stored rather than thrown, so construction still finishes and the headers below are
            // still set.
            this.mException = new IllegalArgumentException("uploadURL is null or empty");
        }
        this.uploadURL = serverProvidedUrl;
        super.setCustomHeader("X-Goog-Upload-Protocol", "resumable");
        super.setCustomHeader("X-Goog-Upload-Command", "query");
    }

    @Override
    protected String getAction() {
        return "POST";
    }

    @Override
    protected String getURL() {
        return this.uploadURL;
    }
}
