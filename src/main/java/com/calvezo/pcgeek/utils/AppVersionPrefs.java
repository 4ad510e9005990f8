/*
 * Keeps one lazily created wrapper around a private preferences file and stores the app's version
 * code in it.
 */
package com.calvezo.pcgeek.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppVersionPrefs {
    private SharedPreferences preferences;

    private static AppVersionPrefs instance;

    private AppVersionPrefs(Context context) {
        preferences = context.getSharedPreferences("app.pref", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context builds the instance; later calls ignore their context and get the
     * same object.
     */
    public static AppVersionPrefs getInstance(Context context) {
        synchronized (AppVersionPrefs.class) {
            if (instance == null) {
                instance = new AppVersionPrefs(context);
            }
        }
        return instance;
    }

    public void saveVersion(int versionCode) {
        // apply() writes in the background, so this returns before the value reaches disk.
        preferences.edit().putInt("app.version.key", versionCode).apply();
    }
}
