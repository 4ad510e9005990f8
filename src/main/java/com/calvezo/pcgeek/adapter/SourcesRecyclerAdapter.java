/*
 * Lists news sources, each with a description, a logo chosen by source id and a toggle showing
 * whether the source is active. onCreateViewHolder and onBindViewHolder hand off to
 * createItemHolder and bindItemHolder, and the same sources list is passed to each holder.
 */
package com.calvezo.pcgeek.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.model.Source;
import com.calvezo.pcgeek.utils.AppUtils;

import java.util.List;

public class SourcesRecyclerAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<Source> sources;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItemHolder((SourcesRViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    public SourcesRecyclerAdapter(List<Source> list, Activity activity) {
        this.sources = list;
        this.activity = activity;
    }

    /**
     * As in the news adapter, the row is inflated without a parent ViewGroup.
     */
    public SourcesRViewHolder createItemHolder(ViewGroup viewGroup, int i) {
        return new SourcesRViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_sources_item, null), this.sources, this.activity);
    }

    /**
     * Only a negative position is rejected here, and a null Source at the position is skipped
     * without changing the holder.
     */
    public void bindItemHolder(SourcesRViewHolder sourcesRViewHolder, int i) {
        if (i >= 0) {
            Source source = this.sources.get(i);
            if (source != null) {
                AppUtils.setTextOrEmpty(sourcesRViewHolder.desc_tv, source.description);
                // The logo resource comes from AppUtils by source id, and like_btn mirrors
                // isActive each time the row is bound.
                sourcesRViewHolder.image_iv.setImageResource(AppUtils.getSourceLogo(source.id));
                sourcesRViewHolder.like_btn.setLiked(source.isActive);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (AppUtils.isListEmpty(this.sources)) {
            return 0;
        }
        return this.sources.size();
    }
}
