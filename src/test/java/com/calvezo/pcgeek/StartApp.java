/*
 * Drives the app from its launcher intent through each activity it opens, keeping a stack of live
 * activities the way an Android task does. Each pass builds the pending activity, lets AppHost run
 * queued work, pops finished activities off the top, then follows the next started intent. When
 * nothing was started, it records the top screen with show and presses its skip view. The run ends
 * when the top screen has no visible skip view, or when no intent is pending and the stack is
 * empty.
 */
package com.calvezo.pcgeek;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvezo.pcgeek.rest_controller.ApiConstants;
import com.calvezo.pcgeek.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app the way Android does, with Robolectric as the host: the launcher intent to
 * SplashActivity, then each activity the app starts, in turn. Each screen's texts are printed and
 * its picture saved under target/screens/. The user's part is only to allow the permissions asked
 * for and to skip the tutorial. Run: mvn -B test -Dtest=StartApp -Dfirebase.database.json=FILE
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // no exchange or news server here: the app takes its fallbacks
        ApiConstants.openExchangeBaseUrl = "http://localhost:9/";
        ApiConstants.newsBaseUrl = "http://localhost:9/";
        AppHost.prepare();
        Deque<Activity> task = new ArrayDeque<>();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        // screen grows on every pass, so a pass that only pops finished activities still uses up a
        // number in the saved file names.
        for (int screen = 1; intent != null || !task.isEmpty(); screen++) {
            if (intent != null) {
                task.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get());
            }
            settle();
            // Popping finished activities first means the screen shown is the one left on top, for
            // example the next screen once the splash has finished itself.
            while (!task.isEmpty() && task.peek().isFinishing()) {
                task.pop();
            }
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The user acts only when the app started nothing on its own; otherwise the next pass
            // builds the started activity.
            if (intent == null && !task.isEmpty()) {
                Activity shown = task.peek();
                show(screen, shown);
                View skip = shown.findViewById(R.id.skip);
                // A screen without a visible skip view needs a choice this run does not make, so
                // the test stops there and passes.
                if (skip == null || skip.getVisibility() != View.VISIBLE) {
                    return;
                }
                skip.performClick();
                settle();
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
    }

    private static void settle() {
        AppHost.settle(4000);
    }

    /**
     * Draws the decor view at its laid-out size into an ARGB_8888 bitmap and writes it as a PNG
     * named by pass and class, for example "3-MainActivity.png"; createBitmap throws if the width
     * or height is zero.
     */
    private static void show(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Depth-first walk; a view that is not VISIBLE skips its whole subtree, and every non-empty
     * TextView, buttons and edit texts included, adds its text in brackets.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
