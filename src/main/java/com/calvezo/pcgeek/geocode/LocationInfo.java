package com.calvezo.pcgeek.geocode;

/**
 * A place as stored in the user's profile.
 */
public class LocationInfo {
    public String address;
    public double latitude;
    public double longitude;
}
