/*
 * Parses text into numbers, falling back to the caller's default on null, empty or malformed input
 * and logging the parse error.
 */
package com.calvezo.pcgeek.utils;

import android.text.TextUtils;

import com.calvezo.pcgeek.utils.logging.Logger;
import com.calvezo.pcgeek.utils.logging.LoggerFactory;

public class ParseUtils {
	public static final Logger logger = LoggerFactory.create(ParseUtils.class);

	/**
	 * Example: "42" gives 42, while "4.2", "" or " 42" give the default, because Integer.parseInt
	 * rejects decimals and surrounding spaces.
	 */
	public static int parseIntOrDefault(String string, int defaultInteger) {
		int integer = defaultInteger;
		if (!TextUtils.isEmpty(string)) {
			try {
				integer = Integer.parseInt(string);
			} catch (NumberFormatException e) {
				logger.log("Error parsing string to integer.", e);
			}
		}

		return integer;
	}

	/**
	 * Float.parseFloat trims surrounding whitespace, so " 4.2" parses here, unlike the integer
	 * case.
	 */
	public static float parseFloatOrDefault(String string, float defaultFloat) {
		float value = defaultFloat;
		if (!TextUtils.isEmpty(string)) {
			try {
				value = Float.parseFloat(string);
			} catch (NumberFormatException e) {
				logger.log("Error parsing string to integer.", e);
			}
		}

		return value;
	}

	/**
	 * Returns a boxed Double that is never null, because the primitive default is boxed before any
	 * parsing.
	 */
	public static Double parseDoubleOrDefault(String string, double defaultDouble) {
		Double value = defaultDouble;
		if (!TextUtils.isEmpty(string)) {
			try {
				value = Double.parseDouble(string);
			} catch (NumberFormatException e) {
				logger.log("Error parsing string to integer.", e);
			}
		}

		return value;
	}
}
