/*
 * Row holder for the list of news sources. The like toggle marks the source at the current adapter
 * position active or inactive, saves that flag through ActiveSourceStore and then starts the
 * notification service. Tapping the row shows the source's logo in a dialog, preferring a medium
 * url, then small, then large, then a bundled resource chosen by source id. The sources list is
 * shared by reference and indexed by adapter position.
 */
package com.calvezo.pcgeek.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.model.ActiveSourceStore;
import com.calvezo.pcgeek.model.Source;
import com.calvezo.pcgeek.utils.AppUtils;
import com.calvezo.pcgeek.utils.DialogManager;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.List;

public class SourcesRViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.like_btn)
    LikeButton like_btn;
    @BindView(R.id.image_iv)
    ImageView image_iv;
    @BindView(R.id.desc_tv)
    TextView desc_tv;
    @BindView(R.id.parent_ll)
    LinearLayout parent_ll ;

    /**
     * Used for dialogs and, through its application context, for persistence and the notification
     * service.
     */
    Activity activity;
    /**
     * Indexed by adapter position, so it must stay in step with the adapter.
     */
    private List<Source> sources;

    public SourcesRViewHolder(View view, List<Source> sources, Activity _activity) {
        super(view);
        ButterKnife.bind(this, view);
        this.sources = sources;
        this.activity = _activity;

        // The toggle state maps straight onto Source.isActive.
        like_btn.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // A negative result from getAdapterPosition() leaves the source untouched.
                int pos = getAdapterPosition();
                if(pos >= 0) {
                    Source source = sources.get(pos);
                    source.isActive = true;
                    // The flag is set first so that the store receives the updated value.
                    persistSource(source);
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                int pos = getAdapterPosition();
                if(pos >= 0) {
                    Source source = sources.get(pos);
                    source.isActive = false;
                    persistSource(source);
                }
            }
        });

        // Only the row container is routed to onClick; the toggle has its own listener.
        parent_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.parent_ll:
                int pos = getAdapterPosition();
                // Checks both bounds here, so a position past the list's end is also ignored.
                if (pos >= 0 && pos < sources.size()) {
                    Source source = sources.get(pos);
                    if(source != null) {
                        showSourceLogo(source, activity);
                    }
                }
                break;
            // Other view ids do nothing.
            default:
        }
    }

    /**
     * Saving is skipped when the source, its id or the activity is null, so the isActive flag can
     * change in memory without being stored.
     */
    private void persistSource(Source source) {
        if (source != null && source.id != null && activity != null) {
            // The application context is passed so the store does not hold the activity.
            ActiveSourceStore.getInstance(activity.getApplicationContext()).updateSourceActive(source);
            // Runs after every saved toggle, whether the source was switched on or off.
            AppUtils.startNotificationService(activity.getApplicationContext(), activity);
        }
    }

    /**
     * Example: medium empty and small set shows the small url; no logo urls at all shows the
     * resource from getSourceLogo.
     */
    private void showSourceLogo(Source sourceModel, Activity _activity) {
        String sourceId = sourceModel.id;
        // Resolved before any branch but used only by the two resource fallbacks.
        int sourceLogo = AppUtils.getSourceLogo(sourceModel.id);
        if (sourceModel == null) {
            DialogManager.getInstance().showOkDialogWithResId(
                    _activity,
                    sourceId,
                    R.string.fa_info_circle
            );
            return;
        }
        // Without a logo url object, the bundled resource is shown directly.
        if (sourceModel.urlsToLogos != null) {
            if (!AppUtils.isNullOrEmpty(sourceModel.urlsToLogos.medium)) {
                String urlToLogo = sourceModel.urlsToLogos.medium;
                DialogManager.getInstance().showImageDialog(
                        _activity,
                        sourceModel.description,
                        urlToLogo
                );
            } else if (!AppUtils.isNullOrEmpty(sourceModel.urlsToLogos.small)) {
                String urlToLogo = sourceModel.urlsToLogos.small;
                DialogManager.getInstance().showImageDialog(
                        _activity,
                        sourceModel.description,
                        urlToLogo
                );
            } else if (!AppUtils.isNullOrEmpty(sourceModel.urlsToLogos.large)) {
                String urlToLogo = sourceModel.urlsToLogos.large;
                DialogManager.getInstance().showImageDialog(
                        _activity,
                        sourceModel.description,
                        urlToLogo
                );
            } else {
                DialogManager.getInstance().showImageDialogWithResId(
                        _activity,
                        sourceModel.description,
                        sourceLogo
                );
            }
        } else {
            DialogManager.getInstance().showImageDialogWithResId(
                    _activity,
                    sourceModel.description,
                    sourceLogo
            );
        }
    }
}
