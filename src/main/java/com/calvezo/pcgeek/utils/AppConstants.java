/*
 * Global mutable settings and session values read across the app: offline flag, user token and
 * email, logging and cache switches, the running SDK level, and the JPEG format used when
 * compressing photos.
 */
package com.calvezo.pcgeek.utils;

import android.graphics.Bitmap;
import android.os.Build;

public class AppConstants {

    public static String NO_DATA_TEXT="No Data";

    public static boolean isOffline;

    public static String userToken;
    public static String userEmail;
    public static final int SDK_VERSION = Build.VERSION.SDK_INT;

    public static boolean loggingEnabled = false;

    public static boolean cacheEnabled = true;


    ///////////////////////////////////////////////////////////////////////////
    // Ensures compression
    // for photo
    ///////////////////////////////////////////////////////////////////////////

    public static final Bitmap.CompressFormat imageCompressFormat = Bitmap.CompressFormat.JPEG;


}
