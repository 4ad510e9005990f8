/*
 * Connects a WoFRViewHolder's photo, name and score fields to the views in its row and clears them
 * again. The constructor looks up each view by id and type, and unbind nulls the three fields and
 * its target, so a second unbind throws.
 */
package com.calvezo.pcgeek.adapter;

import android.view.View;

import butterknife.Unbinder;

import com.github.siyamed.shapeimageview.PentagonImageView;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.utils.views.CustomTextView;

public class WoFRViewHolder_ViewBinding implements Unbinder {
    private WoFRViewHolder target;

    /**
     * Each lookup throws if the id is missing or the view has another type, and the quoted string
     * names the field in that error.
     */
    public WoFRViewHolder_ViewBinding(WoFRViewHolder woFRViewHolder, View view) {
        this.target = woFRViewHolder;
        woFRViewHolder.hero_photo_iv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.hero_photo_iv, "field 'hero_photo_iv'", PentagonImageView.class);
        woFRViewHolder.hero_name_tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.hero_name_tv, "field 'hero_name_tv'", CustomTextView.class);
        woFRViewHolder.hero_success_score_tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.hero_success_score_tv, "field 'hero_success_score_tv'", CustomTextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        WoFRViewHolder woFRViewHolder = this.target;
        if (woFRViewHolder != null) {
            this.target = null;
            woFRViewHolder.hero_photo_iv = null;
            woFRViewHolder.hero_name_tv = null;
            woFRViewHolder.hero_success_score_tv = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
