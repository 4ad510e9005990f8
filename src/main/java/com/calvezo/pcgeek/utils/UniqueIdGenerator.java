/*
 * Hands out increasing integers from a counter kept in private preferences, so the numbering
 * carries on across restarts.
 */
package com.calvezo.pcgeek.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UniqueIdGenerator {

	private static UniqueIdGenerator instance;
	private SharedPreferences preferences;

	private UniqueIdGenerator(Context context) {
		preferences = context.getSharedPreferences("satin.appp.settings", Context.MODE_PRIVATE);
	}

	public static UniqueIdGenerator getInstance(Context context) {
		synchronized (UniqueIdGenerator.class) {
			if (instance == null) {
				instance = new UniqueIdGenerator(context);
			}
		}
		return instance;
	}

	/**
	 * Example: a stored 5 returns 5 and stores 6; at Integer.MAX_VALUE it restarts at 0 so the
	 * increment can't overflow. commit() writes synchronously before the value is returned.
	 */
	public int nextId() {
		int uniqueId = preferences.getInt("unique_id", 0);
		if (uniqueId == Integer.MAX_VALUE) {
			uniqueId = 0;
		}
		preferences.edit().putInt("unique_id", uniqueId + 1).commit();
		return uniqueId;
	}
}
