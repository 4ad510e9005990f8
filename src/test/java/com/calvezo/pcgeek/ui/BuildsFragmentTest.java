/*
 * Tests the builds tab on page 1. The catalog's builds come first, then the signed-in user's
 * builds, each priced in the current currency, and the filter dropdown re-sorts the list. Deletes
 * are driven by posting "delete.build" events on the default EventBus, which open a dialog that
 * tests answer through the dialog helpers. Saved builds are checked both in the UserSession2 user
 * and under users/<uid> in the database.
 */
package com.calvezo.pcgeek.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.calvezo.pcgeek.AppHost;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.auth.UserSession2;
import com.calvezo.pcgeek.model.Build2;
import com.calvezo.pcgeek.model.UserProfile;
import com.calvezo.pcgeek.utils.CurrencyManager;
import com.calvezo.pcgeek.utils.events.BusEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.ArrayList;

public class BuildsFragmentTest extends BuildTabsTestCase {

    private static String text(BuildsFragment tab, int position, int id) throws InterruptedException {
        return ((TextView) row(tab.list_rv, position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCatalogThenTheUsersBuildsWithPricesAndSortsByTheFilter() throws Exception {
        // The user's only build has just the i5-9400F CPU, so its price is that part's 150.00, the
        // same base MainActionsTest converts.
        UserProfile profile = new UserProfile();
        profile.buildList = new ArrayList<>();
        profile.buildList.add(new Build2());
        profile.buildList.get(0).name = "Mine";
        profile.buildList.get(0).cpuId = "cpu_i5_9400f";
        signIn("geek@example.com", profile);
        BuildsFragment tab = tab(1, BuildsFragment.class);
        String usd = CurrencyManager.getInstance().getCurrencyName(main);
        // There are three rows: the two catalog builds (MainStartupTest expects two) and then the
        // user's build at position 2.
        assertEquals(3, tab.list_rv.getAdapter().getItemCount());
        assertEquals("Mine", text(tab, 2, R.id.header_tv));
        assertEquals(usd + " 150.00", text(tab, 2, R.id.price_tv));

        // "Budget" puts the 150.00 user build at row 0, ahead of a 550.00 catalog build. "Price"
        // then puts the 1280.00 "Performance" build first.
        pick(tab.filter_iatc, "Budget");
        assertEquals("Budget", tab.filter_text_tv.getText().toString());
        assertEquals("Mine", text(tab, 0, R.id.header_tv));
        assertEquals(usd + " 550.00", text(tab, 1, R.id.price_tv));
        pick(tab.filter_iatc, "Price");
        assertEquals("Performance", text(tab, 0, R.id.header_tv));
        assertEquals(usd + " 1280.00", text(tab, 0, R.id.price_tv));
    }

    @Test
    public void aCatalogBuildCannotBeDeleted() throws Exception {
        BuildsFragment tab = tab(1, BuildsFragment.class);
        // The event carries the first catalog build and its position 0. No user is signed in, and
        // the refusal message appears in the dialog.
        EventBus.getDefault().post(new BusEvent("delete.build", false, tab.builds.get(0), 0));
        assertEquals("You cannot delete this build.", dialogText(R.id.msg_tv));
        // The count stays at the two catalog builds.
        assertEquals(2, tab.list_rv.getAdapter().getItemCount());
    }

    @Test
    public void aDismissedDeleteKeepsTheBuildInTheSessionAndTheDatabase() throws Exception {
        UserProfile profile = new UserProfile();
        profile.buildList = new ArrayList<>();
        // After the two catalog builds, "Kept" and "Gone" sit at positions 2 and 3.
        for (String name : new String[]{"Kept", "Gone"}) {
            profile.buildList.add(new Build2());
            profile.buildList.get(profile.buildList.size() - 1).name = name;
        }
        String uid = signIn("geek@example.com", profile).getUid();
        BuildsFragment tab = tab(1, BuildsFragment.class);
        String kept = tab.builds.get(2).name;
        EventBus.getDefault().post(new BusEvent("delete.build", false, tab.builds.get(2), 2));
        // close_tv dismisses the first delete without removing anything. The second delete, for
        // position 3, is then confirmed with ok_tv.
        tap(R.id.close_tv);
        EventBus.getDefault().post(new BusEvent("delete.build", false, tab.builds.get(3), 3));
        tap(R.id.ok_tv);
        // Gives the confirmed delete time to reach the database before stored reads it.
        AppHost.settle(500);
        // Only "Kept" remains, at index 0 both in the session's list and in the stored profile.
        assertEquals(kept, UserSession2.getInstance().getUser().buildList.get(0).name);
        assertEquals(1, stored(uid).size());
        assertEquals(kept, stored(uid).get(0).name);
    }
}
