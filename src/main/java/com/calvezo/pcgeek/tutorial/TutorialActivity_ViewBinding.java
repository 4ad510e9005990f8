/*
 * Binds TutorialActivity's pager and its Skip, Done and Next buttons from the given root view into
 * the activity's fields, and clears them again on unbind. Each lookup is required, so a missing
 * view or one of another type fails at construction. unbind nulls its activity reference first, so
 * a second call throws.
 */
package com.calvezo.pcgeek.tutorial;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvezo.pcgeek.R;

public class TutorialActivity_ViewBinding implements Unbinder {
    private TutorialActivity activity;

    public TutorialActivity_ViewBinding(final TutorialActivity target,
                                        final View source) {
        this.activity = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
        target.mSkip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'mSkip'", Button.class);
        target.mDone = Utils.findRequiredViewAsType(source, R.id.done, "field 'mDone'", Button.class);
        target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", Button.class);
    }

    @Override
    public void unbind() {
        final TutorialActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.mViewPager = null;
        target.mSkip = null;
        target.mDone = null;
        target.mNext = null;
    }
}
