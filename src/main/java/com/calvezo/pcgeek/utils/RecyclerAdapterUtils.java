package com.calvezo.pcgeek.utils;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Helps in creation of common methods
 * required for adapter.These can be
 * used for convenience.
 */

public class RecyclerAdapterUtils {

    /**
     * Does nothing when updatedList is null. sourceList is cleared and refilled in place, so a
     * list shared with adapter sees the new items. adapter is attached only when the view has no
     * adapter yet.
     */
    public static <T extends RecyclerView.Adapter, K, V extends RecyclerView> void setAdapterData(V recyclerView, ArrayList<K> sourceList, T adapter, ArrayList<K> updatedList) {

        if (updatedList != null) {

            if (sourceList == null) {
                sourceList = new ArrayList<K>();
            } else {
                sourceList.clear();
            }
            sourceList.addAll(updatedList);

            if (recyclerView != null) {

                if (recyclerView.getAdapter() != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    recyclerView.setAdapter(adapter);
                }
            }
        }
    }

}
