/*
 * Keeps the set of source ids the user has turned on, as one shared instance saved in the Paper
 * book "build_pc_db" under a key built from the class name and the device's Android id.
 * getInstance loads it on first use and falls back to an empty store when nothing is saved or
 * reading fails. Both update methods change the set, then write the whole shared instance back.
 */
package com.calvezo.pcgeek.model;

import android.content.Context;

import com.calvezo.pcgeek.utils.DeviceIdUtils;

import io.paperdb.Paper;

import java.util.HashSet;

public class ActiveSourceStore {
    /**
     * Marked transient so it is not stored with the rest of the object; getInstance reattaches it
     * after each read.
     */
    private transient Context context;

    private static ActiveSourceStore sInstance;

    public HashSet<String> activeSources;

    public long lastNotifGen;


    public ActiveSourceStore(Context context) {
        this.context = context;
        this.activeSources = new HashSet<>();
    }

    public static ActiveSourceStore getInstance(Context context) {
        synchronized (ActiveSourceStore.class) {
            if (sInstance == null) {
                try {
                    if (Paper.book("build_pc_db")
                            .contains(getStorageKey(context))) {
                        sInstance = Paper.book("build_pc_db")
                                .read(getStorageKey(context));
                        sInstance.context = context;
                        // An empty stored set is replaced as well, which leaves the result the
                        // same as before.
                        if (sInstance.activeSources == null || sInstance.activeSources
                                .isEmpty()) {
                            sInstance.activeSources = new HashSet<>();
                        }
                    } else {
                        sInstance = new ActiveSourceStore(context);

                    }
                } catch (Exception e) {
                    // Any read failure yields a fresh empty store instead of an exception, so
                    // later saves overwrite the unreadable entry.
                    e.printStackTrace();
                    sInstance = new ActiveSourceStore(context);
                }
            }
        }


        return sInstance;
    }

    public static void saveInstance(ActiveSourceStore instance, Context context) {
        synchronized (ActiveSourceStore.class) {
            // The argument becomes the shared instance before it is written.
            sInstance = instance;

            Paper.book("build_pc_db")
                    .write(getStorageKey(context), sInstance);

        }
    }

    public static String getStorageKey(Context context) {
        // Gives "ActiveSourceStore_" followed by the Android id, so each device has its own entry.
        return ActiveSourceStore.class.getSimpleName() + "_" + DeviceIdUtils.getAndroidId(context);
    }


    public void updateArticleSource(Article article) {
        if (activeSources == null) {
            this.activeSources = new HashSet<>();
        }

        // A liked article's source id is added and an unliked one's removed; adding an id already
        // present changes nothing.
        if (article.isLiked) {
            activeSources.add(article.source.id);
        } else {
            activeSources.remove(article.source.id);
        }
        // Saves the shared instance, not this object; the two differ only for a store built
        // directly with the constructor.
        saveInstance(sInstance, context);
    }


    public void updateSourceActive(Source source) {
        if (activeSources == null) {
            this.activeSources = new HashSet<>();
        }

        if (source.isActive) {
            activeSources.add(source.id);
        } else {
            activeSources.remove(source.id);
        }
        saveInstance(sInstance, context);
    }

}
