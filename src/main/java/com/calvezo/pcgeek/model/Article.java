/*
 * One news article with its source, text fields, links and the user's shared and liked flags.
 */
package com.calvezo.pcgeek.model;

public class Article {
    public Source source;
    public String author;
    public String title;
    public String description;
    public String url;
    public String urlToImage;
    public String publishedAt;
    public boolean isShared;
    public boolean isLiked;
}
