/*
 * A news source with its category, language, country, logos, offered sort orders, link and a flag
 * for whether the user has it turned on.
 */
package com.calvezo.pcgeek.model;

import java.util.ArrayList;

public class Source extends BaseModel {
    public String category;
    public String language;
    public String country;
    public String description;
    public ImageUrls urlsToLogos;
    public ArrayList<String> sortBysAvailable;
    public boolean isActive;
    public String url;
}
