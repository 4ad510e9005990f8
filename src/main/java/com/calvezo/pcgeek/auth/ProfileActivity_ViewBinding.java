/*
 * Assigns ProfileActivity's view fields from the layout and clears them again on unbind. The
 * constructor looks up each field's view by id as a required view of the expected type, and unbind
 * sets them all back to null.
 */
package com.calvezo.pcgeek.auth;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.custom_views.InstantAutoComplete;
import com.calvezo.pcgeek.utils.views.CustomTextView;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    // Two fields have ids that differ from their names: last_name_etv uses R.id.last_name, and
    // mEmailView uses R.id.email.
    target.first_name_etv = Utils.findRequiredViewAsType(source, R.id.first_name_etv, "field 'first_name_etv'", AutoCompleteTextView.class);
    target.last_name_etv = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'last_name_etv'", AutoCompleteTextView.class);
    target.gender_iatc = Utils.findRequiredViewAsType(source, R.id.gender_iatc, "field 'gender_iatc'", InstantAutoComplete.class);
    target.occupation_etv = Utils.findRequiredViewAsType(source, R.id.occupation_etv, "field 'occupation_etv'", AutoCompleteTextView.class);
    target.interests_etv = Utils.findRequiredViewAsType(source, R.id.interests_etv, "field 'interests_etv'", InstantAutoComplete.class);
    target.university_etv = Utils.findRequiredViewAsType(source, R.id.university_etv, "field 'university_etv'", AutoCompleteTextView.class);
    target.school_etv = Utils.findRequiredViewAsType(source, R.id.school_etv, "field 'school_etv'", AutoCompleteTextView.class);
    target.work_etv = Utils.findRequiredViewAsType(source, R.id.work_etv, "field 'work_etv'", AutoCompleteTextView.class);
    target.current_location_etv = Utils.findRequiredViewAsType(source, R.id.current_location_etv, "field 'current_location_etv'", AutoCompleteTextView.class);
    target.curr_location_nav_icon = Utils.findRequiredView(source, R.id.curr_location_nav_icon, "field 'curr_location_nav_icon'");
    target.location_progress = Utils.findRequiredViewAsType(source, R.id.location_progress, "field 'location_progress'", ProgressBar.class);
    target.home_town_etv = Utils.findRequiredViewAsType(source, R.id.home_town_etv, "field 'home_town_etv'", AutoCompleteTextView.class);
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailView'", AutoCompleteTextView.class);
    target.profile_iv = Utils.findRequiredViewAsType(source, R.id.profile_iv, "field 'profile_iv'", ImageView.class);
    target.edit_tv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'edit_tv'", CustomTextView.class);
    target.parent_close_view = Utils.findRequiredView(source, R.id.parent_close_view, "field 'parent_close_view'");
    target.change_pwd_rl = Utils.findRequiredViewAsType(source, R.id.change_pwd_rl, "field 'change_pwd_rl'", RelativeLayout.class);
  }

  /**
   * A second call throws IllegalStateException, because the first call sets target to null before
   * it clears the fields. After a first call the activity no longer holds any of the bound views.
   */
  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.first_name_etv = null;
    target.last_name_etv = null;
    target.gender_iatc = null;
    target.occupation_etv = null;
    target.interests_etv = null;
    target.university_etv = null;
    target.school_etv = null;
    target.work_etv = null;
    target.current_location_etv = null;
    target.curr_location_nav_icon = null;
    target.location_progress = null;
    target.home_town_etv = null;
    target.mEmailView = null;
    target.profile_iv = null;
    target.edit_tv = null;
    target.parent_close_view = null;
    target.change_pwd_rl = null;
  }
}
