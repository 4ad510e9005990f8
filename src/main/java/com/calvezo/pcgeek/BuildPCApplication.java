/*
 * Sets up process-wide services once, when the application process starts. It keeps the
 * application context in a static field for code that has none of its own, starts crash reporting,
 * initialises Paper storage, activates event logging and installs a shared Picasso image loader.
 * Paper is initialised here, so Paper.book calls elsewhere, such as in ActiveSourceStore, must
 * come after onCreate.
 */
package com.calvezo.pcgeek;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;
import io.paperdb.Paper;

public class BuildPCApplication extends Application {
    public static final String logPrefix = BuildPCApplication.class.getSimpleName() + " ";

    /**
     * Set in onCreate and null before it, so getContext returns null if called earlier.
     */
    private static Context context;

    /**
     * The application's context, for code that runs without one (geocoding).
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Fabric.with(this, new Crashlytics());
        Paper.init(this.getApplicationContext());
        try {
            // A failure here is printed and ignored, so startup still goes on to set up Picasso.
            AppEventsLogger.activateApp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initPicasso();
    }


    private void initPicasso() {
        final Picasso.Builder builder = new Picasso.Builder(this);
        // The disk cache limit is Integer.MAX_VALUE bytes, about 2 GiB, widened to long.
        final com.jakewharton.picasso.OkHttp3Downloader cachingDownloader = new com.jakewharton.picasso.OkHttp3Downloader(this, (long) Integer.MAX_VALUE);
        builder.downloader(cachingDownloader);
        final Picasso built = builder.build();
        // Indicators draw a coloured corner marker on each image showing whether it came from
        // memory, disk or network.
        built.setIndicatorsEnabled(true);
        built.setLoggingEnabled(true);
        // Picasso accepts a singleton only once and only before its default instance is first
        // used, otherwise it throws.
        Picasso.setSingletonInstance(built);
    }
}
