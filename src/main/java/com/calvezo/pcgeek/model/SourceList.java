/*
 * A results page whose payload is a list of news sources.
 */
package com.calvezo.pcgeek.model;

import java.util.ArrayList;

public class SourceList extends ResultsPage {
    public ArrayList<Source> sources;
}
