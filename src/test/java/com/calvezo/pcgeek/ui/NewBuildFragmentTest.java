/*
 * Tests the new-build tab on page 0. Picking parts from its dropdowns fills MainActivity's cart
 * total and benchmark panel, and Clear resets everything. Saving to a signed-in user's profile
 * goes through a name dialog and a confirmation, with checks for missing parts, name length and
 * duplicate names. A catalog build customized from the builds tab switches the pager back to page
 * 0 and fills the fields.
 */
package com.calvezo.pcgeek.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvezo.pcgeek.AppHost;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.model.Build2;
import com.calvezo.pcgeek.model.UserProfile;
import com.calvezo.pcgeek.model.hardware.CpuPart;
import com.calvezo.pcgeek.model.hardware.HddPart;
import com.calvezo.pcgeek.utils.AppData;
import com.calvezo.pcgeek.utils.AppUtils;
import com.calvezo.pcgeek.utils.CurrencyManager;

import org.junit.Test;

import java.util.ArrayList;

public class NewBuildFragmentTest extends BuildTabsTestCase {
    /**
     * Set by open() or find(); view and field dereference it, so each test assigns it before using
     * them.
     */
    private NewBuildFragment tab;

    private void open() throws Exception {
        tab = tab(0, NewBuildFragment.class);
    }

    private <V extends View> V view(int id) {
        return tab.getView().findViewById(id);
    }

    private String field(int id) {
        TextView text = view(id);
        return text.getText().toString();
    }

    /**
     * Picks all six parts the save check needs: the five below plus the 500GB second drive.
     */
    private void pickAll() {
        pickAllButTheSecondDrive();
        pick(view(R.id.etv_second_hdd), "500GB");
    }

    /**
     * Leaves out only the second drive, so a save names "HDD 2 (Secondary)" as missing.
     */
    private void pickAllButTheSecondDrive() {
        pick(view(R.id.etv_cpu), "Core i5-9400F");
        pick(view(R.id.etv_gpu), "GeForce GTX 1660");
        pick(view(R.id.etv_ram), "8GB");
        pick(view(R.id.etv_mbd), "B365M");
        pick(view(R.id.etv_hdd), "1TB");
    }

    /**
     * Types the name and taps OK. A refused name keeps this dialog open with an error on its
     * field; an accepted one leads to a confirmation that still needs its own OK.
     */
    private void saveAs(String name) {
        view(R.id.save_iv).performClick();
        ((EditText) dialog().findViewById(R.id.name_input_etv)).setText(name);
        tap(R.id.ok_tv);
    }

    @Test
    public void pickingPartsFillsTheCartAndItsBenchmarks() throws Exception {
        open();
        // Selecting AMD switches the CPU dropdown so a Ryzen entry can be picked.
        view(R.id.amd_rb).performClick();
        pick(view(R.id.etv_cpu), "Ryzen 5 2600");
        pick(view(R.id.etv_gpu), "GeForce GTX 1660");
        String usd = CurrencyManager.getInstance().getCurrencyName(main);
        // 380.00 is the two picked parts' prices added in USD.
        assertEquals(usd + " 380.00", main.total_price.getText().toString());
        assertEquals("CPU Ryzen 5 2600", main.bench_cpu_name_tv.getText().toString());
        // Scores show as float text, for example "13200.0".
        assertEquals("13200.0", main.bench_cpu_score_tv.getText().toString());
        assertTrue(main.bench_cpu_progress.getProgress() > 0);
        assertEquals("11500.0", main.bench_gpu_score_tv.getText().toString());
        // The first child of the reveal layout opens the secondary benchmark panel; the back arrow
        // hides it again.
        main.fabRevealLayout.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, main.benchmark_secondary_ll.getVisibility());
        main.bench_back_iv.performClick();
        assertEquals(View.GONE, main.benchmark_secondary_ll.getVisibility());
    }

    @Test
    public void clearEmptiesTheFieldsAndTheCart() throws Exception {
        open();
        pick(view(R.id.etv_cpu), "Core i5-9400F");
        view(R.id.clear_iv).performClick();
        // Allows a longer wait for the clear to finish before the fields and cart are checked.
        AppHost.settle(2000);
        assertEquals("", field(R.id.etv_cpu));
        assertEquals("NEW BUILD", field(R.id.build_name_tv));
        assertNull(AppData.getInstance().getCurrentBuild());
        assertEquals(View.VISIBLE, main.error_msg_items_tv.getVisibility());
        // With the cart cleared, the score reads "0.0".
        assertEquals("0.0", main.bench_cpu_score_tv.getText().toString());
    }

    @Test
    public void savingWritesTheBuildToTheUsersProfile() throws Exception {
        String uid = signIn("geek@example.com", new UserProfile()).getUid();
        open();
        pickAll();
        saveAs("My rig");
        // The OK in saveAs leads to this confirmation; the tap below performs the save.
        assertEquals("Save build My rig ?", dialogText(R.id.msg_tv));
        tap(R.id.ok_tv);
        AppHost.settle(1000);
        assertTrue(dialogText(R.id.msg_tv).startsWith("My rig saved successfully"));
        assertEquals("My rig", stored(uid).get(0).name);
        // A successful save also empties the form.
        assertEquals("", field(R.id.etv_cpu));
        RecyclerView builds = tab(1, BuildsFragment.class).getView().findViewById(R.id.list_rv);
        // The builds tab now lists the two catalog builds plus the new one.
        assertEquals(3, builds.getAdapter().getItemCount());
    }

    @Test
    public void saveReportsTheFirstMissingPart() throws Exception {
        signIn("geek@example.com", new UserProfile());
        open();
        pick(view(R.id.etv_cpu), "Core i5-9400F");
        view(R.id.save_iv).performClick();
        // With only the CPU picked, the message names the GPU as the first missing part.
        assertEquals("Must Select GPU.", dialogText(R.id.msg_tv));
        tap(R.id.ok_tv);
        pickAllButTheSecondDrive();
        view(R.id.save_iv).performClick();
        assertEquals("Must Select HDD 2 (Secondary)", dialogText(R.id.msg_tv));
    }

    @Test
    public void saveRefusesATooLongOrAnEmptyName() throws Exception {
        signIn("geek@example.com", new UserProfile());
        open();
        pickAll();
        // "Sixteen chars!!!" has 16 characters, one over the 15 allowed.
        saveAs("Sixteen chars!!!");
        EditText name = dialog().findViewById(R.id.name_input_etv);
        assertEquals("Max length 15 is allowed!", name.getError().toString());
        // The refused dialog is still showing, so the same field is cleared and OK is tapped
        // again.
        name.setText("");
        tap(R.id.ok_tv);
        assertEquals("Cannot be empty!", name.getError().toString());
    }

    @Test
    public void aNameAlreadySavedIsNotAddedTwice() throws Exception {
        UserProfile profile = new UserProfile();
        profile.buildList = new ArrayList<>();
        profile.buildList.add(new Build2());
        profile.buildList.get(0).name = "My rig";
        String uid = signIn("geek@example.com", profile).getUid();
        open();
        pickAll();
        // "MY RIG" differs from the stored "My rig" only in case, and the profile still holds one
        // build after confirming, so names are compared without case.
        saveAs("MY RIG");
        tap(R.id.ok_tv);
        assertEquals(1, stored(uid).size());
    }

    @Test
    public void aBuildCustomizedInAllBuildsFillsTheFields() throws Exception {
        BuildsFragment builds = tab(1, BuildsFragment.class);
        Build2 first = builds.builds.get(0);
        // Customizing the first catalog build from its row switches the pager back to page 0.
        row(builds.list_rv, 0).itemView.findViewById(R.id.customize_ll).performClick();
        AppHost.settle(500);
        assertEquals(0, main.mViewPager.getCurrentItem());
        tab = find(NewBuildFragment.class);
        // Only the start of each field is checked: the part's market name followed by a space.
        assertTrue(field(R.id.etv_cpu).startsWith(AppUtils.getMarketNameByKey(first.cpuId, CpuPart.class) + " "));
        assertTrue(field(R.id.etv_hdd).startsWith(AppUtils.getMarketNameByKey(first.hddId, HddPart.class) + " "));
    }
}
