/*
 * Fills the four view fields of CompReqRViewHolder from the row view and clears them on unbind. A
 * missing or wrongly typed view makes findRequiredViewAsType throw, and a second unbind throws
 * IllegalStateException.
 */
package com.calvezo.pcgeek.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvezo.pcgeek.R;

public class CompReqRViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as cleared.
     */
    private CompReqRViewHolder target;

    public CompReqRViewHolder_ViewBinding(CompReqRViewHolder target, View source) {
        this.target = target;
        target.uid_tv = Utils.findRequiredViewAsType(source, R.id.uid_tv, "field 'uid_tv'", TextView.class);
        target.num_of_requests_tv = Utils.findRequiredViewAsType(source, R.id.num_of_requests_tv, "field 'num_of_requests_tv'", TextView.class);
        target.status_tv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'status_tv'", TextView.class);
        target.photo_iv = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'photo_iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        CompReqRViewHolder target = this.target;
        if (target == null) {
            // Reached when unbind runs twice on the same binding.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.uid_tv = null;
            target.num_of_requests_tv = null;
            target.status_tv = null;
            target.photo_iv = null;
        }
    }
}
