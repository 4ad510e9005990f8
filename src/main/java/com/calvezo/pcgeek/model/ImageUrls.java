/*
 * Image links in small, medium and large sizes.
 */
package com.calvezo.pcgeek.model;

public class ImageUrls {
    public String small;
    public String large;
    public String medium;
}
