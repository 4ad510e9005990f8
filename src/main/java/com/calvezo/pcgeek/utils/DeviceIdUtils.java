/*
 * Returns the device's ANDROID_ID from secure settings, read through the given context's content
 * resolver.
 */
package com.calvezo.pcgeek.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdUtils {

    private static final String TAG = "DeviceIdUtils";


    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context
                .getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}
