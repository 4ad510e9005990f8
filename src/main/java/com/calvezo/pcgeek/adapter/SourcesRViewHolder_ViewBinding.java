/*
 * Binder for SourcesRViewHolder. The constructor looks up the toggle, image, description and
 * container views by id with type checks and assigns them to the holder's package-private fields.
 * unbind clears them, and a second call throws.
 */
package com.calvezo.pcgeek.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvezo.pcgeek.R;
import com.like.LikeButton;

/**
 * Butter Knife generated binder.
 */
public class SourcesRViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; null after unbind.
     */
    private SourcesRViewHolder target;


    /**
     * @param target Holder whose views are bound.
     * @param source Source on which find.
     */
    public SourcesRViewHolder_ViewBinding(SourcesRViewHolder target, View source) {
    this.target = target;

    // Fails fast if like_btn is missing from the layout or is not a LikeButton.
    target.like_btn = Utils.findRequiredViewAsType(source, R.id.like_btn, "field 'like_btn'", LikeButton.class);
    target.image_iv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'image_iv'", ImageView.class);
    target.desc_tv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'desc_tv'", TextView.class);
    target.parent_ll = Utils.findRequiredViewAsType(source, R.id.parent_ll, "field 'parent_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    SourcesRViewHolder target = this.target;
    // Second unbind throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.like_btn = null;
    target.image_iv = null;
    target.desc_tv = null;
    target.parent_ll = null;
    }
}
