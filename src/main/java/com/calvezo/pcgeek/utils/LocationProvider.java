/*
 * Starts location updates through the SmartLocation library, using one shared instance bound to
 * the context passed on first use. Mode 0, which the one-argument overload also uses, asks the
 * library for a single fix; any other mode starts updates without that setting.
 */
package com.calvezo.pcgeek.utils;

import android.content.Context;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

public class LocationProvider {
	private Context context;
	private static LocationProvider instance;

	private LocationProvider(Context context) {
		this.context = context;
	}

	/**
	 * Later calls ignore their context, so the first call decides which context every request uses
	 * for the rest of the process.
	 */
	public static LocationProvider getInstance(Context context) {
		synchronized (LocationProvider.class) {
			if (instance == null) {
				instance = new LocationProvider(context);
			}
		}
		return instance;
	}

	public void requestLocation(int mode, OnLocationUpdatedListener listener) {
		switch (mode) {
			// Mode 0 adds oneFix() to the chain. Mode 1 and any other value take the
			// shorter chain.
			case 0: {
				SmartLocation.with(context).location().oneFix().start(listener);
				break;
			}
			case 1: {
				SmartLocation.with(context).location().start(listener);
				break;
			}
			default: {
				SmartLocation.with(context).location().start(listener);
			}
		}
	}

	public void requestLocation(OnLocationUpdatedListener listener) {
		requestLocation(0, listener);
	}
}
