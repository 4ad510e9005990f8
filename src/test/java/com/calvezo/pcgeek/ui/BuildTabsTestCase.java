package com.calvezo.pcgeek.ui;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvezo.pcgeek.AppHost;
import com.calvezo.pcgeek.AppTestCase;
import com.calvezo.pcgeek.custom_views.InstantAutoComplete;
import com.calvezo.pcgeek.model.Build2;
import com.calvezo.pcgeek.model.UserProfile;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The main screen's tabs as the user works them: fields, dropdowns, dialogs, a signed-in user. */
abstract class BuildTabsTestCase extends AppTestCase {
    protected MainActivity main;

    protected <T extends Fragment> T tab(int page, Class<T> type) throws Exception {
        if (main == null) main = startMain();
        main.mViewPager.setCurrentItem(page);
        AppHost.settle(300);
        return find(type);
    }

    protected <T extends Fragment> T find(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** Opens the field's dropdown and taps the entry that is the text, else the first that starts with it. */
    protected static void pick(InstantAutoComplete field, String text) {
        field.performClick();
        AppHost.settle(200);
        int found = -1;
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            String entry = field.getAdapter().getItem(i).toString();
            if (entry.equals(text)) {
                found = i;
                break;
            }
            if (found < 0 && entry.startsWith(text)) found = i;
        }
        if (found < 0) throw new AssertionError(text);
        field.setListSelection(found);
        field.performCompletion();
        AppHost.settle(200);
    }

    /** The row at the position, scrolled into view a moment ago (rows ignore taps in their first 300 ms). */
    protected static RecyclerView.ViewHolder row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        AppHost.settle(100);
        Thread.sleep(300);
        return list.findViewHolderForAdapterPosition(position);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    protected static void tap(int id) {
        dialog().findViewById(id).performClick();
        AppHost.settle(300);
    }

    /** The builds stored at users/<uid>. */
    protected ArrayList<Build2> stored(String uid) {
        return read("users/" + uid, UserProfile.class).buildList;
    }
}
