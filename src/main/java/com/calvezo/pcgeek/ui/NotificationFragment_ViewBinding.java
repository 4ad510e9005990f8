/*
 * Binds NotificationFragment's news_sources_rv to the RecyclerView with that id inside the given
 * view, and clears the field again on unbind.
 */
package com.calvezo.pcgeek.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvezo.pcgeek.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    target.news_sources_rv = Utils.findRequiredViewAsType(source, R.id.news_sources_rv, "field 'news_sources_rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.news_sources_rv = null;
  }
}
