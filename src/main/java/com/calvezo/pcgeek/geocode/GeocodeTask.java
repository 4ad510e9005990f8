/*
 * Runs one reverse-geocoding lookup off the main thread and delivers the result back on it.
 * doInBackground asks Geocoder for at most one address and joins its lines; onPostExecute passes
 * the LocationInfo, or null, to the callback. The stored coordinates come from the given location,
 * not from the address.
 */
package com.calvezo.pcgeek.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import com.calvezo.pcgeek.BuildPCApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reverse-geocodes a location with Android's Geocoder and hands the address to the callback.
 */
public class GeocodeTask extends AsyncTask<Void, Void, LocationInfo> {
    private final Location location;
    private final GeocodeCallback callback;

    public GeocodeTask(Location location, GeocodeCallback callback) {
        this.location = location;
        this.callback = callback;
    }

    @Override
    protected LocationInfo doInBackground(Void... params) {
        List<Address> addresses;
        try {
            addresses = new Geocoder(BuildPCApplication.getContext(), Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }
        Address address = addresses.get(0);
        List<String> lines = new ArrayList<>();
        // The index runs up to and including getMaxAddressLineIndex. Lines "1 Main St" and
        // "Springfield" give "1 Main St, Springfield". A maximum index of -1 adds no lines and
        // yields an empty address.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            lines.add(address.getAddressLine(i));
        }
        LocationInfo info = new LocationInfo();
        info.address = android.text.TextUtils.join(", ", lines);
        info.latitude = location.getLatitude();
        info.longitude = location.getLongitude();
        return info;
    }

    @Override
    protected void onPostExecute(LocationInfo locationInfo) {
        callback.onAddressResolved(locationInfo);
    }
}
