/*
 * Tests MainActivity actions outside the tabs. The currency dialog converts the cart total, the
 * drawer's About entry opens the About screen, and Back steps back a tab or needs a second press
 * to exit. A URL passed under the notification-click extra is opened, both at launch and through
 * onNewIntent.
 */
package com.calvezo.pcgeek.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calvezo.pcgeek.AppHost;
import com.calvezo.pcgeek.AppTestCase;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.model.Build2;
import com.calvezo.pcgeek.utils.AppData;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.paperdb.Paper;

public class MainActionsTest extends AppTestCase {

    @Test
    public void currencyChangeConvertsTheCartTotal() throws Exception {
        MainActivity main = startMain();
        // A cart holding only the i5-9400F totals 150 USD, the base of the expected EUR figure
        // below.
        Build2 build = new Build2();
        build.cpuId = "cpu_i5_9400f";
        AppData.getInstance().setCurrentBuild(build);
        main.findViewById(R.id.currency_item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        AutoCompleteTextView name = dialog.findViewById(R.id.currency_dlg_name_etv);
        assertEquals("USD", name.getText().toString());
        // Scans the adapter for EUR's index. If EUR were absent, getItem would go past the end and
        // throw rather than loop forever.
        int eur = 0;
        while (!"EUR".equals(name.getAdapter().getItem(eur))) {
            eur++;
        }
        // Calls the item-click listener directly with a null parent and view instead of opening
        // the popup, so the test relies on the listener reading only the position.
        name.getOnItemClickListener().onItemClick(null, null, eur, eur);
        dialog.findViewById(R.id.currency_dlg_ok_tv).performClick();
        AppHost.settle(500);
        assertFalse(dialog.isShowing());
        // Formats 150 times the loaded EUR rate to two decimals with the default locale; a rate of
        // 0.9 would give "EUR 135.00".
        String total = String.format("%.2f", 150 * AppData.getInstance().exchangeRates.get("EUR"));
        assertEquals("EUR " + total, ((TextView) main.findViewById(R.id.total_price)).getText().toString());
    }

    @Test
    public void drawerAboutOpensTheAboutScreen() throws Exception {
        MainActivity main = startMain();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_about, 0);
        AppHost.settle(300);
        AboutActivity about = (AboutActivity) followStartedActivity();
        assertEquals("v1.4.0", ((TextView) about.findViewById(R.id.app_version_tv)).getText().toString());
    }

    @Test
    public void backStepsATabThenAsksBeforeExit() throws Exception {
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.container);
        // From tab 2, Back moves to tab 1 instead of starting the exit prompt.
        pager.setCurrentItem(2);
        main.onBackPressed();
        AppHost.settle(300);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        // On tab 0 the first Back only shows the toast and leaves the activity running; the second
        // one finishes it.
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void notificationLinkOpensItsUrl() throws Exception {
        // Stored before launch, as in the update-screen test, so startup begins with this tutorial
        // value already present.
        Paper.book("common").write("key.tutorial.write", "Y");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("event.notification.click", "https://news.example/a");
        MainActivity main = start(MainActivity.class, intent);
        // Lets startup finish before reading the ACTION_VIEW intent for the launch link.
        AppHost.settle(3000);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://news.example/a", view.getDataString());
        // A second link delivered to the running activity starts another view intent with that
        // URL.
        main.onNewIntent(new Intent().putExtra("event.notification.click", "https://news.example/b"));
        assertEquals("https://news.example/b", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
