/*
 * Keeps a single liked flag in its own Paper book, shared through a lazily created instance.
 */
package com.calvezo.pcgeek.utils.storage.settings;

import android.content.Context;

import com.calvezo.pcgeek.utils.storage.base.PaperStore;

public class LikeStore extends PaperStore {

    private static LikeStore instance;
    private static final String IS_LIKED = "IS_LIKED";

    public LikeStore(final Context context) {
        super(context, LikeStore.class.getSimpleName());
    }

    /**
     * The context from the first call builds the instance; contexts passed in later calls are
     * ignored.
     */
    public static LikeStore getInstance(final Context context) {
        synchronized (LikeStore.class) {
            if (instance == null) {
                instance = new LikeStore(context);
            }
        }
        return instance;
    }

    /**
     * Returns false when the key has never been written or cannot be read.
     */
    public boolean isLiked() {
        // exists is checked first, so an absent key short-circuits to false. Boolean.TRUE.equals
        // also gives false for null or non-Boolean values.
        return exists(IS_LIKED) && Boolean.TRUE.equals(read(IS_LIKED));
    }

    public void setLiked(final boolean liked) {
        // The boolean is autoboxed to Boolean, which is the type isLiked compares against.
        write(IS_LIKED, liked);
    }
}
