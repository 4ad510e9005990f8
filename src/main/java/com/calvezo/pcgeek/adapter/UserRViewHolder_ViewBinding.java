/*
 * Connects a UserRViewHolder's view fields to the views in its inflated row and clears them again.
 * The constructor looks up ten views by resource id, casts each to the expected type and stores it
 * on the holder. unbind nulls those fields and its own target, and it can succeed only once per
 * binding.
 */
package com.calvezo.pcgeek.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.utils.views.CustomTextView;

public class UserRViewHolder_ViewBinding implements Unbinder {
    private UserRViewHolder target;

    /**
     * findRequiredViewAsType throws if a view with the id is absent or has the wrong type. The
     * quoted field description is used in that error message to name the holder field.
     */
    public UserRViewHolder_ViewBinding(UserRViewHolder userRViewHolder, View view) {
        this.target = userRViewHolder;
        userRViewHolder.status_iv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.status_iv, "field 'status_iv'", ImageView.class);
        userRViewHolder.date_time_ctv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.date_time_ctv, "field 'date_time_ctv'", CustomTextView.class);
        userRViewHolder.type_ctv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.type_ctv, "field 'type_ctv'", CustomTextView.class);
        userRViewHolder.name_ctv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.name_ctv, "field 'name_ctv'", CustomTextView.class);
        userRViewHolder.price_ctv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.price_ctv, "field 'price_ctv'", CustomTextView.class);
        userRViewHolder.status_ctv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.status_ctv, "field 'status_ctv'", CustomTextView.class);
        userRViewHolder.bench_ctv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.bench_ctv, "field 'bench_ctv'", CustomTextView.class);
        userRViewHolder.email_tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.email_tv, "field 'email_tv'", TextView.class);
        userRViewHolder.reject_tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.reject_tv, "field 'reject_tv'", TextView.class);
        userRViewHolder.approve_tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.approve_tv, "field 'approve_tv'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        UserRViewHolder userRViewHolder = this.target;
        if (userRViewHolder != null) {
            this.target = null;
            userRViewHolder.status_iv = null;
            userRViewHolder.date_time_ctv = null;
            userRViewHolder.type_ctv = null;
            userRViewHolder.name_ctv = null;
            userRViewHolder.price_ctv = null;
            userRViewHolder.status_ctv = null;
            userRViewHolder.bench_ctv = null;
            userRViewHolder.email_tv = null;
            userRViewHolder.reject_tv = null;
            userRViewHolder.approve_tv = null;
            return;
        }
        // A repeat unbind is treated as a caller error instead of being ignored.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
