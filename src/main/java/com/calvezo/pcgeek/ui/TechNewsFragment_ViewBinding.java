/*
 * Looks up list_rv and retry_tv in the given view and sets them on the TechNewsFragment. unbind
 * nulls both fields and drops the fragment reference.
 */
package com.calvezo.pcgeek.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvezo.pcgeek.R;

public class TechNewsFragment_ViewBinding implements Unbinder {
  private TechNewsFragment target;

  public TechNewsFragment_ViewBinding(TechNewsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when no view has that id or the view has another type, and its
    // message names the field.
    target.list_rv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'list_rv'", RecyclerView.class);
    target.retry_tv = Utils.findRequiredViewAsType(source, R.id.retry_tv, "field 'retry_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    TechNewsFragment target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_rv = null;
    target.retry_tv = null;
  }
}
