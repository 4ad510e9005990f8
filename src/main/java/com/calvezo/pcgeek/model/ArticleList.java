/*
 * A results page whose payload is a list of articles.
 */
package com.calvezo.pcgeek.model;

import java.util.ArrayList;

public class ArticleList extends ResultsPage {

    public ArrayList<Article> articles;
}
