/*
 * Checks that the ParseUtils helpers return the parsed number, and fall back to the given default
 * for text with trailing letters, for null and for an empty string.
 */
package com.calvezo.pcgeek.utils;

import static org.junit.Assert.assertEquals;

import com.calvezo.pcgeek.AppTestCase;

import org.junit.Test;

public class ParseUtilsTest extends AppTestCase {

    @Test
    public void parsesNumbersAndFallsBackToTheDefault() {
        assertEquals(42, ParseUtils.parseIntOrDefault("42", 7));
        assertEquals(7, ParseUtils.parseIntOrDefault("12abc", 7));
        assertEquals(7, ParseUtils.parseIntOrDefault(null, 7));
        assertEquals(2.5f, ParseUtils.parseFloatOrDefault("2.5", 0f), 0f);
        assertEquals(1.0, ParseUtils.parseDoubleOrDefault("", 1.0), 0.0);
    }
}
