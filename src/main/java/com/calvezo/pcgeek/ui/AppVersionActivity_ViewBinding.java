/*
 * Binds AppVersionActivity's logo, update-action and close views from source for ButterKnife, and
 * clears all three in unbind, which can run once per binding.
 */
package com.calvezo.pcgeek.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvezo.pcgeek.R;

public class AppVersionActivity_ViewBinding implements Unbinder {
  private AppVersionActivity target;

  public AppVersionActivity_ViewBinding(AppVersionActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or is the wrong view type.
    target.logo_iv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'logo_iv'", ImageView.class);
    target.tv_update_action = Utils.findRequiredViewAsType(source, R.id.tv_update_action, "field 'tv_update_action'", TextView.class);
    target.close_tv = Utils.findRequiredViewAsType(source, R.id.close_tv, "field 'close_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    AppVersionActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo_iv = null;
    target.tv_update_action = null;
    target.close_tv = null;
  }
}
