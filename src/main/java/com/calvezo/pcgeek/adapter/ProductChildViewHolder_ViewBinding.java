/*
 * Binder for ProductChildViewHolder. The constructor finds each bound view by id under the given
 * root, checks its declared type and assigns it to the holder. unbind clears the holder reference
 * and then each view field, and throws if it is called again.
 */
package com.calvezo.pcgeek.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.utils.views.CustomTextView;

/**
 * Butter Knife generated binder.
 */
public class ProductChildViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind call.
     */
    private ProductChildViewHolder target;


    /**
     * @param target Holder whose views are bound.
     * @param source Source on which find.
     */
    public ProductChildViewHolder_ViewBinding(ProductChildViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has a different class.
    target.bench_name_tv = Utils.findRequiredViewAsType(source, R.id.bench_name_tv, "field 'bench_name_tv'", TextView.class);
    target.bench_icon_iv = Utils.findRequiredViewAsType(source, R.id.bench_icon_iv, "field 'bench_icon_iv'", ImageView.class);
    target.bench_score_tv = Utils.findRequiredViewAsType(source, R.id.bench_score_tv, "field 'bench_score_tv'", TextView.class);
    // The progress view must be a RoundCornerProgressBar, or binding fails here.
    target.bench_progress = Utils.findRequiredViewAsType(source, R.id.bench_progress, "field 'bench_progress'", RoundCornerProgressBar.class);
    target.bench_value_tv = Utils.findRequiredViewAsType(source, R.id.bench_value_tv, "field 'bench_value_tv'", TextView.class);
    // price_tv must be the app's CustomTextView, not a plain TextView.
    target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", CustomTextView.class);
    target.parent_child_bench_item_ll = Utils.findRequiredViewAsType(source, R.id.parent_child_bench_item_ll, "field 'parent_child_bench_item_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    ProductChildViewHolder target = this.target;
    // Guard that makes a second unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated call reaches the guard.
    this.target = null;

    // Releases every view reference the holder kept after binding.
    target.bench_name_tv = null;
    target.bench_icon_iv = null;
    target.bench_score_tv = null;
    target.bench_progress = null;
    target.bench_value_tv = null;
    target.price_tv = null;
    target.parent_child_bench_item_ll = null;
    }
}
