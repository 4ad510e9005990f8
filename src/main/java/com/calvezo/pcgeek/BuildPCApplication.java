package com.calvezo.pcgeek;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;
import io.paperdb.Paper;

public class BuildPCApplication extends Application {
    public static final String logPrefix = BuildPCApplication.class.getSimpleName() + " ";

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reporting starts first so failures in the steps below can be reported.
        Fabric.with(this, new Crashlytics());
        // Paper must be initialised before any Paper.book call, such as in ActiveSourceStore.
        Paper.init(this.getApplicationContext());
        // A failure here is only printed, so the app still starts.
        try {
            AppEventsLogger.a(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initPicasso();
    }


    private void initPicasso() {
        final Picasso.Builder builder = new Picasso.Builder(this);
        // The limit passed is Integer.MAX_VALUE widened to long, 2147483647.
        final com.a.a.a_2 cachingDownloader = new com.a.a.a_2(this, (long) Integer.MAX_VALUE);
        builder.a(cachingDownloader);
        final Picasso built = builder.a();
        built.a(true);
        built.b(true);
        Picasso.a(built);
    }
}
