/*
 * Fills the nine view fields of BulletinRViewHolder from the inflated row and clears them on
 * unbind. The constructor looks each id up with Utils.findRequiredViewAsType, which throws when a
 * view is missing or has the wrong type. unbind nulls the holder reference and then each field,
 * and it throws IllegalStateException if called a second time.
 */
package com.calvezo.pcgeek.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.utils.views.CustomTextView;

public class BulletinRViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is the state that the check in unbind tests for.
     */
    private BulletinRViewHolder target;

    /**
     * The lookup order differs from the field order in the holder, which is harmless because each
     * field is looked up by its own id.
     */
    public BulletinRViewHolder_ViewBinding(BulletinRViewHolder target, View source) {
        this.target = target;
        target.status_iv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'status_iv'", ImageView.class);
        target.date_time_ctv = Utils.findRequiredViewAsType(source, R.id.date_time_ctv, "field 'date_time_ctv'", CustomTextView.class);
        target.type_ctv = Utils.findRequiredViewAsType(source, R.id.type_ctv, "field 'type_ctv'", CustomTextView.class);
        target.name_ctv = Utils.findRequiredViewAsType(source, R.id.name_ctv, "field 'name_ctv'", CustomTextView.class);
        target.price_ctv = Utils.findRequiredViewAsType(source, R.id.price_ctv, "field 'price_ctv'", CustomTextView.class);
        target.status_ctv = Utils.findRequiredViewAsType(source, R.id.status_ctv, "field 'status_ctv'", CustomTextView.class);
        target.bench_ctv = Utils.findRequiredViewAsType(source, R.id.bench_ctv, "field 'bench_ctv'", CustomTextView.class);
        target.remarks_ll = Utils.findRequiredViewAsType(source, R.id.remarks_ll, "field 'remarks_ll'", LinearLayout.class);
        target.remarks_ctv = Utils.findRequiredViewAsType(source, R.id.remarks_ctv, "field 'remarks_ctv'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        BulletinRViewHolder target = this.target;
        if (target == null) {
            // A second unbind call lands here, because the first call left target null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before the fields, so the binding counts as released even while the fields
            // are being nulled.
            this.target = null;
            target.status_iv = null;
            target.date_time_ctv = null;
            target.type_ctv = null;
            target.name_ctv = null;
            target.price_ctv = null;
            target.status_ctv = null;
            target.bench_ctv = null;
            target.remarks_ll = null;
            target.remarks_ctv = null;
        }
    }
}
