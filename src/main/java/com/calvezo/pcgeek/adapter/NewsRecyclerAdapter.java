/*
 * Fills news cards from a list of Article objects, with title, description, author, publish time,
 * an image, like and share states, and a small logo for the article's source. The logo is found by
 * matching the article's source id against the sources list through AppUtils. onCreateViewHolder
 * and onBindViewHolder hand off to createItemHolder and bindItemHolder, and the same news and
 * sources lists are passed to each holder.
 */
package com.calvezo.pcgeek.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.model.Article;
import com.calvezo.pcgeek.model.Source;
import com.calvezo.pcgeek.utils.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NewsRecyclerAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<Article> news;
    private ArrayList<Source> sources;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItemHolder((NewsRViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    public NewsRecyclerAdapter(List<Article> list, Activity activity, ArrayList<Source> arrayList) {
        this.news = list;
        this.activity = activity;
        this.sources = arrayList;
    }

    public NewsRViewHolder createItemHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with a null parent, so the parent's layout params are not applied to
        // the row root, unlike the other adapters that pass viewGroup and false.
        return new NewsRViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_item_news, null), this.news, this.activity, this.sources);
    }

    /**
     * A position outside the list, or a null list or article, leaves the holder unchanged.
     */
    public void bindItemHolder(NewsRViewHolder newsRViewHolder, int i) {
        if (i >= 0 && this.news != null && this.news.size() > i) {
            Article article = this.news.get(i);
            if (article != null) {
                AppUtils.setTextOrEmpty(newsRViewHolder.news_heading_tv, article.title);
                AppUtils.setTextOrEmpty(newsRViewHolder.news_description_tv, article.description);
                AppUtils.setTextOrEmpty(newsRViewHolder.source_name_tv, article.author);
                AppUtils.setTextOrEmpty(newsRViewHolder.time_elapsed_tv, article.publishedAt);
                // Picasso loads the image asynchronously into content_iv and shows the placeholder
                // until it arrives. An empty or null URL sets the placeholder directly, so a
                // recycled row does not keep an old image.
                if (!AppUtils.isNullOrEmpty(article.urlToImage)) {
                    Picasso.with(this.activity.getApplicationContext()).load(article.urlToImage).placeholder(R.mipmap.ic_placeholder).into(newsRViewHolder.content_iv);
                } else {
                    newsRViewHolder.content_iv.setImageResource(R.mipmap.ic_placeholder);
                }
                // Both buttons are set on every bind so recycled rows reflect this article's
                // flags.
                newsRViewHolder.share_iv.setLiked(article.isShared);
                newsRViewHolder.like_iv.setLiked(article.isLiked);
                // Any exception from the lookup, such as one from a null article.source, is
                // printed, and source_icon_iv gets the launcher icon.
                try {
                    Source source = AppUtils.findSourceById(article.source.id, this.sources);
                    if (source != null) {
                        newsRViewHolder.source_icon_iv.setImageResource(AppUtils.getSourceSmallLogo(source.id));
                    } else {
                        newsRViewHolder.source_icon_iv.setImageResource(R.mipmap.ic_launcher);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    newsRViewHolder.source_icon_iv.setImageResource(R.mipmap.ic_launcher);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (AppUtils.isListEmpty(this.news)) {
            return 0;
        }
        return this.news.size();
    }
}
