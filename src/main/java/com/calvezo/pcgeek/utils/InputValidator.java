package com.calvezo.pcgeek.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class InputValidator {

    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    /**
     * Letters, spaces, dots, apostrophes and hyphens only.
     */
    public static boolean isNameValid(String name) {
        return name != null && name.trim().matches("[\\p{L} .'-]+");
    }

    /**
     * At least 5 characters.
     */
    public static boolean isPasswordValid(String password) {
        return password != null && password.length() >= 5;
    }

    /**
     * An image file, told by the path's extension.
     */
    public static boolean isFileTypeValid(String path) {
        if (path == null || path.lastIndexOf('.') < 0) {
            return false;
        }
        return IMAGE_EXTENSIONS.contains(path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US));
    }
}
