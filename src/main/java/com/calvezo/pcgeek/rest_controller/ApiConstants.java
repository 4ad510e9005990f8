/*
 * Static configuration for the REST layer: the two base URLs that CurrencyClient and NewsClient
 * read when they first build Retrofit, an ordered list of currency codes, and two hard-coded
 * tables of values keyed by currency code. The tables are filled during class initialization, so
 * they are complete before any other code can read them. The maps and URL fields are not final, so
 * a write from any caller is seen by every later reader.
 */
package com.calvezo.pcgeek.rest_controller;

import java.util.HashMap;

public class ApiConstants {
    /**
     * Retrofit requires a base URL that ends in a slash, and relative paths such as latest.json
     * are appended to it; CurrencyClient reads this only when it first builds its Retrofit, so
     * reassigning it later does not affect the cached client.
     */
    public static String openExchangeBaseUrl="https://openexchangerates.org/api/";
    /**
     * The same slash rule holds here; NewsClient captures this once, and endpoints such as
     * everything and sources are resolved against it.
     */
    public static String newsBaseUrl="https://newsapi.org/v2/";

    /**
     * The array order is not alphabetical: AUD is index 0, USD index 1, EUR index 31 and ISK index
     * 32, with 33 entries in all. final fixes the array reference only, so its elements can still
     * be reassigned.
     */
    public static final String[] currencyCodes= {
            "AUD",
            "USD",
            "BGN",
            "BRL",
            "CAD",
            "CHF",
            "CNY",
            "CZK",
            "DKK",
            "GBP",
            "HKD",
            "HRK",
            "HUF",
            "IDR",
            "ILS",
            "INR",
            "JPY",
            "KRW",
            "MXN",
            "MYR",
            "NOK",
            "NZD",
            "PHP",
            "PLN",
            "RON",
            "RUB",
            "SEK",
            "SGD",
            "THB",
            "TRY",
            "ZAR",
            "EUR",
            "ISK"
    };

    /**
     * Holds 32 entries, which are the codes of currencyCodes except INR, so get("INR") returns
     * null and unboxing that into a double throws NullPointerException.
     */
    public static HashMap<String,Double> fallbackRates=new HashMap<>();
    static {
        // Static initializers run in textual order, so this block runs after the map above is
        // assigned; moving it before the field declaration would not compile, as it would name the
        // field before its declaration.
        fallbackRates.put("AUD",0.019493);
        fallbackRates.put("BGN",0.024408);
        fallbackRates.put("BRL",0.054555);
        fallbackRates.put("CAD",0.018894);
        fallbackRates.put("CHF",0.014668);
        fallbackRates.put("CNY",0.093721);
        fallbackRates.put("CZK",0.32049);
        fallbackRates.put("DKK",0.09294);
        fallbackRates.put("EUR",0.012480);
        fallbackRates.put("GBP",0.010938);
        fallbackRates.put("HKD",0.11519);
        fallbackRates.put("HRK",0.092121);
        fallbackRates.put("HUF",3.9861);
        fallbackRates.put("IDR",208.04);
        fallbackRates.put("ILS",0.052620);
        fallbackRates.put("ISK",1.540);
        fallbackRates.put("JPY",1.6329);
        fallbackRates.put("KRW",15.911);
        fallbackRates.put("MXN",0.29356);
        fallbackRates.put("MYR",0.058408);
        fallbackRates.put("NOK",0.118920);
        fallbackRates.put("NZD",0.021253);
        fallbackRates.put("PHP",0.768820);
        fallbackRates.put("PLN",0.053836);
        fallbackRates.put("RON",0.057679);
        fallbackRates.put("RUB",0.915590);
        fallbackRates.put("SEK",0.128000);
        fallbackRates.put("SGD",0.019722);
        fallbackRates.put("THB",0.472980);
        fallbackRates.put("TRY",0.067407);
        // USD has an ordinary value here rather than 1.0, unlike in usdRates, so these values are
        // not relative to USD.
        fallbackRates.put("USD",0.014675);
        fallbackRates.put("ZAR",0.188890);
    }

    /**
     * USD is fixed at 1.0, so dividing two entries gives a cross rate: EUR per GBP is 0.852568 /
     * 0.746944 ≈ 1.1414. Every code in currencyCodes has an entry here, so looking any of them up
     * returns a value.
     */
    public static HashMap<String,Double> usdRates=new HashMap<>();
    static {
        // Keys are compared with String.equals, so lookups need the same upper-case three-letter
        // form; "usd" returns null.
        usdRates.put("AED",3.672973);
        usdRates.put("AFN",71.769500);
        usdRates.put("ALL",106.665000);
        usdRates.put("AMD",484.542419);
        usdRates.put("ANG",1.801652);
        usdRates.put("AOA",238.302500);
        usdRates.put("ARS",24.969100);
        usdRates.put("AUD",1.307231);
        usdRates.put("AWG",1.787502);
        usdRates.put("AZN",1.700667);
        usdRates.put("BAM",1.676456);
        usdRates.put("BBD",2.0);
        usdRates.put("BDT",84.811933);
        usdRates.put("BGN",1.667293);
        usdRates.put("BHD",0.377666);
        usdRates.put("BIF",1769.475063);
        // Several codes share one value: BMD, BSD, CUC, PAB and USD at 1.0, and GBP with FKP, GGP,
        // GIP, IMP, JEP and SHP at 0.746944. Converting between any two codes in one group gives
        // exactly 1.
        usdRates.put("BMD",1.0);
        usdRates.put("BND",1.412004);
        usdRates.put("BOB",6.935672);
        usdRates.put("BRL",3.766300);
        usdRates.put("BSD",1.0);
        // Some keys have values far below 1, such as BTC here and XAU, XAG, XPD and XPT further
        // down, so converting into them gives very small numbers: 100 USD × 0.00077277 = 0.077277
        // XAU.
        usdRates.put("BTC",0.000131398226);
        usdRates.put("BTN",67.327844);
        usdRates.put("BWP",10.037021);
        usdRates.put("BYN",2.012181);
        usdRates.put("BZD",2.017468);
        usdRates.put("CAD",1.291571);
        usdRates.put("CDF",1613.322925);
        usdRates.put("CHF",0.984458);
        usdRates.put("CLF",0.023060);
        usdRates.put("CLP",632.90);
        usdRates.put("CNH",6.397888);
        usdRates.put("CNY",6.404400);
        usdRates.put("COP",2901.250000);
        usdRates.put("CRC",568.527726);
        usdRates.put("CUC",1.0);
        usdRates.put("CUP",25.500000);
        usdRates.put("CVE",94.655500);
        usdRates.put("CZK",21.953737);
        usdRates.put("DJF",178.000000);
        usdRates.put("DKK",6.345604);
        usdRates.put("DOP",49.773472);
        usdRates.put("DZD",116.382500);
        usdRates.put("EGP",17.908000);
        usdRates.put("ERN",14.997100);
        usdRates.put("ETB",27.624481);
        usdRates.put("EUR",0.852568);
        usdRates.put("FJD",2.076900);
        usdRates.put("FKP",0.746944);
        usdRates.put("GBP",0.746944);
        usdRates.put("GEL",2.461100);
        usdRates.put("GGP",0.746944);
        usdRates.put("GHS",4.748943);
        usdRates.put("GIP",0.746944);
        usdRates.put("GMD",47.160000);
        usdRates.put("GNF",9057.850000);
        usdRates.put("GTQ",7.501249);
        usdRates.put("GYD",209.756964);
        usdRates.put("HKD",7.846405);
        usdRates.put("HNL",23.965786);
        usdRates.put("HRK",6.290324);
        usdRates.put("HTG",65.136976);
        usdRates.put("HUF",272.079750);
        usdRates.put("IDR",13867.075296);
        usdRates.put("ILS",3.560420);
        usdRates.put("IMP",0.746944);
        usdRates.put("INR",67.077500);
        usdRates.put("IQD",1197.820696);
        usdRates.put("IRR",42181.152164);
        usdRates.put("ISK",104.260000);
        usdRates.put("JEP",0.746944);
        usdRates.put("JMD",127.476711);
        usdRates.put("JOD",0.709503);
        usdRates.put("JPY",109.616500);
        usdRates.put("KES",101.278301);
        usdRates.put("KGS",68.391702);
        usdRates.put("KHR",4084.166667);
        usdRates.put("KMF",422.200000);
        usdRates.put("KPW",900.000000);
        usdRates.put("KRW",1069.050000);
        usdRates.put("KWD",0.302200);
        usdRates.put("KYD",0.836408);
        usdRates.put("KZT",332.232791);
        usdRates.put("LAK",8401.100000);
        usdRates.put("LBP",1523.059328);
        usdRates.put("LKR",158.590000);
        usdRates.put("LRD",138.306822);
        usdRates.put("LSL",12.732195);
        usdRates.put("LYD",1.367920);
        usdRates.put("MAD",9.470593);
        usdRates.put("MDL",16.929162);
        usdRates.put("MGA",3376.627299);
        usdRates.put("MKD",52.500887);
        usdRates.put("MMK",1366.085060);
        usdRates.put("MNT",2405.833333);
        usdRates.put("MOP",8.111534);
        // MRO and MRU both have entries and differ about tenfold (356.0 against 35.66), and STD
        // and STN below differ by nearly a thousand (20971.81 against 21.1), so confusing the two
        // codes of a pair scales a result by that factor.
        usdRates.put("MRO",356.000000);
        usdRates.put("MRU",35.660000);
        usdRates.put("MUR",34.356500);
        usdRates.put("MVR",15.500041);
        usdRates.put("MWK",729.031667);
        usdRates.put("MXN",19.882396);
        usdRates.put("MYR",3.974800);
        usdRates.put("MZN",59.840000);
        usdRates.put("NAD",12.732195);
        usdRates.put("NGN",361.131434);
        usdRates.put("NIO",31.734597);
        usdRates.put("NOK",8.108545);
        usdRates.put("NPR",107.720116);
        usdRates.put("NZD",1.421210);
        usdRates.put("OMR",0.385020);
        usdRates.put("PAB",1.0);
        usdRates.put("PEN",3.271400);
        usdRates.put("PGK",3.276719);
        usdRates.put("PHP",52.488000);
        usdRates.put("PKR",116.221905);
        usdRates.put("PLN",3.654788);
        usdRates.put("PYG",5735.102124);
        usdRates.put("QAR",3.654050);
        usdRates.put("RON",3.971893);
        usdRates.put("RSD",100.705000);
        usdRates.put("RUB",61.921533);
        usdRates.put("RWF",873.518679);
        usdRates.put("SAR",3.749550);
        usdRates.put("SBD",7.876667);
        usdRates.put("SCR",13.455150);
        usdRates.put("SDG",18.132984);
        usdRates.put("SEK",8.739471);
        usdRates.put("SGD",1.334501);
        usdRates.put("SHP",0.746944);
        usdRates.put("SLL",7825.000000);
        usdRates.put("SOS",580.193340);
        usdRates.put("SRD",7.468000);
        usdRates.put("SSP",130.263400);
        usdRates.put("STD",20971.813610);
        usdRates.put("STN",21.100000);
        usdRates.put("SVC",8.782271);
        usdRates.put("SYP",515.009990);
        usdRates.put("SZL",12.732365);
        usdRates.put("THB",31.955500);
        usdRates.put("TJS",9.049879);
        usdRates.put("TMT",3.499986);
        usdRates.put("TND",2.567004);
        usdRates.put("TOP",2.289774);
        usdRates.put("TRY",4.635538);
        usdRates.put("TTD",6.765070);
        usdRates.put("TWD",29.730970);
        usdRates.put("TZS",2280.700000);
        usdRates.put("UAH",26.214643);
        usdRates.put("UGX",3783.239387);
        usdRates.put("USD",1.0);
        usdRates.put("UYU",31.329002);
        usdRates.put("UZS",8020.260256);
        usdRates.put("VEF",79900.000000);
        usdRates.put("VND",22814.298183);
        usdRates.put("VUV",107.782026);
        usdRates.put("WST",2.567399);
        usdRates.put("XAF",559.248043);
        usdRates.put("XAG",0.06081624);
        usdRates.put("XAU",0.00077277);
        usdRates.put("XCD",2.702550);
        usdRates.put("XDR",0.705415);
        usdRates.put("XOF",559.248043);
        usdRates.put("XPD",0.0009921);
        usdRates.put("XPF",101.738442);
        usdRates.put("XPT",0.00110743);
        usdRates.put("YER",250.300000);
        usdRates.put("ZAR",12.569438);
        usdRates.put("ZMW",10.363202);
        usdRates.put("ZWL",322.355011);
    }

}
