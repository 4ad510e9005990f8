/*
 * Tests the benchmarks tab on page 2 of the main pager. Tapping a section header expands it into
 * its benchmark rows, the filter dropdown re-sorts those rows, and a second tap collapses the
 * section. A second test picks a sort before the fragment has a catalog.
 */
package com.calvezo.pcgeek.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calvezo.pcgeek.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BenchmarksFragmentTest extends BuildTabsTestCase {

    /**
     * Reads a text view inside the row at the position. row scrolls to it and sleeps past the
     * tap-ignoring window, so each call blocks for at least 300 ms.
     */
    private static String text(BenchmarksFragment tab, int position, int id) throws InterruptedException {
        return ((TextView) row(tab.list_rv, position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheSectionsExpandsOneAndResortsThem() throws Exception {
        BenchmarksFragment tab = tab(2, BenchmarksFragment.class);
        assertEquals(5, tab.list_rv.getAdapter().getItemCount());
        assertEquals("Motherboard", text(tab, 4, R.id.title_tv));

        // Tapping the header at row 0 raises the count from 5 to 9, so that section shows four
        // benchmark rows, at positions 1 to 4.
        row(tab.list_rv, 0).itemView.performClick();
        assertEquals(9, tab.list_rv.getAdapter().getItemCount());
        assertEquals("Ryzen 7 2700X", text(tab, 1, R.id.bench_name_tv));
        assertEquals("Score: 16900", text(tab, 1, R.id.bench_score_tv));

        // Picking "Price" reorders the four expanded rows in place; rows 1 and 4 are the first and
        // last of them.
        pick(tab.filter_iatc, "Price");
        assertEquals("Core i7-9700K", text(tab, 1, R.id.bench_name_tv));
        assertEquals("Core i5-9400F", text(tab, 4, R.id.bench_name_tv));

        // A second tap on the same header collapses it back to the five section rows.
        row(tab.list_rv, 0).itemView.performClick();
        assertEquals(5, tab.list_rv.getAdapter().getItemCount());
    }

    @Test
    public void sortingBeforeTheCatalogIsLoadedLeavesTheEmptyList() throws Exception {
        // The fragment sits in a bare FragmentActivity rather than MainActivity, so it is sorted
        // with no catalog loaded and the list never gets an adapter.
        FragmentActivity host = start(FragmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class));
        BenchmarksFragment tab = new BenchmarksFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        pick(tab.filter_iatc, "Price");
        assertEquals("Price", tab.filter_text_tv.getText().toString());
        assertNull(tab.list_rv.getAdapter());
    }
}
