/*
 * Shows the splash for 1500 ms and then opens the tutorial if it has not been completed, or the
 * main screen if it has. The splash then closes itself.
 */
package com.calvezo.pcgeek.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.calvezo.pcgeek.tutorial.TutorialActivity;
import com.calvezo.pcgeek.utils.AppUtils;
import com.calvezo.pcgeek.utils.AppVersionPrefs;

import io.paperdb.Paper;

public class SplashActivity extends BaseActivity {

    private Handler handler;
    private Runnable launchRunnable;



    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);





        AppVersionPrefs.getInstance(getApplicationContext()).saveVersion(20);
        AppUtils.finishIfLauncher(this);

        handler = new Handler();
        launchRunnable = new Runnable() {
            @Override
            public void run() {
                // The alive check keeps a late run from opening a screen over an activity that is
                // going away.
                if (AppUtils.isActivityAlive(SplashActivity.this))
                    openNextScreen();
            }
        };

        handler.postDelayed(launchRunnable, 1500);

    }


    public void openNextScreen() {

        // The tutorial counts as done once the key key.tutorial.write exists in the "common" book.
        // Its value is never read.
        final boolean isSetup = Paper.book("common").exist("key.tutorial.write");

        startActivity(!isSetup ? new Intent(this, TutorialActivity.class) : new Intent(this, MainActivity.class));
        // finish removes the splash, so Back from the next screen does not return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending callback cancels the delayed launch when the splash is destroyed
        // before 1500 ms have passed.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }
}
