/*
 * Connects BulletinActivity's annotated view fields to views found in the inflated layout, and
 * clears them again. The constructor looks up each id under source and assigns the cast view;
 * unbind nulls the same fields and works only once, since it drops the target reference first.
 */
package com.calvezo.pcgeek.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.utils.views.CustomTextView;

public class BulletinActivity_ViewBinding implements Unbinder {
   private BulletinActivity target;

   /**
    * Each lookup raises an error naming the field, through the description string, if the id is
    * missing or the view has another type, so a layout change shows up at bind time.
    */
   public BulletinActivity_ViewBinding(BulletinActivity target, View source) {
      this.target = target;

      target.my_bulletin_rv = Utils.findRequiredViewAsType(source, R.id.my_bulletin_rv, "field 'my_bulletin_rv'", RecyclerView.class);
      target.error_ll = Utils.findRequiredViewAsType(source, R.id.error_ll, "field 'error_ll'", LinearLayout.class);
      target.progress_ll = Utils.findRequiredViewAsType(source, R.id.progress_ll, "field 'progress_ll'", LinearLayout.class);
      target.error_msg_tv = Utils.findRequiredViewAsType(source, R.id.error_msg_tv, "field 'error_msg_tv'", TextView.class);
      target.info_tv = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'info_tv'", TextView.class);
      target.info_rl = Utils.findRequiredViewAsType(source, R.id.info_rl, "field 'info_rl'", RelativeLayout.class);
      target.close_tv = Utils.findRequiredViewAsType(source, R.id.close_tv, "field 'close_tv'", CustomTextView.class);
      target.add_req_tv = Utils.findRequiredViewAsType(source, R.id.add_req_tv, "field 'add_req_tv'", CustomTextView.class);
   }

   @Override
   public void unbind() {
      BulletinActivity target = this.target;
      // A second call finds target null and throws, so unbind pairs one-to-one with construction.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.my_bulletin_rv = null;
      target.error_ll = null;
      target.progress_ll = null;
      target.error_msg_tv = null;
      target.info_tv = null;
      target.info_rl = null;
      target.close_tv = null;
      target.add_req_tv = null;
   }
}
