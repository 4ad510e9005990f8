/*
 * Binder for NewsRViewHolder. The constructor looks up each view by id in the given root view,
 * checks its type and stores it in the matching holder field. unbind reverses this by clearing the
 * holder's fields. The binder can be unbound only once.
 */
package com.calvezo.pcgeek.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvezo.pcgeek.R;
import com.like.LikeButton;

/**
 * Butter Knife generated binder.
 */
public class NewsRViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private NewsRViewHolder target;


    /**
     * @param target Holder whose views are bound.
     * @param source Source on which find.
     */
    public NewsRViewHolder_ViewBinding(NewsRViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the field description string names
    // the field in that error.
    target.source_icon_iv = Utils.findRequiredViewAsType(source, R.id.source_icon_iv, "field 'source_icon_iv'", ImageView.class);
    target.source_name_tv = Utils.findRequiredViewAsType(source, R.id.source_name_tv, "field 'source_name_tv'", TextView.class);
    target.time_elapsed_tv = Utils.findRequiredViewAsType(source, R.id.time_elapsed_tv, "field 'time_elapsed_tv'", TextView.class);
    target.menu_iv = Utils.findRequiredViewAsType(source, R.id.menu_iv, "field 'menu_iv'", ImageView.class);
    target.parent_build_item_ll = Utils.findRequiredViewAsType(source, R.id.parent_build_item_ll, "field 'parent_build_item_ll'", LinearLayout.class);
    target.news_heading_tv = Utils.findRequiredViewAsType(source, R.id.news_heading_tv, "field 'news_heading_tv'", TextView.class);
    target.news_description_tv = Utils.findRequiredViewAsType(source, R.id.news_description_tv, "field 'news_description_tv'", TextView.class);
    target.content_iv = Utils.findRequiredViewAsType(source, R.id.content_iv, "field 'content_iv'", ImageView.class);
    // Both toggle fields must be LikeButton views in the layout, or the lookup fails here.
    target.like_iv = Utils.findRequiredViewAsType(source, R.id.like_iv, "field 'like_iv'", LikeButton.class);
    target.share_iv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'share_iv'", LikeButton.class);
    target.more_details_tv = Utils.findRequiredViewAsType(source, R.id.more_details_tv, "field 'more_details_tv'", TextView.class);
    }

    @Override
    public void unbind() {
    NewsRViewHolder target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call reaches the guard above.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.source_icon_iv = null;
    target.source_name_tv = null;
    target.time_elapsed_tv = null;
    target.menu_iv = null;
    target.parent_build_item_ll = null;
    target.news_heading_tv = null;
    target.news_description_tv = null;
    target.content_iv = null;
    target.like_iv = null;
    target.share_iv = null;
    target.more_details_tv = null;
    }
}
