/*
 * Connects the views of an inflated NewBuildFragment layout to the fragment's fields, and later
 * disconnects them. The constructor looks up each id in the source view, checks its type, and
 * writes it into the matching field of the target. unbind undoes this by setting the same thirteen
 * fields to null. The constructor must run before the fragment reads any bound field, and unbind
 * may run only once.
 */
package com.calvezo.pcgeek.ui;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.custom_views.InstantAutoComplete;
import com.like.LikeButton;

public class NewBuildFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind. Null means the bindings are already cleared.
   */
  private NewBuildFragment target;

  public NewBuildFragment_ViewBinding(NewBuildFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or its view is not of the given class.
    // The quoted field name is used in that error message, so a missing view is reported by the
    // field it was meant for.
    target.radio_grp_cpu = Utils.findRequiredViewAsType(source, R.id.radio_grp_cpu, "field 'radio_grp_cpu'", RadioGroup.class);
    target.radio_grp_mbd = Utils.findRequiredViewAsType(source, R.id.radio_grp_mbd, "field 'radio_grp_mbd'", RadioGroup.class);
    target.radio_grp_gpu = Utils.findRequiredViewAsType(source, R.id.radio_grp_gpu, "field 'radio_grp_gpu'", RadioGroup.class);
    target.etv_cpu = Utils.findRequiredViewAsType(source, R.id.etv_cpu, "field 'etv_cpu'", InstantAutoComplete.class);
    target.etv_gpu = Utils.findRequiredViewAsType(source, R.id.etv_gpu, "field 'etv_gpu'", InstantAutoComplete.class);
    target.etv_ram = Utils.findRequiredViewAsType(source, R.id.etv_ram, "field 'etv_ram'", InstantAutoComplete.class);
    target.etv_mbd = Utils.findRequiredViewAsType(source, R.id.etv_mbd, "field 'etv_mbd'", InstantAutoComplete.class);
    target.etv_hdd = Utils.findRequiredViewAsType(source, R.id.etv_hdd, "field 'etv_hdd'", InstantAutoComplete.class);
    target.etv_second_hdd = Utils.findRequiredViewAsType(source, R.id.etv_second_hdd, "field 'etv_second_hdd'", InstantAutoComplete.class);
    target.save_iv = Utils.findRequiredViewAsType(source, R.id.save_iv, "field 'save_iv'", LikeButton.class);
    target.clear_iv = Utils.findRequiredViewAsType(source, R.id.clear_iv, "field 'clear_iv'", LikeButton.class);
    target.my_build_header_rl = Utils.findRequiredViewAsType(source, R.id.my_build_header_rl, "field 'my_build_header_rl'", RelativeLayout.class);
    target.build_name_tv = Utils.findRequiredViewAsType(source, R.id.build_name_tv, "field 'build_name_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable for the null assignments below after this.target
    // is cleared.
    NewBuildFragment target = this.target;
    // Unbinding is allowed once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a repeated call hits the check above.
    this.target = null;

    // Nulling the views stops the fragment from holding on to a destroyed view hierarchy.
    target.radio_grp_cpu = null;
    target.radio_grp_mbd = null;
    target.radio_grp_gpu = null;
    target.etv_cpu = null;
    target.etv_gpu = null;
    target.etv_ram = null;
    target.etv_mbd = null;
    target.etv_hdd = null;
    target.etv_second_hdd = null;
    target.save_iv = null;
    target.clear_iv = null;
    target.my_build_header_rl = null;
    // This runs last, so the fragment's fields only stay null until the next binding replaces
    // them.
    target.build_name_tv = null;
  }
}
