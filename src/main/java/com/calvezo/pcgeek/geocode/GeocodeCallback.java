package com.calvezo.pcgeek.geocode;

public interface GeocodeCallback {
    /**
     * Called with null when no address was found.
     */
    void onAddressResolved(LocationInfo locationInfo);
}
