// Stand-in for expandable-recycler-view's ExpandableRecyclerViewAdapter (the library is not served
// here), on AndroidX RecyclerView. Rows are numbered by flat position over the groups and the
// children of expanded groups; groups start collapsed, and a click on a group row toggles it.
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Maps each flat row position to a group and child by walking the groups in order on every call,
 * so `getItemCount`, `getItemViewType` and binding each cost time in proportion to the number of
 * groups. For example, if group 0 is expanded with two children, position 2 is its child 1 and
 * position 3 is group 1. Expansion is kept in an identity set, so only the same group objects
 * count as expanded, never merely equal ones.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnGroupClickListener {
    private static final int CHILD = 1;
    private static final int GROUP = 2;

    private final List<? extends ExpandableGroup> groups;
    private final Set<ExpandableGroup> expanded = Collections.newSetFromMap(new IdentityHashMap<ExpandableGroup, Boolean>());
    private GroupExpandCollapseListener expandCollapseListener;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public boolean isGroupExpanded(ExpandableGroup group) {
        return expanded.contains(group);
    }

    public void setOnGroupExpandCollapseListener(GroupExpandCollapseListener listener) {
        this.expandCollapseListener = listener;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ExpandableGroup group : groups) {
            count += 1 + (isGroupExpanded(group) ? group.getItemCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int flatPosition) {
        return locate(flatPosition)[1] < 0 ? GROUP : CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int flatPosition) {
        int[] at = locate(flatPosition);
        ExpandableGroup group = groups.get(at[0]);
        if (at[1] < 0) {
            onBindGroupViewHolder((GVH) holder, flatPosition, group);
        } else {
            onBindChildViewHolder((CVH) holder, flatPosition, group, at[1]);
        }
    }

    /** Toggles the group at a group row, updates the rows, then tells the listener. */
    @Override
    public boolean onGroupClick(int flatPosition) {
        if (flatPosition < 0 || flatPosition >= getItemCount()) {
            return false;
        }
        int[] at = locate(flatPosition);
        if (at[1] >= 0) {
            return false;
        }
        ExpandableGroup group = groups.get(at[0]);
        notifyItemChanged(flatPosition);
        if (expanded.remove(group)) {
            notifyItemRangeRemoved(flatPosition + 1, group.getItemCount());
            if (expandCollapseListener != null) {
                expandCollapseListener.onGroupCollapsed(group);
            }
        } else {
            expanded.add(group);
            notifyItemRangeInserted(flatPosition + 1, group.getItemCount());
            if (expandCollapseListener != null) {
                expandCollapseListener.onGroupExpanded(group);
            }
        }
        return true;
    }

    /** {group index, child index}; the child index is -1 for a group row. */
    private int[] locate(int flatPosition) {
        int rest = flatPosition;
        for (int i = 0; i < groups.size(); i++) {
            if (rest == 0) {
                return new int[] {i, -1};
            }
            rest--;
            ExpandableGroup group = groups.get(i);
            int children = isGroupExpanded(group) ? group.getItemCount() : 0;
            if (rest < children) {
                return new int[] {i, rest};
            }
            rest -= children;
        }
        throw new IndexOutOfBoundsException("No row at flat position " + flatPosition);
    }
}
