/*
 * Drives MainActivity's news features against a MockWebServer. Before each test, the answers map
 * is filled and ApiConstants.newsBaseUrl is pointed at the server; the dispatcher records every
 * path in asked and replies from the first answer key the path contains, or with 500. Tests change
 * answers before startMain to change the replies, and read asked to prove which requests went out.
 * Rows are found after forcing a fixed-size layout, because the lists are not laid out otherwise.
 */
package com.calvezo.pcgeek.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvezo.pcgeek.AppHost;
import com.calvezo.pcgeek.AppTestCase;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.adapter.NewsRViewHolder;
import com.calvezo.pcgeek.model.ActiveSourceStore;
import com.calvezo.pcgeek.model.Article;
import com.calvezo.pcgeek.model.Source;
import com.calvezo.pcgeek.rest_controller.ApiConstants;
import com.calvezo.pcgeek.services.NotificationService;
import com.calvezo.pcgeek.utils.AppUtils;
import com.google.firebase.database.FirebaseDatabase;
import com.like.LikeButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import io.paperdb.Paper;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The two news tabs and the sources panel, with the news API answered by a server on this machine. */
public class NewsTest extends AppTestCase {
    /**
     * Each test gets its own server, started in serveNews and shut down in stopServer.
     */
    private final MockWebServer server = new MockWebServer();
    /** Answers (JSON, ' for ") by a query value that the request path contains; anything else fails. */
    private final Map<String, String> answers = Collections.synchronizedMap(new HashMap<>());
    /**
     * Every request path in arrival order. It is synchronized, like answers, because the
     * dispatcher runs on server threads while the test thread reads it.
     */
    private final List<String> asked = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void serveNews() throws Exception {
        // The entertainment sources are IGN and ESPN and the technology source is The Verge;
        // article answers are keyed by their sources= value.
        answers.put("category=entertainment", "{'sources':[{'id':'ign','name':'IGN'},{'id':'espn','name':'ESPN'}]}");
        answers.put("category=technology", "{'sources':[{'id':'the-verge','name':'The Verge'}]}");
        answers.put("sources=ign", "{'articles':[" + article("ign", "Game one") + "," + article("ign", "Game two") + "]}");
        answers.put("sources=the-verge", "{'articles':[" + article("the-verge", "Chip news") + "]}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath());
                // Keys are tried in HashMap order, which is unspecified, so no path may contain
                // two keys.
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (request.getPath().contains(answer.getKey())) {
                        // Every ' becomes ", so answer text cannot carry a literal apostrophe.
                        return new MockResponse().setBody(answer.getValue().replace('\'', '"'));
                    }
                }
                // Unmatched paths get 500, which the failure test relies on after removing the ign
                // answer.
                return new MockResponse().setResponseCode(500);
            }
        });
        server.start();
        // App requests resolve under /v2/, for example /v2/everything?sources=ign&….
        ApiConstants.newsBaseUrl = server.url("/v2/").toString();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static String article(String source, String title) {
        return "{'source':{'id':'" + source + "','name':'" + source.toUpperCase() + "'},'title':'" + title + "',"
                + "'description':'All about " + title + "','url':'http://example.com/" + title.replace(' ', '-') + "','publishedAt':'2019-03-01'}";
    }

    /**
     * Returns the first fragment of the type the activity's fragment manager holds, or fails
     * naming it.
     */
    private static <T> T tab(MainActivity main, Class<T> type) {
        for (Object fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @SuppressWarnings("unchecked")
    private static <T extends RecyclerView.ViewHolder> T row(RecyclerView list, int position) {
        // Forces a 720 × 2000 measure and layout so the list binds rows; without a layout,
        // findViewHolderForAdapterPosition finds no holder. The cast uses the holder type the
        // caller asks for.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return (T) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void newsTabsShowArticlesFromTheNewsApi() throws Exception {
        MainActivity main = startMain();
        GamingNewsFragment gaming = tab(main, GamingNewsFragment.class);
        assertEquals(View.VISIBLE, gaming.list_rv.getVisibility());
        // Both articles come from the sources=ign answer, so the gaming tab requested articles for
        // ign.
        assertEquals(2, gaming.list_rv.getAdapter().getItemCount());
        NewsRViewHolder first = row(gaming.list_rv, 0);
        assertEquals("Game one", first.news_heading_tv.getText().toString());
        assertEquals("All about Game one", first.news_description_tv.getText().toString());
        assertEquals("2019-03-01", first.time_elapsed_tv.getText().toString());

        first.more_details_tv.performClick();
        assertEquals("http://example.com/Game-one", shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getDataString());

        // Liking an article asks about its source's name; OK adds the source id "ign" to the
        // active sources.
        first.like_iv.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Turn on notifications from IGN ?",
                ((TextView) ask.findViewById(R.id.msg_tv)).getText().toString());
        ask.findViewById(R.id.ok_tv).performClick();
        assertTrue(ActiveSourceStore.getInstance(main).activeSources.contains("ign"));

        TechNewsFragment tech = tab(main, TechNewsFragment.class);
        assertEquals("Chip news", NewsTest.<NewsRViewHolder>row(tech.list_rv, 0).news_heading_tv.getText().toString());
        // asked.toString() is the failure message, so a mismatch lists every requested path.
        assertTrue(asked.toString(), asked.contains("/v2/everything?sources=ign&sortBy=latest&apiKey=YOUR_NEWS_API_KEY&pagesize=30"));

        first.menu_iv.performClick(); // the source's logo, in the image dialog
        ShadowDialog.getLatestDialog().findViewById(R.id.close_tv).performClick();
        // The same like button now asks to disable notifications, and OK removes "ign".
        first.like_iv.performClick(); // turned off again
        assertEquals(main.getString(R.string.msg_sure_disable_notifications) + "IGN ?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg_tv)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        assertFalse(ActiveSourceStore.getInstance(main).activeSources.contains("ign"));
        main.findViewById(R.id.news_item).performClick();
        // The sources panel then shows ign unliked in row 0.
        assertFalse(((LikeButton) row(main.news_sources_rv, 0).itemView.findViewById(R.id.like_btn)).isLiked());
    }

    @Test
    public void todaysCacheIsUsedBeforeTheDatabaseAndTheApi() throws Exception {
        // Cache keys end in today's date, so these entries are read as today's gaming sources and
        // articles.
        String today = AppUtils.getTodayDate();
        Source cached = new Source();
        cached.id = "polygon";
        Article story = new Article();
        story.source = cached;
        story.title = "Cached story";
        Paper.book("build_pc_db").write("sourcesVer2engame_sources" + today, new ArrayList<>(Collections.singletonList(cached)));
        Paper.book("build_pc_db").write("everythingVer2engame_articles" + today, new ArrayList<>(Collections.singletonList(story)));
        // The database also holds a sources list for today naming ign, yet the tab shows only the
        // cached story.
        FirebaseDatabase.getInstance().getReference("game_sources")
                .child(today).setValue(Collections.singletonList(Collections.singletonMap("id", "ign")));

        MainActivity main = startMain();
        RecyclerView list = tab(main, GamingNewsFragment.class).list_rv;
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Cached story", NewsTest.<NewsRViewHolder>row(list, 0).news_heading_tv.getText().toString());
        // No recorded request asks for entertainment sources or ign articles.
        for (String path : asked) {
            assertFalse(path, path.contains("entertainment") || path.contains("sources=ign"));
        }
    }

    @Test
    public void aTabWhoseViewIsMadeAgainShowsItsArticlesAgain() throws Exception {
        MainActivity main = startMain();
        TechNewsFragment tech = tab(main, TechNewsFragment.class);
        // Detaching and attaching destroys and remakes the view while keeping the fragment, so
        // list_rv is then the new view's list.
        main.getSupportFragmentManager().beginTransaction().detach(tech).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tech).commitNow();
        AppHost.settle(1000);
        assertEquals("Chip news", NewsTest.<NewsRViewHolder>row(tech.list_rv, 0).news_heading_tv.getText().toString());
    }

    @Test
    public void anApiFailureShowsTheErrorViewAndRetryRecovers() throws Exception {
        // Without this answer the ign article request gets 500; the saved text is put back before
        // Retry.
        String articles = answers.remove("sources=ign");
        MainActivity main = startMain();
        GamingNewsFragment gaming = tab(main, GamingNewsFragment.class);
        View error = gaming.getView().findViewById(R.id.error_ll);
        assertEquals(View.VISIBLE, error.getVisibility());

        answers.put("sources=ign", articles);
        // Retry fetches again and hides the error view once the two articles arrive.
        gaming.retry_tv.performClick();
        AppHost.settle(1000);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(2, gaming.list_rv.getAdapter().getItemCount());
    }

    @Test
    public void sourcesPanelListsTheLoadedSourcesAndALikeActivatesOne() throws Exception {
        ActiveSourceStore store = ActiveSourceStore.getInstance(RuntimeEnvironment.getApplication());
        // ign is made active and saved before launch, so its like button starts liked.
        store.activeSources.add("ign");
        ActiveSourceStore.saveInstance(store, RuntimeEnvironment.getApplication());
        MainActivity main = startMain();
        main.findViewById(R.id.news_item).performClick();
        assertEquals(View.VISIBLE, main.notification_layout.getVisibility());
        assertEquals(View.GONE, main.notif_loading_ll.getVisibility());
        RecyclerView grid = main.news_sources_rv;
        assertEquals(2, grid.getAdapter().getItemCount()); // ign (the gaming filter drops espn), the-verge
        LikeButton ign = row(grid, 0).itemView.findViewById(R.id.like_btn);
        LikeButton verge = row(grid, 1).itemView.findViewById(R.id.like_btn);
        assertTrue(ign.isLiked());
        assertFalse(verge.isLiked());
        // Clears earlier service starts so the next one read is the one the like triggers.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // Liking The Verge adds it to the active sources and starts NotificationService.
        verge.performClick();
        assertEquals(new HashSet<>(Arrays.asList("ign", "the-verge")), ActiveSourceStore.getInstance(main).activeSources);
        assertEquals(NotificationService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService().getComponent().getClassName());

        // The attribution row opens the news_attrib_url string.
        main.news_attrib_ll.performClick();
        assertEquals(main.getString(R.string.news_attrib_url), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getDataString());
        // Back closes the sources panel.
        main.onBackPressed();
        assertEquals(View.GONE, main.notification_layout.getVisibility());
    }
}
