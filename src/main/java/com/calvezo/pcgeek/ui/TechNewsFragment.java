/*
 * Loads the day's technology news sources and then their articles. For each, it tries the local
 * Paper cache first, then the Firebase node keyed by today's date, then the REST API. Whatever the
 * API returns is written to the cache and uploaded under today's date, so later loads that day
 * stop at an earlier step. Sources go into AppData's tech list and are announced on the bus as
 * "event.loaded.tech.sources". Articles go into AppData.techArticles, which feeds the list
 * adapter. Articles are fetched only after sources are shown, and the retry text restarts the
 * whole chain.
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

public class TechNewsFragment extends LoaderFragment {

    @BindView(R.id.list_rv)
    RecyclerView list_rv;
    @BindView(R.id.retry_tv)
    TextView retry_tv;
    /**
     * Created on the first display and then kept. showArticles rebuilds it only when the
     * RecyclerView no longer holds this instance.
     */
    NewsRecyclerAdapter articleAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(getContext(), inflater.inflate(R.layout.fragment_builds, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Retry is attached first, and loading then starts from sources. Articles follow from
        // showSources.
        setupRetry();
        fetchSources();
    }

    /**
     * A date is required because both the cache key and the Firebase child are named by it. A
     * cache hit shows sources at once. Otherwise a single read of "tech_sources" decides between
     * parsing that node and calling the API.
     */
    private void fetchSources() {

        showLoader();

        final String today = AppUtils.getTodayDate();

        if (AppUtils.isNullOrEmpty(today)) {
            showErrorMessage("Error: Your Device has incorrect Date, Please correct to get news.");
            return;
        }

        // The key changes with the date, so a cached entry serves only the day it was written. For
        // a date string T, the key is "sourcesVer2entech_sourcesT".
        final String cacheKey = "sourcesVer2" + "entech_sources" + today;

        // The empty branch is the cache hit: restoreSourcesFromCache has already shown the
        // sources.
        if (restoreSourcesFromCache(cacheKey)) {

        } else FirebaseHelper.getInstance().getDatabase().getReference("tech_sources").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Only today's child counts. A node that holds other dates alone still sends the
                // load to the API.
                if (snapshot != null && snapshot.hasChild(today)) {
                    parseSources(snapshot, cacheKey, today);
                } else {
                    fetchSourcesFromApi(today, cacheKey);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Cancellation only shows a message. Unlike the API failure path, it posts no bus
                // event.
                showErrorMessage("OOPS!! Network Error, Please try again after some time.");
            }
        });
    }

    /**
     * Runs the same three-step lookup as fetchSources, but for articles under "tech_articles" with
     * a key such as "everythingVer2entech_articlesT". The sources are handed on to the adapter
     * and, on an API call, supply the ids to query.
     */
    private void fetchArticles(final ArrayList<Source> sources) {

        showLoader();

        final String today = AppUtils.getTodayDate();

        if (AppUtils.isNullOrEmpty(today)) {
            showErrorMessage("Error: Your Device has incorrect Date, Please correct to get news.");
            return;
        }
        final String cacheKey = "everythingVer2" + "entech_articles" + today;

        if (restoreArticlesFromCache(cacheKey, sources)) {

        } else FirebaseHelper.getInstance().getDatabase().getReference("tech_articles").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot != null && snapshot.hasChild(today)) {
                    parseArticles(snapshot, cacheKey, today, sources);
                } else {
                    fetchArticlesFromApi(sources, cacheKey, today);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                showErrorMessage("OOPS!! Network Error, Please try again after some time.");
            }
        });
    }

    /**
     * Returns true only when a non-empty list was read and shown. In every other case it returns
     * false, so the caller goes on to Firebase.
     */
    private boolean restoreArticlesFromCache(String cacheKey, final ArrayList<Source> sources) {
        try {
            if (Paper.book("build_pc_db").contains(cacheKey)) {
                // techArticles is assigned before the empty check, so even an empty cached list
                // replaces it.
                AppData.getInstance().techArticles = Paper.book("build_pc_db").read(cacheKey);

                if (!AppUtils.isListEmpty(AppData.getInstance().techArticles)) {

                    showArticles(AppData.getInstance().techArticles, sources);

                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A read that throws deletes the entry, so the next attempt skips the cache instead of
            // failing on it again.
            Paper.book("build_pc_db").delete(cacheKey);
        }
        return false;
    }

    /**
     * Callers set techArticles to articles before calling. The adapter built from techArticles
     * for the view therefore shows the same list as articles.
     */
    private void showArticles(ArrayList<Article> articles, final ArrayList<Source> sources) {

        // Returns without touching the views when AppUtils.isFragmentAlive reports false. This
        // matters because the method runs from asynchronous callbacks.
        if (!AppUtils.isFragmentAlive(this, getActivity())) return;

        // A view made anew (the fragment back from the back stack) gets the adapter again, over
        // the list loaded now.
        if (articleAdapter == null || list_rv.getAdapter() != articleAdapter) {
            articleAdapter = new NewsRecyclerAdapter(
                    AppData.getInstance().techArticles,
                    getActivity(), sources
            );
            list_rv.setLayoutManager(new LinearLayoutManager(getContext()));
            list_rv.setAdapter(articleAdapter);
        }

        // An empty list keeps the adapter but shows the error view instead of the content.
        if (!AppUtils.isListEmpty(articles)) {
            articleAdapter.notifyDataSetChanged();
            showContentView();
        } else {
            showErrorView();
        }
    }

    /**
     * Asks the API for English technology sources. On success they are cached, uploaded under
     * today's date and shown, and showing them starts the article load.
     */
    private void fetchSourcesFromApi(final String today, final String cacheKey) {

        NewsClient.getApi(getContext()).getSourcesByCategory(
                "en",
                "technology",
                "YOUR_NEWS_API_KEY"
        )
                .enqueue(new Callback<SourceList>() {
                    @Override
                    public void onResponse( Call<SourceList> call,  Response<SourceList> response) {
                        if (!AppUtils.isFragmentAlive(TechNewsFragment.this, getActivity())) return;

                        // A response with no body posts a failed "event.loaded.tech.sources"
                        // before the error view appears, so bus listeners learn that the load
                        // ended.
                        if (!AppUtils.hasResponseBody(response)) {
                            SingletonBus.INSTANCE.post(new BusEvent(
                                    "event.loaded.tech.sources",
                                    false,
                                    null
                            ));
                            showErrorView();
                            return;
                        }

                        // An empty source list shows the error view without posting any bus event.
                        if (AppUtils.isListEmpty(response.body().sources)) {
                            showErrorView();
                            return;
                        }

                        final ArrayList<Source> sources = response.body().sources;

                        if (AppUtils.isListEmpty(sources)) return;

                        // The list is cached before the upload is started, so the next load today
                        // is served locally whatever the upload's outcome.
                        Paper.book("build_pc_db").write(cacheKey, sources);


                        // Both listeners are empty, so the upload's result never changes what is
                        // displayed.
                        FirebaseHelper.getInstance().updateChild(
                                false,
                                "tech_sources",
                                today,
                                sources,
                                new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete( Task<Void> task) {

                                    }
                                }, new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {

                                    }
                                }
                        );

                        showSources(sources);
                    }

                    @Override
                    public void onFailure( Call<SourceList> call, Throwable t) {
                        // Once the fragment is gone, neither the bus event nor the error view is
                        // produced.
                        if (!AppUtils.isFragmentAlive(TechNewsFragment.this, getActivity())) return;
                        SingletonBus.INSTANCE.post(new BusEvent(
                                "event.loaded.tech.sources",
                                false,
                                null
                        ));
                        showErrorView();
                    }
                });
    }

    /**
     * Reads the whole node as a map from date string to source list and uses only today's entry. A
     * missing or empty entry leaves the view as it is.
     */
    private void parseSources( DataSnapshot snap, String cacheKey, String today) {
        if (!AppUtils.isFragmentAlive(this, getActivity())) return;

        Map<String, ArrayList<Source>> reads = snap.getValue(new GenericTypeIndicator<Map<String, ArrayList<Source>>>() {
        });

        if (!AppUtils.isMapEmpty(reads)) {
            ArrayList<Source> sources = reads.get(today);

            if (!AppUtils.isListEmpty(sources)) {
                Paper.book("build_pc_db").write(cacheKey, sources);
                if (!AppUtils.isListEmpty(sources))
                    showSources(sources);
                return;
            }
        }
    }

    /**
     * Works like parseSources, but for articles. Here a non-empty map with no articles for today
     * shows the error view, while an empty map changes nothing.
     */
    private void parseArticles( DataSnapshot snapshot, String cacheKey, String today, ArrayList<Source> sources) {
        if (!AppUtils.isFragmentAlive(this, getActivity())) return;

        Map<String, ArrayList<Article>> reads = snapshot.getValue(new GenericTypeIndicator<Map<String, ArrayList<Article>>>() {
        });

        if (!AppUtils.isMapEmpty(reads)) {
            ArrayList<Article> articles = reads.get(today);

            if (!AppUtils.isListEmpty(articles)) {
                Paper.book("build_pc_db").write(cacheKey, articles);
                if (!AppUtils.isListEmpty(articles)) {
                    AppData.getInstance().techArticles = articles;
                    showArticles(articles, sources);
                    return;
                }
            }
            showErrorView();
        }
    }

    /**
     * Returns true only when a non-empty cached list was shown. A read that throws deletes the
     * entry, so the next call goes on to Firebase.
     */
    private boolean restoreSourcesFromCache(String cacheKey) {
        try {
            if (Paper.book("build_pc_db").contains(cacheKey)) {
                ArrayList<Source> sources = Paper.book("build_pc_db").read(cacheKey);

                if (!AppUtils.isListEmpty(sources)) {
                    showSources(sources);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Paper.book("build_pc_db").delete(cacheKey);
        }
        return false;
    }

    /**
     * Stores the sources in AppData, starts the article load and then posts a successful
     * "event.loaded.tech.sources". By the time the event goes out, the article lookup has already
     * begun.
     */
    private void showSources(ArrayList<Source> sources) {
        if (!AppUtils.isFragmentAlive(this, getActivity())) return;
        // The existing list is cleared and refilled rather than replaced, so the same list object
        // stays in AppData. A null list is created first.
        if (AppData.getInstance().getTechSources() == null) {
            AppData.getInstance().setTechSources(new ArrayList<Source>());
        } else AppData.getInstance().getTechSources().clear();

        AppData.getInstance().getTechSources().addAll(sources);

        fetchArticles(sources);

        SingletonBus.INSTANCE.post(new BusEvent(
                "event.loaded.tech.sources",
                true,
                null
        ));
    }

    /**
     * Retry restarts from sources, not articles. A failure at either stage therefore reruns the
     * whole chain, cache checks included.
     */
    private void setupRetry() {
        retry_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchSources();
            }
        });
    }

    /**
     * Builds one request for all sources: their ids joined by commas, plus a single sort order.
     * Nothing is requested when the list is empty.
     */
    private void fetchArticlesFromApi(final ArrayList<Source> sources, final String cacheKey, final String today) {
        if (!AppUtils.isListEmpty(sources)) {

            int total = sources.size();
            String sourcesId = "";
            String sort = "latest";

            // Join the source ids with commas and pick a sort order they support
            for (int i = 0; i < total; i++) {
                Source source = sources.get(i);
                if (source == null) continue;

                // Every id except the last gets a trailing comma. For ids a, b and c the string
                // grows "a,", "a,b,", "a,b,c", and a single source gives just "a".
                if (total > 1 && i != total - 1)
                    sourcesId = sourcesId + source.id + ",";
                else if (total == 1)
                    sourcesId = source.id;
                else
                    sourcesId = sourcesId + source.id;

                // Each source that offers sort options overwrites sort, so the last such source
                // decides. It gets "latest" if offered, else "top", else its first option; for
                // ["top","popular"] the result is "top". If no source offers options, "latest"
                // stays.
                if (!AppUtils.isListEmpty(source.sortBysAvailable)) {
                    sort = source.sortBysAvailable.contains("latest") ? "latest" :
                            source.sortBysAvailable.contains("top") ? "top" : source.sortBysAvailable.get(0);
                }
            }

            if (AppUtils.isNullOrEmpty(sourcesId)) showErrorView();

            NewsClient.getApi(getContext()).everyThing(
                    sourcesId,
                    sort,
                    "YOUR_NEWS_API_KEY",
                    50
            )
                    .enqueue(new Callback<ArticleList>() {
                        @Override
                        public void onResponse( Call<ArticleList> call,  Response<ArticleList> response) {
                            // A missing body or a non-success status both end at the error view,
                            // with nothing cached or uploaded.
                            if (!AppUtils.hasResponseBody(response) || !response.isSuccessful()) {
                                showErrorView();
                                return;
                            }

                            final ArrayList<Article> articles = response.body().articles;

                            if (AppUtils.isListEmpty(articles)) {
                                showErrorView();
                                return;
                            }

                            // techArticles must be set before showArticles, because the adapter
                            // is built from AppData rather than from the argument.
                            Paper.book("build_pc_db").write(cacheKey, articles);

                            AppData.getInstance().techArticles = articles;

                            FirebaseHelper.getInstance().updateChild(
                                    false,
                                    "tech_articles",
                                    today,
                                    articles,
                                    new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete( Task<Void> task) {

                                        }
                                    }, new OnFailureListener() {
                                        @Override
                                        public void onFailure( Exception e) {

                                        }
                                    }
                            );

                            // response.body().articles is the same list just stored in
                            // techArticles, so the adapter and the empty check both see one list.
                            showArticles(response.body().articles, sources);
                        }

                        @Override
                        public void onFailure( Call<ArticleList> call, Throwable t) {
                            // A failed request shows the error view, and nothing is cached or
                            // uploaded.
                            showErrorView();
                        }
                    });
        }
    }

}
