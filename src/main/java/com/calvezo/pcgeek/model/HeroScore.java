/*
 * A Firebase record linking a user id to a hero name and a success score held as text.
 */
package com.calvezo.pcgeek.model;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class HeroScore extends BaseModel {
    public String successScore;
    public String uid;
    public String heroName;
}
