/*
 * Group header row of an expandable product list. It shows the group title and a row color set by
 * the caller, and swaps an angle glyph between a down and a right form as the group expands or
 * collapses. Both glyph strings are read from resources once, in the constructor.
 */
package com.calvezo.pcgeek.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.model.hardware.ComponentPart;
import com.calvezo.pcgeek.utils.AppUtils;
import com.calvezo.pcgeek.utils.views.CustomTextView;

public class ProductGroupViewHolder<T extends ComponentPart> extends com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder
        implements View.OnClickListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {

    @BindView (R.id.title_tv)
    public CustomTextView title_tv;
    @BindView(R.id.angle_title_tv)
    public CustomTextView angle_title_tv;
    @BindView(R.id.parent_bench_item_rl)
    public RelativeLayout parent_bench_item_rl;
    @BindView(R.id.title_image_iv)
    public ImageView title_image_iv;

    /**
     * Text shown while the group is expanded; collapsedIcon holds the text shown while it is
     * collapsed.
     */
    private String expandedIcon;
    private String collapsedIcon;

    public ProductGroupViewHolder(View view, Context context) {
        super(view);
        // Needs a non-null context; the strings are fixed for the holder's lifetime.
        expandedIcon = context.getString(R.string.fa_angle_down);
        collapsedIcon = context.getString(R.string.fa_angle_right);
        ButterKnife.bind(this, view);
    }

    public void bindTitle(com.thoughtbot.expandablerecyclerview.models.ExpandableGroup<T> group) {
        // A null title is handled by setTextOrEmpty rather than passed straight to the view.
        AppUtils.setTextOrEmpty(title_tv, group.getTitle());
    }

    public void setRowColor(int color) {
        parent_bench_item_rl.setBackgroundColor(color);
    }

    /**
     * groupPosition is ignored; the holder only updates its own glyph.
     */
    @Override
    public void onGroupCollapse(int groupPosition) {
        AppUtils.setTextOrEmpty(angle_title_tv, collapsedIcon);
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Same text view as on collapse, so whichever callback ran last decides the glyph shown.
        AppUtils.setTextOrEmpty(angle_title_tv, expandedIcon);
    }
}
