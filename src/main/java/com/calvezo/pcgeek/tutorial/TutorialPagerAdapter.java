/*
 * Serves page fragments to a ViewPager in the order addFragment received them; getItem returns the
 * stored instance rather than creating one, and getCount is the list size. TutorialActivity adds
 * every page before attaching the adapter.
 */
package com.calvezo.pcgeek.tutorial;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import com.calvezo.pcgeek.ui.BaseFragment;

public class TutorialPagerAdapter extends FragmentStatePagerAdapter {
    private final List<BaseFragment> fragments = new ArrayList<>();

    public TutorialPagerAdapter(final FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(final BaseFragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
