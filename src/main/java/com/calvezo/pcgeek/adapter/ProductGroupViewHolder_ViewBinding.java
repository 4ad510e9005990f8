/*
 * Binder for ProductGroupViewHolder. The constructor resolves the group row's views by id with
 * type checks and stores them on the holder. unbind clears them once and throws on any later call.
 */
package com.calvezo.pcgeek.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.utils.views.CustomTextView;

/**
 * Butter Knife generated binder.
 */
public class ProductGroupViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private ProductGroupViewHolder target;


    /**
     * @param target Holder whose views are bound.
     * @param source Source on which find.
     */
    public ProductGroupViewHolder_ViewBinding(ProductGroupViewHolder target, View source) {
    this.target = target;

    // Both title views must be CustomTextView instances; a different class or a missing id makes
    // the lookup throw.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", CustomTextView.class);
    target.angle_title_tv = Utils.findRequiredViewAsType(source, R.id.angle_title_tv, "field 'angle_title_tv'", CustomTextView.class);
    target.parent_bench_item_rl = Utils.findRequiredViewAsType(source, R.id.parent_bench_item_rl, "field 'parent_bench_item_rl'", RelativeLayout.class);
    target.title_image_iv = Utils.findRequiredViewAsType(source, R.id.title_image_iv, "field 'title_image_iv'", ImageView.class);
    }

    @Override
    public void unbind() {
    ProductGroupViewHolder target = this.target;
    // Repeated unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Frees the holder's references to the row views.
    target.title_tv = null;
    target.angle_title_tv = null;
    target.parent_bench_item_rl = null;
    target.title_image_iv = null;
    }
}
