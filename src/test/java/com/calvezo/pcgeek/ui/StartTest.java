/*
 * Checks where the app goes after its splash screen and how the tutorial pages. launch starts
 * SplashActivity as the launcher would, settles for 1100 and returns the activity the splash
 * started. The first launch opens the tutorial and records "key.tutorial.write" in Paper's
 * "common" book. A second launch in the same test finds that record and opens the main screen
 * instead.
 */
package com.calvezo.pcgeek.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.calvezo.pcgeek.AppHost;
import com.calvezo.pcgeek.AppTestCase;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.tutorial.TutorialActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.paperdb.Paper;

public class StartTest extends AppTestCase {

    private Activity launch() throws ClassNotFoundException {
        start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        AppHost.settle(1100);
        return followStartedActivity();
    }

    @Test
    public void firstStartShowsTheTutorialThenALaterStartTheMainScreen() throws Exception {
        assertEquals(TutorialActivity.class, launch().getClass());
        assertTrue(Paper.book("common").exist("key.tutorial.write"));
        assertEquals(MainActivity.class, launch().getClass());
    }

    @Test
    public void nextMovesAPageAndTheLastPageOpensTheMainScreen() throws Exception {
        TutorialActivity tutorial = start(TutorialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TutorialActivity.class));
        ViewPager pager = tutorial.findViewById(R.id.pager);
        tutorial.findViewById(R.id.next).performClick();
        assertEquals(1, pager.getCurrentItem());

        // Jumping straight to the last page (count − 1) is enough to start the main screen and
        // finish the tutorial.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        AppHost.settle(400);
        assertEquals(MainActivity.class, followStartedActivity().getClass());
        assertTrue(tutorial.isFinishing());
    }
}
