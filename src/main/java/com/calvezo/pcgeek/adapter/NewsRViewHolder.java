/*
 * Row holder for a news article list: it binds its views with ButterKnife, then wires two toggle
 * buttons and two click targets to the article at the holder's current adapter position in the
 * shared newsList. The like toggle sets isLiked and, for articles with a source, posts a bus event
 * carrying the article. The share toggle sets isShared and, when switched on, passes the article
 * url to AppUtils.shareText. The details text opens the article url, and the menu icon shows a
 * dialog with the source's logo, found in sourceList by the article's source id. Both lists are
 * held by reference and read at event time, so their order must match the adapter positions.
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
import com.calvezo.pcgeek.model.Article;
import com.calvezo.pcgeek.model.Source;
import com.calvezo.pcgeek.utils.AppUtils;
import com.calvezo.pcgeek.utils.DialogManager;
import com.calvezo.pcgeek.utils.events.BusEvent;
import com.like.LikeButton;
import com.like.OnLikeListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for two views; onClick tells them apart by view id.
 */
public class NewsRViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.source_icon_iv)
    public ImageView source_icon_iv;
    @BindView(R.id.source_name_tv)
    public TextView source_name_tv;
    @BindView(R.id.time_elapsed_tv)
    public TextView time_elapsed_tv;
    @BindView(R.id.menu_iv)
    public ImageView menu_iv;
    @BindView(R.id.parent_build_item_ll)
    public LinearLayout parent_build_item_ll;
    @BindView(R.id.news_heading_tv)
    public TextView news_heading_tv;
    @BindView(R.id.news_description_tv)
    public TextView news_description_tv;
    @BindView(R.id.content_iv)
    public ImageView content_iv;
    @BindView(R.id.like_iv)
    public LikeButton like_iv;
    @BindView(R.id.share_iv)
    public LikeButton share_iv;
    @BindView(R.id.more_details_tv)
    public TextView more_details_tv;

    /**
     * Indexed directly by getAdapterPosition(), so each index must be the article shown at that
     * position.
     */
    private List<Article> newsList;
    /**
     * Searched by source id only when the menu icon is tapped.
     */
    private ArrayList<Source> sourceList;
    private Activity activity;

    public NewsRViewHolder(View itemView, final List<Article> newsList, final Activity activity, final ArrayList<Source> sourceList) {
        super(itemView);
        // Binding must run before the listeners are attached below, because the view fields are
        // null until bound.
        ButterKnife.bind(this, itemView);
        this.newsList = newsList;
        this.activity = activity;
        this.sourceList = sourceList;

        like_iv.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Every handler in this class skips a negative result from getAdapterPosition(). Only non-negative
                // values are used as an index into newsList.
                int position = getAdapterPosition();
                if (position >= 0) {
                    Article article = newsList.get(position);
                    article.isLiked = true;
                    // The event is posted only when the article carries a source object; the
                    // isLiked flag is set either way.
                    postNotificationIfSourced(article);
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                int position = getAdapterPosition();
                if (position >= 0) {
                    Article article = newsList.get(position);
                    article.isLiked = false;
                    postNotificationIfSourced(article);
                }
            }
        });

        share_iv.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                int position = getAdapterPosition();
                if (position >= 0) {
                    Article article = newsList.get(position);
                    article.isShared = true;
                    // The toggle's on state doubles as the shared marker, and only the on
                    // transition triggers sharing.
                    AppUtils.shareText(article.url, activity);
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                int position = getAdapterPosition();
                if (position >= 0) {
                    Article article = newsList.get(position);
                    // Switching the toggle off only clears the flag; nothing is sent.
                    article.isShared = false;
                }
            }
        });

        // Both views route to onClick, which switches on their ids.
        more_details_tv.setOnClickListener(this);
        menu_iv.setOnClickListener(this);
    }

    /**
     * Guards against a null article or a missing source before posting.
     */
    private void postNotificationIfSourced(Article article) {
        if (article != null && article.source != null) {
            postNotificationEvent(article);
        }
    }

    private void postNotificationEvent(Article article) {
        // Posts on the default EventBus with the key string, a false flag and the article as
        // payload; any registered subscriber for BusEvent receives it.
        EventBus.getDefault().post(new BusEvent("event.confirm.notification.on", false, article));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        int pos;
        switch (id) {
            case R.id.more_details_tv:
                pos = getAdapterPosition();
                if (pos >= 0) {
                    Article article = newsList.get(pos);
                    if (article != null) {
                        String url = article.url;
                        // A null or empty url opens nothing.
                        if (!AppUtils.isNullOrEmpty(url)) {
                            AppUtils.openUrl(activity, url);
                        }
                    }
                }
                break;
            case R.id.menu_iv:
                pos = getAdapterPosition();
                if (pos >= 0) {
                    Article article = newsList.get(pos);
                    showSourceLogoDialog(article);
                }
                break;
        }
    }

    /**
     * Picks the logo image in the order medium, small, large url, then a bundled resource found
     * from the source id, and shows it with the source description.
     */
    private void showSourceLogoDialog(final Article article) {
        // Holds the error text until a source id is known, then the id itself
        String message = "Error displaying source data, Try clear data from app menu and restart application.";
        try {
            Source source = null;
            // message is replaced by the source id only when the article, its source and the id
            // are all present.
            if (article != null && article.source != null && article.source.id != null) {
                source = AppUtils.findSourceById(article.source.id, sourceList);
                message = article.source.id;
            }
            // Computed before the null check on source and used only by the two resource fallbacks
            // further down.
            int sourceLogo = AppUtils.getSourceLogo(article.source.id);
            // No matching entry in sourceList: an OK dialog shows message, which by now holds the
            // source id.
            if (source == null) {
                DialogManager.getInstance().showOkDialogWithResId(
                        activity,
                        message,
                        R.string.fa_info_circle
                );
                return;
            }
            // Example: medium empty and small set gives the small url; all three empty gives the
            // bundled resource.
            if (source.urlsToLogos != null) {
                if (!AppUtils.isNullOrEmpty(source.urlsToLogos.medium)) {
                    String urlToLogo = source.urlsToLogos.medium;
                    DialogManager.getInstance().showImageDialog(
                            activity,
                            source.description,
                            urlToLogo
                    );
                } else if (!AppUtils.isNullOrEmpty(source.urlsToLogos.small)) {
                    String urlToLogo = source.urlsToLogos.small;
                    DialogManager.getInstance().showImageDialog(
                            activity,
                            source.description,
                            urlToLogo
                    );
                } else if (!AppUtils.isNullOrEmpty(source.urlsToLogos.large)) {
                    String urlToLogo = source.urlsToLogos.large;
                    DialogManager.getInstance().showImageDialog(
                            activity,
                            source.description,
                            urlToLogo
                    );
                } else {
                    DialogManager.getInstance().showImageDialogWithResId(
                            activity,
                            source.description,
                            sourceLogo
                    );
                }
            } else {
                DialogManager.getInstance().showImageDialogWithResId(
                        activity,
                        source.description,
                        sourceLogo
                );
            }
        } catch (Exception e) {
            // Any exception thrown above ends here; the dialog shows message, still the generic
            // text unless a source id was read, followed by the exception's text.
            e.printStackTrace();
            DialogManager.getInstance().showOkDialogWithResId(activity, message + "\n Error: " + e.getMessage(), R.string.fa_info_circle);
        }
    }
}
