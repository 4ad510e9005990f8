/*
 * Loads a set of news sources and then articles from them, showing the articles in a list and
 * keeping both for the current date. loadNews and loadArticles follow one pattern: a Paper entry
 * keyed by a prefix plus today's date, then that date's child in a Realtime Database node, and
 * last the news API through NewsClient, whose results are written back to Paper and the database.
 * showSources stores the sources in AppData and starts loadArticles, and displayArticles draws
 * from AppData's gamingArticles, so that field is set before each call. The source outcome goes
 * out on SingletonBus, true from showSources, false when the API call fails or returns no body.
 */
package com.calvezo.pcgeek.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.adapter.NewsRecyclerAdapter;
import com.calvezo.pcgeek.model.Article;
import com.calvezo.pcgeek.model.ArticleList;
import com.calvezo.pcgeek.model.Source;
import com.calvezo.pcgeek.model.SourceList;
import com.calvezo.pcgeek.rest_controller.NewsClient;
import com.calvezo.pcgeek.utils.AppData;
import com.calvezo.pcgeek.utils.AppUtils;
import com.calvezo.pcgeek.utils.FirebaseHelper;
import com.calvezo.pcgeek.utils.events.BusEvent;
import com.calvezo.pcgeek.utils.events.SingletonBus;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GamingNewsFragment extends LoaderFragment {

    @BindView(R.id.list_rv)
    RecyclerView list_rv;
    @BindView(R.id.retry_tv)
    TextView retry_tv;
    /**
     * Kept across view re-creation; displayArticles builds a new one when list_rv no longer holds
     * it.
     */
    NewsRecyclerAdapter newsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(getContext(),
            inflater.inflate(R.layout.fragment_builds, container, false));
    }

    /**
     * Retry is wired before the first load so a failure can be retried; each new view starts the
     * chain again, first from the caches.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRetry();
        loadNews();
    }

    private void loadNews() {
        showLoader();
        /** these sources are used for Gaming news **/
        String date = AppUtils.getTodayDate();
        // Every cache key depends on today's date, so a null or empty date stops here with a
        // message and no request.
        if (AppUtils.isNullOrEmpty(date)) {
            showErrorMessage("Error: Your Device has incorrect Date, Please correct to get news.");
            return;
        }
        String bookName = "sourcesVer2engame_sources" + date;
        // A cache hit has already gone through showSources; otherwise the whole game_sources node
        // is read once and the date's child is looked for in it.
        if (!tryLoadCachedSources(bookName)) {
            // Firebase keeps one child per date under this node
            FirebaseHelper.getInstance().getDatabase().getReference("game_sources").addListenerForSingleValueEvent(new ValueEventListener() {

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot != null && dataSnapshot.hasChild(date)) {
                        cacheSources(dataSnapshot, bookName, date);
                        return;
                    }
                    // No child for the date, or no snapshot, falls back to the news API.
                    fetchSources(bookName, date);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // This path shows its message without posting a bus event.
                    showErrorMessage("OOPS!! Network Error, Please try again after some time.");
                }
            });
        }
    }

    /**
     * Same lookup order as loadNews under article keys; the sources travel along for the API query
     * and the adapter.
     */
    private void loadArticles(ArrayList<Source> sources) {
        showLoader();
        String date = AppUtils.getTodayDate();
        if (AppUtils.isNullOrEmpty(date)) {
            showErrorMessage("Error: Your Device has incorrect Date, Please correct to get news.");
            return;
        }
        String bookName = "everythingVer2engame_articles" + date;
        if (!tryLoadCachedArticles(bookName, sources)) {
            FirebaseHelper.getInstance().getDatabase().getReference("game_articles").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot != null && dataSnapshot.hasChild(date)) {
                        cacheArticles(dataSnapshot, bookName, date, sources);
                        return;
                    }
                    fetchArticles(sources, bookName, date);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    showErrorMessage("OOPS!! Network Error, Please try again after some time.");
                }
            });
        }
    }

    /**
     * Joins the ids of non-null sources with commas: for ids a, b and c the loop gives "a,", then
     * "a,b,", then "a,b,c" on the last index, and one source yields its id alone. Each non-null
     * source with a non-empty sortBysAvailable list overwrites sortBy, so the last such source
     * decides: latest if offered, else top, else its first option; with none, latest stays.
     */
    private void fetchArticles(ArrayList<Source> sources, String bookName, String date) {
        // A null or empty list sends no request.
        if (!AppUtils.isListEmpty(sources)) {
            String sortBy = "latest";
            String sourcesId = "";
            int total = sources.size();
            for (int i = 0; i < total; i++) {
                Source s = sources.get(i);
                if (s != null) {
                    if (total > 1 && i != (total - 1)) {
                        sourcesId = sourcesId + s.id + ",";
                    } else if (total == 1) {
                        sourcesId = s.id;
                    } else {
                        sourcesId = sourcesId + s.id;
                    }
                    if (!AppUtils.isListEmpty(s.sortBysAvailable)) {
                        if (s.sortBysAvailable.contains("latest")) {
                            sortBy = "latest";
                        } else if (s.sortBysAvailable.contains("top")) {
                            sortBy = "top";
                        } else {
                            sortBy = s.sortBysAvailable.get(0);
                        }
                    }
                }

            }
            if (AppUtils.isNullOrEmpty(sourcesId)) {
                showErrorView();
            }
            Call<ArticleList> call = NewsClient.getApi(getContext())
                .everyThing(sourcesId, sortBy, "YOUR_NEWS_API_KEY", 30);
            call.enqueue(new Callback<ArticleList>() {
                @Override
                public void onResponse(Call<ArticleList> call, Response<ArticleList> response) {
                    // Both a body and a successful status are required; an empty article list also
                    // ends in the error view.
                    if (AppUtils.hasResponseBody(response) && response.isSuccessful()) {
                        ArrayList<Article> articles = response.body().articles;
                        if (!AppUtils.isListEmpty(articles)) {
                            Paper.book("build_pc_db").write(bookName, articles);
                            AppData.getInstance().gamingArticles = articles;

                            // Uploads the day's articles under game_articles so a later load finds
                            // them in the database; the callbacks are empty, so the upload's
                            // outcome doesn't affect what is shown.
                            FirebaseHelper.getInstance().updateChild(false, "game_articles", date,
                                articles, new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {

                                    }
                                }, new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {

                                    }
                                });
                            displayArticles(response.body().articles, sources);
                            return;
                        }
                    }
                    showErrorView();
                }

                @Override
                public void onFailure(Call<ArticleList> call, Throwable t) {
                    showErrorView();
                }
            });
        }
    }

    /**
     * Fills AppData's gamingArticles straight from Paper and reports true only when that list is
     * non-empty and has been handed to displayArticles. If reading throws, the entry is deleted
     * and false lets the caller fetch it anew.
     */
    private boolean tryLoadCachedArticles(String bookName, ArrayList<Source> sources) {
        try {
            if (Paper.book("build_pc_db").contains(bookName)) {
                AppData.getInstance().gamingArticles = Paper.book("build_pc_db").read(bookName);
                if (!AppUtils.isListEmpty(AppData.getInstance().gamingArticles)) {
                    displayArticles(AppData.getInstance().gamingArticles, sources);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Paper.book("build_pc_db").delete(bookName);
        }
        return false;
    }

    /**
     * The adapter is created once for each view over AppData's gamingArticles, so callers set
     * gamingArticles before calling. The argument only decides between the content view and the
     * error view. Nothing happens once the fragment is no longer alive.
     */
    private void displayArticles(ArrayList<Article> gamingArticles, ArrayList<Source> sources) {
        if (!AppUtils.isFragmentAlive(GamingNewsFragment.this, getActivity())) {
            return;
        }
        // A view made anew (the fragment back from the back stack) gets the adapter again, over
        // the list loaded now.
        if (newsAdapter == null || list_rv.getAdapter() != newsAdapter) {
            newsAdapter = new NewsRecyclerAdapter(AppData.getInstance().gamingArticles,
                getActivity(), sources);
            list_rv.setLayoutManager(new LinearLayoutManager(getContext()));
            list_rv.setAdapter(newsAdapter);
        }
        if (!AppUtils.isListEmpty(gamingArticles)) {
            newsAdapter.notifyDataSetChanged();
            showContentView();
        } else {
            showErrorView();
        }
    }

    /**
     * Asks the API for English entertainment sources and narrows them with filterAllowedSources;
     * an empty list before or after filtering shows the error view without a bus event. Kept
     * sources go to Paper, to game_sources under the date in the database, and then to
     * showSources.
     */
    private void fetchSources(String bookName, String date) {
        Call<SourceList> call = NewsClient.getApi(getContext())
            .getSourcesByCategory("en", "entertainment", "YOUR_NEWS_API_KEY");
        call.enqueue(new Callback<SourceList>() {
            @Override
            public void onResponse(Call<SourceList> call, Response<SourceList> response) {
                // The response can arrive after the fragment is gone, so it stops before touching
                // views.
                if (!AppUtils.isFragmentAlive(GamingNewsFragment.this, getActivity())) {
                    return;
                }
                if (AppUtils.hasResponseBody(response)) {

                    if (AppUtils.isListEmpty(response.body().sources)) {
                        showErrorView();
                        return;
                    }
                    ArrayList<Source> sources = AppUtils.filterAllowedSources(response.body().sources);
                    if (AppUtils.isListEmpty(sources)) {
                        showErrorView();
                        return;
                    }
                    if (!AppUtils.isListEmpty(sources)) {
                        Paper.book("build_pc_db").write(bookName, sources);
                        FirebaseHelper.getInstance().updateChild(false, "game_sources", date,
                            sources, new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {

                                }
                            }, new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {

                                }
                            });
                        showSources(sources);

                        return;
                    }
                }
                // Reached only when the response has no body.
                SingletonBus.INSTANCE.post(new BusEvent("event.loaded.game.sources", false, null));
                showErrorView();
            }

            @Override
            public void onFailure(Call<SourceList> call, Throwable t) {
                if (!AppUtils.isFragmentAlive(GamingNewsFragment.this, getActivity())) {
                    return;
                }
                SingletonBus.INSTANCE.post(new BusEvent("event.loaded.game.sources", false, null));
                showErrorView();
            }
        });
    }

    /**
     * The node is read as a map from date to source list, and only today's entry is used; it is
     * copied to Paper so the next load stops at the local cache. An empty map or day list returns
     * without changing the view.
     */
    private void cacheSources(DataSnapshot dataSnapshot, String bookName, String date) {
        Map<String, ArrayList<Source>> cachedItems = dataSnapshot.getValue(new GenericTypeIndicator
            <Map<String, ArrayList<Source>>>() {
        });
        if (!AppUtils.isMapEmpty(cachedItems)) {
            ArrayList<Source> sources = cachedItems.get(date);
            if (!AppUtils.isListEmpty(sources)) {
                Paper.book("build_pc_db").write(bookName, sources);
                if (!AppUtils.isListEmpty(sources)) {
                    showSources(sources);
                }
            }
        }
    }

    /**
     * Same map shape as cacheSources but for articles; an empty map returns without changing the
     * view, while a present map with no articles for the date shows the error view.
     */
    private void cacheArticles(DataSnapshot dataSnapshot, String bookName, String date, ArrayList<Source> sources) {
        if (!AppUtils.isFragmentAlive(GamingNewsFragment.this, getActivity())) {
            return;
        }
        Map<String, ArrayList<Article>> cachedItems = dataSnapshot.getValue(new GenericTypeIndicator
            <Map<String, ArrayList<Article>>>() {
        });
        if (!AppUtils.isMapEmpty(cachedItems)) {
            ArrayList<Article> articles = cachedItems.get(date);
            if (!AppUtils.isListEmpty(articles)) {
                Paper.book("build_pc_db").write(bookName, articles);
                if (!AppUtils.isListEmpty(articles)) {
                    AppData.getInstance().gamingArticles = articles;
                    displayArticles(articles, sources);
                    return;
                }
            }
            showErrorView();
        }
    }

    /**
     * True only after showSources has been given a non-empty cached list; a read that throws
     * deletes the entry so the caller goes on to the database.
     */
    private boolean tryLoadCachedSources(String bookName) {
        try {
            if (Paper.book("build_pc_db").contains(bookName)) {
                ArrayList<Source> cachedItems = Paper.book("build_pc_db").read(bookName);
                if (!AppUtils.isListEmpty(cachedItems)) {
                    showSources(cachedItems);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Paper.book("build_pc_db").delete(bookName);
        }
        return false;
    }

    /**
     * Replaces the contents of AppData's gaming sources with these sources and starts the article
     * load. The success event is posted only after that call returns.
     */
    private void showSources(ArrayList<Source> cachedItems) {
        if (!AppUtils.isFragmentAlive(GamingNewsFragment.this, getActivity())) {
            return;
        }
        // The list object is refilled rather than replaced when it exists, so holders of the
        // reference from getGamingSources see the new sources.
        if (AppData.getInstance().getGamingSources() == null) {
            AppData.getInstance().setGamingSources(new ArrayList<>());
        } else {
            AppData.getInstance().getGamingSources().clear();
        }
        AppData.getInstance().getGamingSources().addAll(cachedItems);
        // loadArticles can display cached articles before returning, so listeners may get the
        // event after the list is already shown.
        loadArticles(cachedItems);

//        send event
        SingletonBus.INSTANCE.post(new BusEvent("event.loaded.game.sources", true, null));
    }

    /**
     * Retry restarts from the sources, so whatever was cached on the way is reused.
     */
    private void setupRetry() {
        retry_tv.setOnClickListener(new
            View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadNews();
                }
            });

    }
}
