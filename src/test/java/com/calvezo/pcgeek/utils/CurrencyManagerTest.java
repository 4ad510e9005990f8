/*
 * Checks how CurrencyManager converts prices with the rate that AppData.exchangeRates holds for
 * the selected currency, and which symbol resource it picks for each code.
 */
package com.calvezo.pcgeek.utils;

import static org.junit.Assert.assertEquals;

import com.calvezo.pcgeek.AppTestCase;
import com.calvezo.pcgeek.R;

import org.junit.Test;

import java.util.HashMap;

public class CurrencyManagerTest extends AppTestCase {
    private final CurrencyManager currency = CurrencyManager.getInstance();

    @Test
    public void convertsWithTheSelectedRateAndPassesTheRestThrough() {
        currency.setSelectedCurrency("EUR");
        assertEquals("10", currency.convertPrice("10")); // no rates loaded

        AppData.getInstance().exchangeRates = new HashMap<>();
        AppData.getInstance().exchangeRates.put("EUR", 0.9);
        // 10 × 0.9 comes back as the formatted string "9.00", while convertAmount returns the raw
        // 135.0 for 150. "0" and non-numeric text come back as given.
        assertEquals("9.00", currency.convertPrice("10"));
        assertEquals(135.0, currency.convertAmount(150.0), 1e-9);
        assertEquals("0", currency.convertPrice("0"));
        assertEquals("n/a", currency.convertPrice("n/a"));

        currency.setSelectedCurrency("GBP"); // no rate for it
        assertEquals("10", currency.convertPrice("10"));
        assertEquals("GBP", currency.getSelectedCurrency());
    }

    @Test
    public void picksTheSymbolByCode() {
        assertEquals(R.mipmap.euro_symbol, currency.getCurrencySymbolRes("EUR"));
        // AUD shares the dollar symbol, and a code with no symbol of its own, such as GBP, gets
        // the generic icon.
        assertEquals(R.mipmap.dollar_symbol, currency.getCurrencySymbolRes("AUD"));
        assertEquals(R.mipmap.different_currencies, currency.getCurrencySymbolRes("GBP"));
    }
}
