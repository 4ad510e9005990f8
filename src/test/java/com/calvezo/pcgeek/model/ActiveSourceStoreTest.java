/*
 * Checks that ActiveSourceStore keeps its active sources across a simulated new process: reopened
 * clears the singleton, so getInstance builds it again from what was saved. Liking an article
 * twice leaves its source id once in the set, and unliking it removes the id.
 */
package com.calvezo.pcgeek.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calvezo.pcgeek.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

public class ActiveSourceStoreTest extends AppTestCase {

    private static ActiveSourceStore reopened(Context app) throws ReflectiveOperationException {
        forget(ActiveSourceStore.class, "sInstance"); // as a new process reads it
        return ActiveSourceStore.getInstance(app);
    }

    @Test
    public void aLikeKeepsTheSourceActiveAndAnUnlikeDropsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Article article = new Article();
        article.source = new Source();
        article.source.id = "ign";
        article.isLiked = true;
        reopened(app).updateArticleSource(article);
        // A second like from a fresh instance must not add a duplicate; the set still equals
        // {"ign"}.
        reopened(app).updateArticleSource(article);
        assertEquals(Collections.singleton("ign"), reopened(app).activeSources);

        article.isLiked = false;
        // Uses the instance left by the last reopen, so the removal has to be persisted for the
        // next reopen to see an empty set.
        ActiveSourceStore.getInstance(app).updateArticleSource(article);
        assertTrue(reopened(app).activeSources.isEmpty());
    }
}
