package com.calvezo.pcgeek.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InputValidatorTest {

    @Test
    public void namesTakeLettersSpacesDotsApostrophesAndHyphens() {
        assertTrue(InputValidator.isNameValid("Anne-Marie O'Neil Jr."));
        assertFalse(InputValidator.isNameValid("R2D2"));
        assertFalse(InputValidator.isNameValid("  "));
    }

    @Test
    public void avatarsMustBeImagesByExtension() {
        assertTrue(InputValidator.isFileTypeValid("/cache/avatar.PNG"));
        assertFalse(InputValidator.isFileTypeValid("/cache/avatar.pdf"));
        assertFalse(InputValidator.isFileTypeValid("/cache/avatar"));
    }
}
