package com.calvezo.pcgeek.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.model.hardware.ComponentPart;
import com.calvezo.pcgeek.utils.AppUtils;

import java.util.List;

/**
 * Expandable benchmark list: each group is colored by its index in items, and each child row gets
 * that index and the current query.
 */
public class BenchmarkRecyclerAdapter<T extends ComponentPart> extends com.b.a.b_2 {
    private View.OnClickListener childClickListener;
    private Context context;
    private LayoutInflater inflater;
    private List<? extends com.b.a.b.a_2> items;
    private String query;

    @Override // com.b.a.b_2
    public void a(com.b.a.c.a_2 holder, int i, com.b.a.b.a_2 group, int childIndex) {
        bindChildViewHolder((ProductChildViewHolder) holder, i, group, childIndex);
    }

    @Override // com.b.a.b_2
    public void a(com.b.a.c.b_2 holder, int i, com.b.a.b.a_2 group) {
        bindGroupViewHolder((ProductGroupViewHolder) holder, i, group);
    }

    @Override // com.b.a.b_2
    public com.b.a.c.a_2 e(ViewGroup viewGroup, int i) {
        return createChildViewHolder(viewGroup, i);
    }

    @Override // com.b.a.b_2
    public com.b.a.c.b_2 f(ViewGroup viewGroup, int i) {
        return createGroupViewHolder(viewGroup, i);
    }

    public BenchmarkRecyclerAdapter(List<? extends com.b.a.b.a_2> list, String str, Context context, View.OnClickListener onClickListener) {
        super(list);
        this.items = list;
        this.query = str;
        // inflater is always null at this point, so it is created once per adapter from the given
        // context.
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(context);
        }
        this.context = context;
        this.childClickListener = onClickListener;
    }

    /**
     * The new query takes effect for child rows as they are bound.
     */
    public void setQuery(String str) {
        this.query = str;
        c();
    }

    public ProductGroupViewHolder createGroupViewHolder(ViewGroup viewGroup, int i) {
        return new ProductGroupViewHolder(this.inflater.inflate(R.layout.view_item_benchmark, viewGroup, false), viewGroup.getContext());
    }

    public ProductChildViewHolder createChildViewHolder(ViewGroup viewGroup, int i) {
        return new ProductChildViewHolder(this.inflater.inflate(R.layout.view_bench_child_item, viewGroup, false), this.childClickListener);
    }

    public void bindChildViewHolder(ProductChildViewHolder productChildViewHolder, int i, com.b.a.b.a_2 group, int childIndex) {
        // The element at childIndex must be a ComponentPart, or the cast throws
        // ClassCastException. Null elements are skipped.
        ComponentPart componentPart = (ComponentPart) group.b().get(childIndex);
        if (componentPart != null) {
            // indexOf returns the first matching group, so equal groups share an index. A group
            // not in items gives -1.
            int indexOf = this.items.indexOf(group);
            productChildViewHolder.bindItem(this.context, componentPart, indexOf, this.query);
        }
    }

    public void bindGroupViewHolder(ProductGroupViewHolder productGroupViewHolder, int i, com.b.a.b.a_2 group) {
        if (group != null) {
            productGroupViewHolder.bindTitle(group);
            productGroupViewHolder.setRowColor(AppUtils.getColorAt(this.context, this.items.indexOf(group)));
            productGroupViewHolder.title_image_iv.setImageResource(AppUtils.getIconForType(group.a()));
            if (a(group)) {
                productGroupViewHolder.onGroupExpand(this.items.indexOf(group));
            } else {
                productGroupViewHolder.onGroupCollapse(this.items.indexOf(group));
            }
        }
    }
}
