package com.calvezo.pcgeek.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calvezo.pcgeek.AppTestCase;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.utils.AppData;

import org.junit.Test;

public class MainStartupTest extends AppTestCase {

    @Test
    public void loadsTheCatalogAndShowsTheFiveTabs() throws Exception {
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.container);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("GAMING NEWS", pager.getAdapter().getPageTitle(3).toString().toUpperCase());
        assertNotNull(AppData.getInstance().categoryList.intelCPUList.get("cpu_i5_9400f"));
        assertEquals(2, AppData.getInstance().categoryList.buildList.size());
        assertTrue(AppData.getInstance().categoryList.amdMBList.containsKey("mb_x470"));
    }
}
