package com.calvezo.pcgeek.model;

/**
 * Parent metadata wrapper for all result lists
 */

class ResultsPage {
    public String status;
    public String source;
    public String sortBy;
    public int totalResults;

    public ResultsPage() {
    }
}
