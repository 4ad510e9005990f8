package com.calvezo.pcgeek.utils;

import java.io.File;

public class FileUtils2 {

    private static final String TAG ="l";

    /**
     * Whole kilobytes, rounded down: 2047 bytes gives 1. A null or missing file gives 0.
     */
    public static long getFileSizeKb(File file) {
        if (file != null && file.exists()) {
            return  file.length() / 1024;
        }
        return 0;
    }
}
