/*
 * Plain data holder for a user's photo, request count, identifier and status.
 */
package com.calvezo.pcgeek.model;

import android.net.Uri;

/**
 * Contains user specific information
 */

public class Account {
    public Uri photoUri;

    public int numOfRequests;

    public String uid;
    public String status;
}
