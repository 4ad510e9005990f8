/*
 * Adapts a list of ExpandableGroup objects into a two-level list in which group rows show a title,
 * a color and an icon, and child rows show one ComponentPart each. The expandable-list library
 * calls the four on… overrides, and each casts the holder and hands off to a typed create or bind
 * method. The items list is kept so a group's position can be found with indexOf, and that index
 * picks the group's color and is passed to each child row. The search query is shared by every
 * child binding, and setQuery swaps it and rebinds all rows.
 */
package com.calvezo.pcgeek.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.model.hardware.ComponentPart;
import com.calvezo.pcgeek.utils.AppUtils;

import java.util.List;

public class BenchmarkRecyclerAdapter<T extends ComponentPart> extends com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter {
    private View.OnClickListener childClickListener;
    private Context context;
    private LayoutInflater inflater;
    private List<? extends com.thoughtbot.expandablerecyclerview.models.ExpandableGroup> items;
    private String query;

    @Override // com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
    public void onBindChildViewHolder(com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder holder, int i, com.thoughtbot.expandablerecyclerview.models.ExpandableGroup group, int childIndex) {
        bindChildViewHolder((ProductChildViewHolder) holder, i, group, childIndex);
    }

    @Override // com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
    public void onBindGroupViewHolder(com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder holder, int i, com.thoughtbot.expandablerecyclerview.models.ExpandableGroup group) {
        bindGroupViewHolder((ProductGroupViewHolder) holder, i, group);
    }

    @Override // com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
    public com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int i) {
        return createChildViewHolder(viewGroup, i);
    }

    @Override // com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
    public com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder onCreateGroupViewHolder(ViewGroup viewGroup, int i) {
        return createGroupViewHolder(viewGroup, i);
    }

    /**
     * The list goes to the library superclass, which tracks expansion state, and is also stored in
     * items for index lookups. The inflater comes from the constructor's context and is reused for
     * every holder this adapter creates.
     */
    public BenchmarkRecyclerAdapter(List<? extends com.thoughtbot.expandablerecyclerview.models.ExpandableGroup> list, String query, Context context, View.OnClickListener onClickListener) {
        super(list);
        this.items = list;
        this.query = query;
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(context);
        }
        this.context = context;
        this.childClickListener = onClickListener;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so each child holder receives the new query
     * through bindItem.
     */
    public void setQuery(String query) {
        this.query = query;
        notifyDataSetChanged();
    }

    /**
     * The group holder gets the parent's context, while child holders get the shared click
     * listener instead.
     */
    public ProductGroupViewHolder createGroupViewHolder(ViewGroup viewGroup, int i) {
        return new ProductGroupViewHolder(this.inflater.inflate(R.layout.view_item_benchmark, viewGroup, false), viewGroup.getContext());
    }

    public ProductChildViewHolder createChildViewHolder(ViewGroup viewGroup, int i) {
        return new ProductChildViewHolder(this.inflater.inflate(R.layout.view_bench_child_item, viewGroup, false), this.childClickListener);
    }

    /**
     * The child at childIndex is cast to ComponentPart and skipped if null. groupIndex comes from
     * List.indexOf, so it is -1 when the group is not found in items by equals.
     */
    public void bindChildViewHolder(ProductChildViewHolder productChildViewHolder, int i, com.thoughtbot.expandablerecyclerview.models.ExpandableGroup group, int childIndex) {
        ComponentPart componentPart = (ComponentPart) group.getItems().get(childIndex);
        if (componentPart != null) {
            int groupIndex = this.items.indexOf(group);
            productChildViewHolder.bindItem(this.context, componentPart, groupIndex, this.query);
        }
    }

    /**
     * Recycled holders keep their old expansion look, so the arrow state is applied again from
     * isGroupExpanded on every bind. The group's index in items picks the row color, and its title
     * picks the icon.
     */
    public void bindGroupViewHolder(ProductGroupViewHolder productGroupViewHolder, int i, com.thoughtbot.expandablerecyclerview.models.ExpandableGroup group) {
        if (group != null) {
            productGroupViewHolder.bindTitle(group);
            productGroupViewHolder.setRowColor(AppUtils.getColorAt(this.context, this.items.indexOf(group)));
            productGroupViewHolder.title_image_iv.setImageResource(AppUtils.getIconForType(group.getTitle()));
            if (isGroupExpanded(group)) {
                productGroupViewHolder.onGroupExpand(this.items.indexOf(group));
            } else {
                productGroupViewHolder.onGroupCollapse(this.items.indexOf(group));
            }
        }
    }
}
