/*
 * Tests MainActivity startup. The catalog loads into AppData and the five-page pager appears. With
 * no network, an error view shows and Retry loads. A larger remote versionCode diverts to the
 * update screen. A category is read from the Paper cache when its stored version info is present.
 */
package com.calvezo.pcgeek.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calvezo.pcgeek.AppHost;
import com.calvezo.pcgeek.AppTestCase;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.model.VersionInfo;
import com.calvezo.pcgeek.model.hardware.CpuPart;
import com.calvezo.pcgeek.utils.AppData;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;

import io.paperdb.Paper;

public class MainStartupTest extends AppTestCase {

    @Test
    public void loadsTheCatalogAndShowsTheFiveTabs() throws Exception {
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.container);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(5, pager.getAdapter().getCount());
        // The page 3 title is upper-cased before comparing, so the check does not depend on its
        // case.
        assertEquals("GAMING NEWS", pager.getAdapter().getPageTitle(3).toString().toUpperCase());
        assertNotNull(AppData.getInstance().categoryList.intelCPUList.get("cpu_i5_9400f"));
        // The catalog holds two builds, the count BuildsFragmentTest relies on for its catalog
        // rows.
        assertEquals(2, AppData.getInstance().categoryList.buildList.size());
        assertTrue(AppData.getInstance().categoryList.amdMBList.containsKey("mb_x470"));
    }

    @Test
    public void noNetworkShowsTheErrorAndRetryLoads() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline when MainActivity starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = startMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.error_view_ll).getVisibility());
        assertEquals(main.getString(R.string.err_msg_network_na), ((TextView) main.findViewById(R.id.error_text_tv)).getText().toString());

        // Restores a connected Wi-Fi network, subtype 0 and available, before Retry is tapped.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.findViewById(R.id.retry_iv).performClick();
        // Waits for the reload to hide the error view and show the pager.
        AppHost.settle(3000);
        assertEquals(View.GONE, main.findViewById(R.id.error_view_ll).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.container).getVisibility());
    }

    @Test
    public void newerRemoteVersionOpensTheUpdateScreen() throws Exception {
        // The test relies on 21 being above the installed app's version code.
        FirebaseDatabase.getInstance().getReference("appInfo/versionCode").setValue(21);
        Paper.book("common").write("key.tutorial.write", "Y");
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Launching the update screen also finishes MainActivity.
        AppVersionActivity update = (AppVersionActivity) followStartedActivity();
        assertTrue(main.isFinishing());
        update.findViewById(R.id.tv_update_action).performClick();
        // The update action opens the store page for package com.calvezo.pcgeek through a market:
        // URI.
        assertEquals("market://details?id=com.calvezo.pcgeek", shadowOf(update).getNextStartedActivity().getDataString());
        update.findViewById(R.id.close_tv).performClick();
        assertTrue(update.isFinishing());
    }

    @Test
    public void currentStoredCategoryIsReadFromPaper() throws Exception {
        // Stores version info with intelCPUVer 1 and a one-entry Intel CPU map under the keys the
        // loader reads from the build_pc_db book.
        VersionInfo stored = new VersionInfo();
        stored.intelCPUVer = 1;
        HashMap<String, CpuPart> cached = new HashMap<>();
        cached.put("cpu_cached", new CpuPart());
        Paper.book("build_pc_db").write(RuntimeEnvironment.getApplication().getString(R.string.app_ver_key), stored);
        Paper.book("build_pc_db").write("intelCPUList", cached);
        startMain();
        // Equal key sets show the cached map is used whole rather than merged with the remote
        // Intel list. Meanwhile the AMD list still loads.
        assertEquals(cached.keySet(), AppData.getInstance().categoryList.intelCPUList.keySet());
        assertTrue(AppData.getInstance().categoryList.amdCPUList.size() > 0);
    }
}
