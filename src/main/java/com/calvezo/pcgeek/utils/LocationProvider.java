package com.calvezo.pcgeek.utils;

import android.content.Context;

import io.nlopez.smartlocation.d;
import io.nlopez.smartlocation.f;

public class LocationProvider {
	private Context context;
	private static LocationProvider instance;

	private LocationProvider(Context context) {
		this.context = context;
	}

	/**
	 * Only the first context is kept; later calls return the existing instance and ignore their
	 * argument.
	 */
	public static LocationProvider getInstance(Context context) {
		synchronized (LocationProvider.class) {
			if (instance == null) {
				instance = new LocationProvider(context);
			}
		}
		return instance;
	}

	public void requestLocation(int mode, d listener) {
		switch (mode) {
			// Mode 0 adds one extra a() call to the chain. Mode 1 and any other value take the
			// shorter chain.
			case 0: {
				f.a(context).a().a().a(listener);
				break;
			}
			case 1: {
				f.a(context).a().a(listener);
				break;
			}
			default: {
				f.a(context).a().a(listener);
			}
		}
	}

	/**
	 * The no-mode overload always uses mode 0.
	 */
	public void requestLocation(d listener) {
		requestLocation(0, listener);
	}
}
