/*
 * Stores values in a Paper database book named per store and per device. Subclasses read and write
 * through the protected helpers, which print and swallow exceptions.
 */
package com.calvezo.pcgeek.utils.storage.base;

import android.content.Context;

import com.calvezo.pcgeek.utils.AppUtils;
import com.calvezo.pcgeek.utils.DeviceIdUtils;

import io.paperdb.Paper;

public class PaperStore {

    private String bookName;

    public PaperStore(final Context context, final String storeName) {
        final String deviceId = DeviceIdUtils.getAndroidId(context);
        this.bookName = buildBookName(deviceId, storeName);
    }

    private String buildBookName(final String deviceId, final String storeName) {
        // Example: store "LikeStore" with Android ID "abc123" gives the book "LikeStore_abc123";
        // with a null or empty ID it becomes "LikeStore_dummyDevice".
        return storeName + "_" + (AppUtils.isNullOrEmpty(deviceId) ? "dummyDevice" : deviceId);
    }

    protected Object read(final String key) {
        try {
            // A book handle is fetched on each call. Null is returned when the read throws, so
            // callers cannot tell a failure from a stored null.
            return Paper.book(bookName).read(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    protected void write(final String key, final Object value) {
        try {
            Paper.book(bookName).write(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike read and write, this method lets exceptions propagate.
     */
    public boolean exists(final String key) {
        return Paper.book(bookName).exist(key);
    }
}
