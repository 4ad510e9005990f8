/*
 * Drives the add-missing-part form, the Bulletin and the wall of fame under Robolectric as a user
 * signed in through the inherited signIn, and checks both the screens and what lands in the
 * database. fromDrawer opens the main screen, picks a drawer item and returns the activity that
 * item started. fill types a full request into the form and submits it. storedBulletin reads the
 * user's BuildRequest back from "bulletin/<uid>", so a test can check the stored data before it
 * follows the dialogs to the next screen.
 */
package com.calvezo.pcgeek.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvezo.pcgeek.AppHost;
import com.calvezo.pcgeek.AppTestCase;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.model.BuildRequest;
import com.calvezo.pcgeek.model.ComponentRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Add-missing-part requests, the Bulletin that lists them, and the wall of fame. */
public class RequestsTest extends AppTestCase {

    /**
     * Only the name and type vary, so a test can trip each check on its own while brand, price,
     * benchmark and currency stay valid. The settle after the click lets the submit's work run
     * before the caller reads anything.
     */
    private static void fill(AddMissingActivity form, String name, String type) {
        ((EditText) form.findViewById(R.id.name_tie)).setText(name);
        ((EditText) form.findViewById(R.id.select_type_iatc)).setText(type);
        ((EditText) form.findViewById(R.id.select_brand_iatc)).setText("NVIDIA");
        ((EditText) form.findViewById(R.id.price_tie)).setText("499");
        ((EditText) form.findViewById(R.id.bench_tie)).setText("9000");
        ((EditText) form.findViewById(R.id.currency_iatc)).setText("USD");
        form.findViewById(R.id.submit_ctv).performClick();
        AppHost.settle(300);
    }

    /**
     * Gives null when the user has no stored bulletin, which the refusal test relies on.
     */
    private static BuildRequest storedBulletin(String uid) {
        return read("bulletin/" + uid, BuildRequest.class);
    }

    /**
     * performIdentifierAction runs the drawer item as a tap would. The caller casts the result to
     * the activity that item is expected to start.
     */
    private Object fromDrawer(int item) throws Exception {
        MainActivity main = startMain();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        AppHost.settle(500);
        return followStartedActivity();
    }

    @Test
    public void submittedRequestLandsInTheBulletin() throws Exception {
        FirebaseUser user = signIn("req@example.com", "Rae");
        AddMissingActivity form = (AddMissingActivity) fromDrawer(R.id.nav_add_missing);
        fill(form, "RTX 4070", "GPU");
        // The request is already stored before any dialog is answered, so it can be read straight
        // after submitting. Its status is stored as a key, not as display text.
        ComponentRequest request = storedBulletin(user.getUid()).reqComponents.get(0);
        assertEquals("0", request.id);
        assertEquals("bulletin.status.under.review", request.status);
        assertEquals("req@example.com", request.userEmail);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        BulletinActivity bulletin = (BulletinActivity) followStartedActivity();
        RecyclerView list = bulletin.findViewById(R.id.my_bulletin_rv);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("RTX 4070", ((TextView) list.getChildAt(0).findViewById(R.id.name_ctv)).getText().toString());
        // The price row joins the currency code and the price with a space: "USD" and "499" give
        // "USD 499".
        assertEquals("USD 499", ((TextView) list.getChildAt(0).findViewById(R.id.price_ctv)).getText().toString());
        // A rating prompt dialog, the one holding rate_tv, is expected once this much longer
        // settle has passed.
        AppHost.settle(5000);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rate_tv)); // the like-us prompt
    }

    @Test
    public void requestWithoutNameOrTypeIsRefused() throws Exception {
        FirebaseUser user = signIn("req2@example.com", "Rae");
        AddMissingActivity form = start(AddMissingActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddMissingActivity.class));
        fill(form, "", "GPU");
        assertEquals("Cannot be Empty", ((EditText) form.findViewById(R.id.name_tie)).getError().toString());
        // "Monitor" is typed into the type field but is not accepted as a list entry, so the type
        // check refuses this second submit even though the name is valid.
        fill(form, "RTX 4070", "Monitor");
        assertEquals("Must Select From List", ((EditText) form.findViewById(R.id.select_type_iatc)).getError().toString());
        assertNull(storedBulletin(user.getUid()));
    }

    @Test
    public void closingTheFormAgainAsksInItsOwnWindow() throws Exception {
        signIn("req5@example.com", "Rae");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMissingActivity.class);
        // The same intent starts a new form twice. Each round asserts that the close dialog
        // belongs to the form just started, so a dialog still tied to the first, already finished
        // form would fail the second round.
        for (int i = 0; i < 2; i++) {
            AddMissingActivity form = start(AddMissingActivity.class, intent);
            form.findViewById(R.id.close_tv).performClick();
            assertSame(form, ShadowDialog.getLatestDialog().getOwnerActivity());
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
            assertTrue(form.isFinishing());
        }
    }

    @Test
    public void withoutNetworkTheFormShowsTheErrorView() throws Exception {
        signIn("req3@example.com", "Rae");
        Context app = RuntimeEnvironment.getApplication();
        // The active network is cleared before the form starts, so the form finds no connection as
        // it is created and shows the error view instead of its content.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AddMissingActivity form = start(AddMissingActivity.class, new Intent(app, AddMissingActivity.class));
        assertEquals(View.VISIBLE, form.findViewById(R.id.error_ll).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.content_nsv).getVisibility());
        assertEquals(app.getString(R.string.err_msg_network_na), ((TextView) form.findViewById(R.id.error_msg_tv)).getText().toString());
    }

    @Test
    public void bulletinWithoutRequestsSaysSo() throws Exception {
        signIn("req4@example.com", "Rae");
        BulletinActivity bulletin = (BulletinActivity) fromDrawer(R.id.nav_bulletin);
        TextView message = bulletin.findViewById(R.id.error_msg_tv);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("No Data Found.", message.getText().toString());
    }

    /**
     * Builds one wall-of-fame entry shaped as {"hero": {"heroName", "successScore"}}, with the
     * score as a string.
     */
    private static Map<String, Object> hero(String name, String score) {
        Map<String, Object> hero = new HashMap<>();
        hero.put("heroName", name);
        hero.put("successScore", score);
        return Collections.<String, Object>singletonMap("hero", hero);
    }

    @Test
    public void wallOfFameListsHeroesByScore() throws Exception {
        signIn("fan@example.com", "Fan");
        List<Object> heroes = new ArrayList<>();
        heroes.add(hero("Ada", "40"));
        heroes.add(hero("Linus", "120"));
        heroes.add(hero("Grace", "75"));
        // As text, "75" sorts above "120", so the expected order Linus, Grace, Ada shows that the
        // scores are compared as numbers, highest first.
        FirebaseDatabase.getInstance().getReference("wall_of_fame").setValue(heroes);
        WallOfFameActivity wall = (WallOfFameActivity) fromDrawer(R.id.nav_wall_of_fame);
        RecyclerView list = wall.findViewById(R.id.wof_rv);
        // The progress view is hidden once the heroes have loaded.
        assertFalse(wall.findViewById(R.id.progress_ll).isShown());
        String[] expected = {"Linus", "Grace", "Ada"};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], ((TextView) list.getChildAt(i).findViewById(R.id.hero_name_tv)).getText().toString());
        }
        assertEquals("120", ((TextView) list.getChildAt(0).findViewById(R.id.hero_success_score_tv)).getText().toString());
    }
}
