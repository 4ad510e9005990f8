/*
 * Links BenchmarksFragment's bound fields to the views of its inflated layout and clears them
 * again. The constructor looks up each id under source through Butter Knife's
 * findRequiredViewAsType, which fails with the field name in its message when a view is missing or
 * has the wrong type. unbind nulls every field, including close_tv, and works once per binding.
 */
package com.calvezo.pcgeek.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.custom_views.InstantAutoComplete;
import com.calvezo.pcgeek.utils.views.CustomTextView;

public class BenchmarksFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null marks a binding already cleared.
     */
    private BenchmarksFragment target;

    public BenchmarksFragment_ViewBinding(BenchmarksFragment target, View source) {
        this.target = target;

        target.list_rv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'list_rv'", RecyclerView.class);
        target.header_ll = Utils.findRequiredViewAsType(source, R.id.header_ll, "field 'header_ll'", LinearLayout.class);
        target.header_tv = Utils.findRequiredViewAsType(source, R.id.header_tv, "field 'header_tv'", TextView.class);
        target.filter_ll = Utils.findRequiredViewAsType(source, R.id.filter_ll, "field 'filter_ll'", LinearLayout.class);
        target.filter_iatc = Utils.findRequiredViewAsType(source, R.id.filter_iatc, "field 'filter_iatc'", InstantAutoComplete.class);
        target.filter_text_tv = Utils.findRequiredViewAsType(source, R.id.filter_text_tv, "field 'filter_text_tv'", TextView.class);
        target.info_tv = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'info_tv'", TextView.class);
        target.close_tv = Utils.findRequiredViewAsType(source, R.id.close_tv, "field 'close_tv'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        BenchmarksFragment target = this.target;
        // A second unbind throws IllegalStateException instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list_rv = null;
        target.header_ll = null;
        target.header_tv = null;
        target.filter_ll = null;
        target.filter_iatc = null;
        target.filter_text_tv = null;
        target.info_tv = null;
        target.close_tv = null;
    }
}
