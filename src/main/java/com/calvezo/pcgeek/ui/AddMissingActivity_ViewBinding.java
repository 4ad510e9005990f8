/*
 * Binds AddMissingActivity's view fields for ButterKnife. The constructor finds each id in source,
 * checks its type and assigns it to the activity field, including the public form fields. unbind
 * clears target and then all thirteen fields, so each binding can be unbound once.
 */
package com.calvezo.pcgeek.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.custom_views.InstantAutoComplete;
import com.calvezo.pcgeek.utils.views.CustomTextView;

public class AddMissingActivity_ViewBinding implements Unbinder {
  private AddMissingActivity target;

  /**
   * Lookups run in order; a missing or wrongly typed view throws from findRequiredViewAsType,
   * leaving the fields after it unassigned.
   */
  public AddMissingActivity_ViewBinding(AddMissingActivity target, View source) {
    this.target = target;

    // Three of the lookups expect InstantAutoComplete, so the layout must use that class for the
    // type, currency and brand fields.
    target.select_type_iatc = Utils.findRequiredViewAsType(source, R.id.select_type_iatc, "field 'select_type_iatc'", InstantAutoComplete.class);
    target.name_tie = Utils.findRequiredViewAsType(source, R.id.name_tie, "field 'name_tie'", TextInputEditText.class);
    target.price_tie = Utils.findRequiredViewAsType(source, R.id.price_tie, "field 'price_tie'", TextInputEditText.class);
    target.bench_tie = Utils.findRequiredViewAsType(source, R.id.bench_tie, "field 'bench_tie'", TextInputEditText.class);
    target.currency_iatc = Utils.findRequiredViewAsType(source, R.id.currency_iatc, "field 'currency_iatc'", InstantAutoComplete.class);
    target.error_ll = Utils.findRequiredViewAsType(source, R.id.error_ll, "field 'error_ll'", LinearLayout.class);
    target.error_msg_tv = Utils.findRequiredViewAsType(source, R.id.error_msg_tv, "field 'error_msg_tv'", TextView.class);
    target.progress_ll = Utils.findRequiredViewAsType(source, R.id.progress_ll, "field 'progress_ll'", LinearLayout.class);
    target.content_nsv = Utils.findRequiredViewAsType(source, R.id.content_nsv, "field 'content_nsv'", NestedScrollView.class);
    target.retry_tv = Utils.findRequiredViewAsType(source, R.id.retry_tv, "field 'retry_tv'", TextView.class);
    target.submit_ctv = Utils.findRequiredViewAsType(source, R.id.submit_ctv, "field 'submit_ctv'", CustomTextView.class);
    target.select_brand_iatc = Utils.findRequiredViewAsType(source, R.id.select_brand_iatc, "field 'select_brand_iatc'", InstantAutoComplete.class);
    target.close_tv = Utils.findRequiredViewAsType(source, R.id.close_tv, "field 'close_tv'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    AddMissingActivity target = this.target;
    // Guards against a second unbind: target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field is null, so the activity must not touch its views once unbound.
    target.select_type_iatc = null;
    target.name_tie = null;
    target.price_tie = null;
    target.bench_tie = null;
    target.currency_iatc = null;
    target.error_ll = null;
    target.error_msg_tv = null;
    target.progress_ll = null;
    target.content_nsv = null;
    target.retry_tv = null;
    target.submit_ctv = null;
    target.select_brand_iatc = null;
    target.close_tv = null;
  }
}
