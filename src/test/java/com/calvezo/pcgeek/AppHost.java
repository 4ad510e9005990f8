package com.calvezo.pcgeek;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The host's part that Robolectric leaves to the test: the user allows what the app asks for,
 * libraries see an Android runtime, and the main looper runs while background work answers.
 */
public final class AppHost {
    private static final java.util.concurrent.Executor FACEBOOK_WAITS = java.util.concurrent.Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "facebook-sdk");
        thread.setDaemon(true);
        return thread;
    });

    private AppHost() {
    }

    public static void prepare() throws ClassNotFoundException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Facebook's SDK waits for Play services' advertising-id service, which never answers here:
        // it waits on threads of its own, not on the AsyncTask pool the app's own tasks run on.
        com.facebook.FacebookSdk.setExecutor(FACEBOOK_WAITS);
        // Android runs the manifest's providers at start: Facebook's and Firebase's initialise them.
        org.robolectric.Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class);
        org.robolectric.Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class);
        // Retrofit picks its platform once, by the VM's name: on Android it answers on the main thread.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Runs the main looper for the given app time, letting background threads answer meanwhile. */
    public static void settle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
