/*
 * Declares a single no-argument, no-result method for signalling that work has finished.
 */
package com.calvezo.pcgeek.utils;

public interface Callback2 {
	void onComplete();
}
