/*
 * Schedules a Timer task only while at least one news source is marked active, and each run of
 * that task goes through several steps. It rebuilds the shared source and article lists in
 * AppData, picks a random active source and then a random article of it, and hands that article to
 * the main-thread handler. The handler loads the article's picture with Picasso and shows a
 * notification that opens MainActivity with the article URL. The interval is fixed for each Timer
 * and is chosen again only when the timer is rescheduled, on creation or on a force-check bus
 * event. The ActiveSourceStore instance is shared with the timer task, which stamps lastNotifGen
 * and saves the store after every run.
 */
package com.calvezo.pcgeek.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.calvezo.pcgeek.BuildPCApplication;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.model.ActiveSourceStore;
import com.calvezo.pcgeek.model.Article;
import com.calvezo.pcgeek.model.Source;
import com.calvezo.pcgeek.ui.MainActivity;
import com.calvezo.pcgeek.utils.AppData;
import com.calvezo.pcgeek.utils.AppUtils;
import com.calvezo.pcgeek.utils.NotificationHelper;
import com.calvezo.pcgeek.utils.concurrent.AppExecutors;
import com.calvezo.pcgeek.utils.events.BusEvent;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Long-lived started service that periodically picks a random tracked news source and posts a
 * notification for one of its articles. After it is destroyed or its task is removed, it asks to
 * be started again.
 */
public class NotificationService extends Service {

    private Timer timer;
    private TimerTask timerTask;
    // Notification intervals in minutes
    private long[] intervals = new long[]{60, 120, 180, 240};
    /**
     * Built during field initialisation on the main thread, where Android constructs services, so
     * its callbacks run on the main looper; showNotification depends on this to leave the Timer
     * thread.
     */
    private Handler handler = new Handler();
    // Picasso holds its Target weakly: kept here until the picture arrives.
    private Target imageTarget;

    /**
     * Binding is not supported, so clients can only start the service.
     */
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed; the new instance
     * runs onCreate again and reschedules the timer.
     */
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        System.out.println(BuildPCApplication.logPrefix + "SERVICE STARTED");
        // The store is loaded on the disk executor so storage reads stay off the main thread, and
        // scheduling then happens on that worker thread.
        AppExecutors.getInstance().getDiskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                checkSources(ActiveSourceStore.getInstance(getApplicationContext()));
            }
        });
    }

    private void checkSources(final ActiveSourceStore store) {
        // With no store or no active source no timer is created at all; only the force-check bus
        // event can schedule one later.
        if (store != null && !AppUtils.isCollectionEmpty(store.activeSources)) {
            scheduleTimer(store);
        }
    }

    private void scheduleTimer(final ActiveSourceStore store) {
        if (handler == null) {
            if (Looper.myLooper() == null) Looper.prepare();
            handler = new Handler();
        }

        long executionInterval;
        // A store that has never produced a notification, lastNotifGen 0, waits the first interval
        // of 60 minutes; after that the interval comes from AppUtils.randomLong over the array.
        executionInterval = intervals[0];
        if (store.lastNotifGen > 0) {
            executionInterval = AppUtils.randomLong(intervals);
        }

        // Minutes to milliseconds: for 120 minutes, 1000 * 60 * 120 = 7,200,000 ms, computed in
        // long arithmetic because executionInterval is a long.
        final long period = 1000 * 60 * executionInterval;

        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread; lastNotifGen is stamped and persisted after
                // every run, even when nothing was shown, so later schedules take the random
                // interval.
                refreshNotifications(store);
                store.lastNotifGen = System.currentTimeMillis();
                ActiveSourceStore.saveInstance(store, getApplicationContext());
            }
        };

        try {
            // A cancelled Timer rejects new tasks, so the old one is stopped, which keeps its task
            // from firing alongside the new one, and a fresh Timer is built.
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }

            timer = new Timer();
            // The first run comes after 100 ms, so each scheduling attempts a notification almost
            // at once, then repeats every period at a fixed rate.
            timer.scheduleAtFixedRate(timerTask, 100, period);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the shared allSources from the gaming, then the tech sources, keeping duplicates. It
     * then notifies for one random source whose id is active. It does nothing when there are no
     * sources or none of them is active.
     */
    private void refreshNotifications(final ActiveSourceStore store) {
        if (store != null && !AppUtils.isCollectionEmpty(store.activeSources)) {
            // allSources is shared AppData state and is refilled from scratch on each run instead
            // of being appended to.
            if (AppData.getInstance().allSources == null)
                AppData.getInstance().allSources = new ArrayList<>();
            else
                AppData.getInstance().allSources.clear();

            if (!AppUtils.isListEmpty(AppData.getInstance().getGamingSources()))
                AppData.getInstance().allSources.addAll(AppData.getInstance().getGamingSources());
            if (!AppUtils.isListEmpty(AppData.getInstance().getTechSources()))
                AppData.getInstance().allSources.addAll(AppData.getInstance().getTechSources());
            if (!AppUtils.isListEmpty(AppData.getInstance().allSources)) {
                final Source source = AppUtils.randomElement(filterBySources(store.activeSources));
                if (source != null) {
                    notifyForSource(source);
                }
            }
        }
    }

    /**
     * Keeps the sources whose id matches any active id, ignoring case. The order follows
     * allSources, and the break adds each source at most once.
     */
    private ArrayList<Source> filterBySources(final HashSet<String> activeSources) {
        final ArrayList<Source> sources = new ArrayList<>();
        for (Source source : AppData.getInstance().allSources) {
            for (String id : activeSources) {
                // A null source id never matches, because equalsIgnoreCase returns false for a
                // null argument.
                if (id.equalsIgnoreCase(source.id)) {
                    sources.add(source);
                    break;
                }
            }
        }
        return sources;
    }

    /**
     * Uses the shared allArticles list as scratch space: it is refilled with the gaming then
     * the tech articles. Only articles whose source id matches, ignoring case, are candidates, and
     * one is picked at random.
     */
    private void notifyForSource(final Source source) {
        if (source != null) {
            if (AppUtils.isListEmpty(AppData.getInstance().allArticles))
                AppData.getInstance().allArticles = new ArrayList<>();
            else
                AppData.getInstance().allArticles.clear();
            if (!AppUtils.isListEmpty(AppData.getInstance().gamingArticles))
                AppData.getInstance().allArticles.addAll(AppData.getInstance().gamingArticles);
            if (!AppUtils.isListEmpty(AppData.getInstance().techArticles))
                AppData.getInstance().allArticles.addAll(AppData.getInstance().techArticles);

            final ArrayList<Article> articles = new ArrayList<>();
            for (Article candidate : AppData.getInstance().allArticles) {
                // The comparison starts from the candidate's id, so a null id on the chosen Source
                // simply yields no match.
                if (candidate != null && candidate.source != null && candidate.source.id.equalsIgnoreCase(source.id)) {
                    articles.add(candidate);
                }
            }
            Article article = AppUtils.randomElement(articles);
            if (article != null) showNotification(article);
        }
    }

    private void showNotification(final Article article) {
        handler = handler == null ? new Handler() : handler;
        // Posting with a 100 ms delay moves the work from the Timer thread to the handler's
        // main-thread looper, where Picasso's into must be called.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The three outcomes differ only in the last two arguments: a loaded picture
                // passes 1 and the bitmap, a failed load passes 0 and null, and an article with no
                // image URL passes 1 and the launcher icon.
                if (!AppUtils.isNullOrEmpty(article.urlToImage)) {
                    // Assigned inline so the field holds each new Target for the length of its
                    // load; a later notification replaces the reference.
                    Picasso.with(getApplicationContext()).load(article.urlToImage).into(imageTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
                            // A successful load that still hands back a null bitmap shows no
                            // notification.
                            if (bitmap != null) {
                                Intent intent = new Intent(NotificationService.this, MainActivity.class);
                                // The click intent carries the article URL under
                                // event.notification.click for MainActivity to read.
                                intent.putExtra("event.notification.click", article.url);
                                NotificationHelper.showNotification(getApplicationContext(), article.description, article.title, intent, 1, bitmap);
                            }
                        }

                        @Override
                        public void onBitmapFailed(final Drawable drawable) {
                            Intent intent = new Intent(NotificationService.this, MainActivity.class);
                            intent.putExtra("event.notification.click", article.url);
                            NotificationHelper.showNotification(getApplicationContext(), article.description, article.title, intent, 0, null);
                        }

                        @Override
                        public void onPrepareLoad(final Drawable drawable) {

                        }
                    });
                } else {
                    Intent intent = new Intent(NotificationService.this, MainActivity.class);
                    intent.putExtra("event.notification.click", article.url);
                    NotificationHelper.showNotification(getApplicationContext(), article.description, article.title, intent, 1, BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher));
                }
            }
        }, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Drops any notification still waiting out its 100 ms delay.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        // The restart broadcast goes out last, after the timer and handler are stopped, so this
        // instance leaves no task running.
        final Intent intent = new Intent("action_restart_notification_service");
        sendBroadcast(intent);
    }

    @Subscribe
    public void onEvent(final BusEvent event) {
        if (event != null && event.getEventName() != null) {
            switch (event.getEventName()) {
                // Builds a new Timer and reschedules with a freshly chosen interval; unlike
                // onCreate, this path skips checkSources, so a timer is set even with no active
                // sources, and its runs then only stamp and save the store.
                case "event.force.check.notifiction.service":
                    try {
                        if (timer != null) {
                            timer.cancel();
                            timer.purge();
                        }
                        timer = new Timer();
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    scheduleTimer(ActiveSourceStore.getInstance(getApplicationContext()));
                    break;
            }
        }
    }

    // Schedules a restart of the service shortly after the app's task is removed
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Request code 1 with FLAG_ONE_SHOT makes the pending intent usable for a single start.
        final PendingIntent service = PendingIntent.getService(this,
                1,
                new Intent(getApplicationContext(), NotificationService.class),
                PendingIntent.FLAG_ONE_SHOT);

        final AlarmManager alarmService = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP fires 5,000 ms from now on wall-clock time and can wake the device.
        alarmService.set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + 5000,
                service);
        super.onTaskRemoved(rootIntent);
    }

}
