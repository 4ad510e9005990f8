/*
 * Keeps the user's chosen currency code, persisted under one key in a Paper book, and converts
 * prices with the exchange rates held in AppData. Once the code has been read or set, it is cached
 * in memory and storage writes run on the disk executor. It also maps codes to symbol images and
 * display strings.
 */
package com.calvezo.pcgeek.utils;

import android.content.Context;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.utils.concurrent.AppExecutors;

import io.paperdb.Paper;

public class CurrencyManager {

    private static final CurrencyManager instance = new CurrencyManager();
    private String currencyCode;

    public static CurrencyManager getInstance() {
        return instance;
    }

    private CurrencyManager() {
        // Loads any stored code at construction. When none is stored, it schedules a USD write and
        // leaves the cached code null.
        getSelectedCurrency();
    }

    public String getSelectedCurrency() {
        // Storage is read only until a code is cached. While none is stored, each call schedules a
        // USD write and returns USD.
        if (currencyCode == null) {
            try {
                if (!Paper.book("build_pc_db").contains("SELECTED_CURRENCY_KEY")) {
                    AppExecutors.getInstance().getDiskExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            Paper.book("build_pc_db").write("SELECTED_CURRENCY_KEY", "USD");
                        }
                    });
                } else {
                    currencyCode = Paper.book("build_pc_db").read("SELECTED_CURRENCY_KEY");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return currencyCode != null ? currencyCode : "USD";
    }

    public void setSelectedCurrency(final String currency) {

        // A null or empty code is ignored, and the current one stays.
        if (AppUtils.isNullOrEmpty(currency)) {
            return;
        }

        // The cache is updated before the asynchronous write, so getSelectedCurrency returns the
        // new code at once.
        this.currencyCode = currency;
        AppExecutors.getInstance().getDiskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Paper.book("build_pc_db").write("SELECTED_CURRENCY_KEY", currency);
            }
        });
    }

    public String convertPrice(String priceString) {
        double price = ParseUtils.parseDoubleOrDefault(priceString, 0.0);

        // Uses the cached field, not getSelectedCurrency. Example: "100" with a rate of 0.92
        // becomes 92 formatted to two decimals. An unparsable price counts as 0.0. With no rates,
        // no cached code, a price of 0 or less, or no rate for the code, the input string comes
        // back as given.
        if (AppUtils.isMapEmpty(AppData.getInstance().exchangeRates) ||
                AppUtils.isNullOrEmpty(currencyCode) || !(price > 0.0)) {
            return priceString;
        }

        Double exchangeRate = AppData.getInstance().exchangeRates.get(currencyCode);

        if (exchangeRate != null) {
            return String.format("%.2f", (price * exchangeRate));
        } else {
            return  priceString;
        }
    }

    /**
     * Numeric form of convertPrice with the same fallbacks.
     */
    public double convertAmount(double amount) {
        if (AppUtils.isMapEmpty(AppData.getInstance().exchangeRates) ||
                AppUtils.isNullOrEmpty(currencyCode) || !(amount > 0.0)) {
            return amount;
        }

        Double exchangeRate = AppData.getInstance().exchangeRates.get(currencyCode);

        if (exchangeRate != null) {
            return (amount * exchangeRate);
        } else {
            return  amount;
        }
    }

    /**
     * Maps a code to a symbol image. JPY and CNY share one. An unlisted code ending in D, such as
     * AUD, gets the dollar symbol; any other unlisted code gets a generic image.
     */
    public int getCurrencySymbolRes(String currency) {
        switch (currency) {
            case "USD":
                return R.mipmap.dollar_symbol;
            case "SGD":
                return R.mipmap.ic_sgd;
            case "INR":
                return R.mipmap.rupee_indian;
            case "EUR":
                return R.mipmap.euro_symbol;
            case "JPY":
                return R.mipmap.ic_yen;
            case "CNY":
                return R.mipmap.ic_yen;
            default:
                // Codes ending in "D" are treated as dollar currencies
                if (currency.substring(currency.length() - 1).equalsIgnoreCase("D")) {
                    return R.mipmap.dollar_symbol;
                }
                return R.mipmap.different_currencies;

        }
    }

    /**
     * Uses the cached code and defaults to USD. USD, INR and EUR map to string resources; any
     * other code is returned as the code itself.
     */
    public String getCurrencyName(Context context) {
        String currencyName = currencyCode != null ? currencyCode : "USD";

        switch (currencyName) {
            case "USD":
                currencyName = context.getString(R.string.fa_dollar);
            break;
            case "INR":
                currencyName = context.getString(R.string.fa_rupee);
            break;
            case "EUR":
                currencyName = context.getString(R.string.fa_euro);
                break;
        }

        return currencyName;
    }
}
