/*
 * A user's Firebase profile: names, contact and login details, role and background, interests,
 * current location and the PC builds they have saved.
 */
package com.calvezo.pcgeek.model;

import com.google.firebase.database.IgnoreExtraProperties;
import com.calvezo.pcgeek.geocode.LocationInfo;

import java.util.ArrayList;

@IgnoreExtraProperties
public class UserProfile {
    public String firstName;
    public String lastName;
    public String email;
    public String password;
    public String gender;
    public String homeTown;
    public String occupation;
    public String school;
    public String university;
    public String role;
    public String authType;
    public String work;

    public ArrayList<String> interests;

    public LocationInfo currentLocation;
    /**
     * Whole build objects are kept in the profile itself, not references to them.
     */
    public ArrayList<Build2> buildList;
    
}
