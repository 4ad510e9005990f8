/*
 * Creates tutorial pages that each inflate one layout. The resource id is passed through the
 * fragment arguments so the system can recreate the page with the same layout. onCreateView reads
 * the id back, with -1 when the key is missing.
 */
package com.calvezo.pcgeek.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvezo.pcgeek.ui.BaseFragment;

public class TutorialFragment extends BaseFragment {

    public static TutorialFragment newInstance(final int layoutId) {
        final TutorialFragment fragment = new TutorialFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("layout_id", layoutId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getArguments().getInt("layout_id", -1), container, false);
    }
}
