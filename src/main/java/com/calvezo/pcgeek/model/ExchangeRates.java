/*
 * Rate values keyed by string against a base, with a timestamp, disclaimer and license text.
 */
package com.calvezo.pcgeek.model;

import java.util.HashMap;

public class ExchangeRates extends BaseModel {
    public String disclaimer;
    public String license;
    public long timestamp;
    public String base;
    public HashMap<String, Double> rates;
}
