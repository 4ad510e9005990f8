/*
 * Pairs a player's photo with their hero score record.
 */
package com.calvezo.pcgeek.model;

import android.net.Uri;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class PlayerProfile {
    public Uri photoUri;

    public HeroScore hero;
}
