/*
 * Checks AppUtils price and benchmark totals for a Build2 whose ids are looked up in the sample
 * catalog that the @Before step loads from "componentsV2" into AppData.
 */
package com.calvezo.pcgeek.utils;

import static org.junit.Assert.assertEquals;

import com.calvezo.pcgeek.AppTestCase;
import com.calvezo.pcgeek.catalog.PartsCatalog;
import com.calvezo.pcgeek.model.Build2;

import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;

public class AppUtilsTest extends AppTestCase {
    private final Build2 build = new Build2();

    @Before
    public void loadTheSampleCatalog() {
        AppData.getInstance().categoryList = read("componentsV2", PartsCatalog.class);
        build.cpuId = "cpu_r5_2600"; // AMD: 160, benchmark 13200
        build.gpuId = "gpu_gtx1660"; // 220, 11500
    }

    @Test
    public void totalPriceAddsTheFoundPartsAndBothDrivesInTheSelectedCurrency() {
        build.hddId = "hdd_1tb"; // 45
        build.hdd2Id = "ssd_500gb"; // 90
        build.ramId = "no_such_ram";
        // 160 + 220 + 45 + 90 = 515, and the unknown RAM id adds nothing. With EUR at 0.5, the
        // same total becomes 257.50.
        assertEquals("515.00", AppUtils.calculateTotalPrice(build));

        AppData.getInstance().exchangeRates = new HashMap<>();
        AppData.getInstance().exchangeRates.put("EUR", 0.5);
        CurrencyManager.getInstance().setSelectedCurrency("EUR");
        assertEquals("257.50", AppUtils.calculateTotalPrice(build));
    }

    @Test
    public void benchmarkScoreIsTheSumOfTheFoundPartsOverFiveThousand() {
        build.hddId = "ssd_500gb"; // primary drive, 3800
        build.hdd2Id = "hdd_1tb"; // second drive, not scored
        build.motherBoardId = "no_such_board";
        // 13200 + 11500 + 3800 = 28500, and 28500 divided by 5000 gives 5.70. An empty build
        // scores 0.00.
        assertEquals("5.70", AppUtils.calculateBenchmarkScore(build));
        assertEquals("0.00", AppUtils.calculateBenchmarkScore(new Build2()));
    }
}
