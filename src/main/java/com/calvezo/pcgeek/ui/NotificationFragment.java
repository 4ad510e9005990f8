package com.calvezo.pcgeek.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.adapter.SourcesRecyclerAdapter;
import com.calvezo.pcgeek.model.ActiveSourceStore;
import com.calvezo.pcgeek.model.Source;
import com.calvezo.pcgeek.utils.AppData;
import com.calvezo.pcgeek.utils.AppUtils;
import com.calvezo.pcgeek.utils.events.BusEvent;

import java.util.ArrayList;

/**
 * Shows the product sources in a two-column grid and rebuilds the list each time an
 * "event.update.data" bus event arrives.
 */
public class NotificationFragment extends BaseFragment2 {

    private ArrayList<Source> sources;

    @BindView(R.id.news_sources_rv)
    public RecyclerView news_sources_rv;

    private SourcesRecyclerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(getContext(), inflater.inflate(R.layout.layout_notification, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onBusEvent(BusEvent event) {
        switch (event.getEventName()) {
            case "event.update.data":
                loadSources();
                break;
        }
    }

    /**
     * The adapter and layout manager are created only once, on the first call. Later calls keep
     * the same adapter and only call notifyDataSetChanged() on it.
     */
    private void setupRecyclerView() {
        if (adapter == null) {
            adapter = new SourcesRecyclerAdapter(sources, getActivity());
            news_sources_rv.setLayoutManager(new GridLayoutManager(
                    getContext(), 2
            ));
            news_sources_rv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The list is cleared in place rather than replaced, so the instance handed to the adapter
     * when it was created stays the one filled here.
     */
    private void loadSources() {
        if (sources == null) sources = new ArrayList<>();
        else {
            sources.clear();
            // The grid must not keep counting the cleared entries.
            if (adapter != null) adapter.notifyDataSetChanged();
        }

        if (!AppUtils.isListEmpty(AppData.getInstance().allSources)) {

            // Every flag is reset first, so sources that are no longer in the active set don't
            // stay marked from an earlier load.
            for (Source s : AppData.getInstance().allSources) {
                s.isActive = false;
            }

            // Mark the sources the user has enabled
            if (AppUtils.isCollectionEmpty(ActiveSourceStore.getInstance(getContext()).activeSources)) {
            } else {
                for (String sid : ActiveSourceStore.getInstance(getContext()).activeSources) {

                    // Blank ids are skipped. Matching ignores case and stops at the first hit, so
                    // only the first of any duplicate ids in allSources is marked.
                    if (AppUtils.isNullOrEmpty(sid)) continue;

                    for (Source s : AppData.getInstance().allSources) {
                        if (s.id.equalsIgnoreCase(sid)) {
                            s.isActive = true;
                            break;
                        }
                    }

                }
            }
            sources.addAll(AppData.getInstance().allSources);

            setupRecyclerView();

            // The fallback below runs only when allSources was empty on entry.
            return;
        }
        // Gaming and then tech sources are appended to allSources, but nothing is shown on this
        // call. The grid only fills on a later "event.update.data".
        if (!AppUtils.isListEmpty(AppData.getInstance().getGamingSources())) {
            AppData.getInstance().allSources.addAll(AppData.getInstance().getGamingSources());
        }
        if (!AppUtils.isListEmpty(AppData.getInstance().getTechSources())) {
            AppData.getInstance().allSources.addAll(AppData.getInstance().getTechSources());
        }
        // The error appears only when allSources, gaming and tech sources were all empty.
        if (AppUtils.isListEmpty(AppData.getInstance().allSources)) {
            showErrorMessage("Error Loading..");
        }
    }

}
