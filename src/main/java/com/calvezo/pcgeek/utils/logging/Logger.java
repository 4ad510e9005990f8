/*
 * Wraps android.util.Log behind an on/off switch fixed at construction; when the switch is off,
 * log() neither formats nor writes.
 */
package com.calvezo.pcgeek.utils.logging;

import android.util.Log;

public class Logger {
    private final String tag;
    private final boolean enabled;

    public Logger(final String tag) {

        this.tag = tag;
        // Check if that class is available
        boolean logEnabled;
        try {
            Class.forName("android.util.Log");
            // logging stays off in this build
            logEnabled = false;
        } catch (final ClassNotFoundException e) {
            logEnabled = false;
        }
        this.enabled = logEnabled;

    }

    public void log(final String message, final Object... args) {
        if (enabled) {
            // Writes at error level. A format string that does not match its arguments throws from
            // String.format.
            Log.e(tag, String.format(message, args));
        }
    }

}
