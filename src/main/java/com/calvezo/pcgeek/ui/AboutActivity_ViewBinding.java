/*
 * Binds AboutActivity's view fields for ButterKnife. The constructor looks each id up in source
 * and assigns the typed view to the matching package-private field. unbind clears target and then
 * every field, so it can run once per binding.
 */
package com.calvezo.pcgeek.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvezo.pcgeek.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.likeIV = Utils.findRequiredViewAsType(source, R.id.like_iv, "field 'likeIV'", ImageView.class);
    target.helpIV = Utils.findRequiredViewAsType(source, R.id.help_iv, "field 'helpIV'", ImageView.class);
    target.shareIV = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIV'", ImageView.class);
    target.blurIV = Utils.findRequiredViewAsType(source, R.id.image_blur_iv, "field 'blurIV'", ImageView.class);
    target.app_version_tv = Utils.findRequiredViewAsType(source, R.id.app_version_tv, "field 'app_version_tv'", TextView.class);
    target.logo_iv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'logo_iv'", ImageView.class);
    target.privacy_policy_tv = Utils.findRequiredViewAsType(source, R.id.privacy_policy_tv, "field 'privacy_policy_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // target is nulled before the fields are cleared, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.likeIV = null;
    target.helpIV = null;
    target.shareIV = null;
    target.blurIV = null;
    target.app_version_tv = null;
    target.logo_iv = null;
    target.privacy_policy_tv = null;
  }
}
