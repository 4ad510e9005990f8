/*
 * Runs NotificationService against today's source and article nodes, with one source marked
 * active. It checks the single notification posted, its channel, and where a tap leads. It also
 * checks that destroying the service starts it again. The service is built from the start intent
 * that the main screen issues, so startMain must run before it.
 */
package com.calvezo.pcgeek.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calvezo.pcgeek.AppHost;
import com.calvezo.pcgeek.AppTestCase;
import com.calvezo.pcgeek.model.ActiveSourceStore;
import com.calvezo.pcgeek.ui.MainActivity;
import com.calvezo.pcgeek.utils.AppUtils;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

public class NotificationServiceTest extends AppTestCase {

    /**
     * Writes under today's date child from AppUtils.getTodayDate; Gson parses the unquoted JSON
     * leniently into a list of maps.
     */
    private static void seedToday(String node, String json) {
        FirebaseDatabase.getInstance().getReference(node).child(AppUtils.getTodayDate())
                .setValue(new Gson().fromJson(json, List.class));
    }

    @Test
    public void aServiceRunPostsAnArticleOfAnActiveSource() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        seedToday("game_sources", "[{id:'ign',name:'IGN'}]");
        seedToday("tech_sources", "[{id:'the-verge',name:'The Verge'}]");
        seedToday("game_articles", "[{source:{id:'ign'},title:'Boss fight',description:'A hard one',"
                + "url:'http://example.com/boss',urlToImage:'http://127.0.0.1:9/boss.png'}]");
        seedToday("tech_articles", "[{source:{id:'the-verge'},title:'New chip',url:'http://example.com/chip'}]");
        ActiveSourceStore store = ActiveSourceStore.getInstance(app);
        // Only "ign" is active, so the tech article must not be posted, and exactly one
        // notification is expected.
        store.activeSources.add("ign");
        ActiveSourceStore.saveInstance(store, app);

        startMain();
        // The intent the main screen used to start the service, reused so that the built service
        // gets the same extras.
        Intent start = shadowOf(app).getNextStartedService();
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, start).create();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for up to 50 rounds, each settling AppHost and sleeping 100 ms of real time, and
        // stops at the first posted notification.
        for (int i = 0; i < 50 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            AppHost.settle(100);
            Thread.sleep(100);
        }
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Boss fight", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(manager.getNotificationChannel(posted.get(0).getChannelId()));
        // The notification's pending intent opens MainActivity, with the article URL under the
        // extra "event.notification.click".
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("http://example.com/boss", tap.getStringExtra("event.notification.click"));

        // Started services are cleared first, so the service found after destroy can only be the
        // restart.
        shadowOf(app).clearStartedServices();
        service.destroy();
        AppHost.settle(100); // the restart broadcast reaches RestartServiceReciever
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
