/*
 * Links BuildsFragment's bound list, header and filter fields to views in its inflated layout and
 * clears them again. The constructor resolves each id under source through Butter Knife's
 * findRequiredViewAsType, which fails with the field's name when a view is missing or of the wrong
 * type. unbind nulls all six fields and may run once per binding.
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

public class BuildsFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the fields were already released.
     */
    private BuildsFragment target;

    public BuildsFragment_ViewBinding(BuildsFragment target, View source) {
        this.target = target;

        target.list_rv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'list_rv'", RecyclerView.class);
        target.header_ll = Utils.findRequiredViewAsType(source, R.id.header_ll, "field 'header_ll'", LinearLayout.class);
        target.header_tv = Utils.findRequiredViewAsType(source, R.id.header_tv, "field 'header_tv'", TextView.class);
        target.filter_ll = Utils.findRequiredViewAsType(source, R.id.filter_ll, "field 'filter_ll'", LinearLayout.class);
        target.filter_iatc = Utils.findRequiredViewAsType(source, R.id.filter_iatc, "field 'filter_iatc'", InstantAutoComplete.class);
        target.filter_text_tv = Utils.findRequiredViewAsType(source, R.id.filter_text_tv, "field 'filter_text_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        BuildsFragment target = this.target;
        // Calling unbind twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list_rv = null;
        target.header_ll = null;
        target.header_tv = null;
        target.filter_ll = null;
        target.filter_iatc = null;
        target.filter_text_tv = null;
    }
}
