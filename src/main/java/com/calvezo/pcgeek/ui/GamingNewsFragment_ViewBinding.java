/*
 * Finds GamingNewsFragment's list and retry views under the given root and assigns them to its
 * fields; unbind nulls both and throws if called a second time. Each lookup fails with an error
 * naming the field when the id is absent or the view has another type.
 */
package com.calvezo.pcgeek.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvezo.pcgeek.R;

public class GamingNewsFragment_ViewBinding implements Unbinder {
   private GamingNewsFragment target;

   public GamingNewsFragment_ViewBinding(GamingNewsFragment target, View source) {
      this.target = target;

      target.list_rv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'list_rv'", RecyclerView.class);
      target.retry_tv = Utils.findRequiredViewAsType(source, R.id.retry_tv, "field 'retry_tv'", TextView.class);
   }

   @Override
   public void unbind() {
      GamingNewsFragment target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.list_rv = null;
      target.retry_tv = null;
   }
}
