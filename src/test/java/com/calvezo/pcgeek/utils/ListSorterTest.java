/*
 * Checks ListSorter orderings on small lists. parts names its ComponentParts a, b, c in input
 * order, so names turns any result into a string such as "bca". For the part sorts, type 0 orders
 * ascending and type 1 descending, and text that does not parse counts as zero. The sorts
 * rearrange the list they are given, which is why each call sees the order the previous call left.
 */
package com.calvezo.pcgeek.utils;

import static org.junit.Assert.assertEquals;

import com.calvezo.pcgeek.AppTestCase;
import com.calvezo.pcgeek.model.HeroScore;
import com.calvezo.pcgeek.model.PlayerProfile;
import com.calvezo.pcgeek.model.hardware.ComponentPart;
import com.calvezo.pcgeek.utils.label.Label;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class ListSorterTest extends AppTestCase {

    /** Parts named a, b, c… from "price/benchmark/utility" triples. */
    private static ArrayList<ComponentPart> parts(String... specs) {
        ArrayList<ComponentPart> parts = new ArrayList<>();
        for (String spec : specs) {
            String[] v = spec.split("/");
            ComponentPart part = new ComponentPart();
            part.marketName = String.valueOf((char) ('a' + parts.size()));
            part.price = v[0];
            part.benchmark = v[1];
            // Only utility is parsed here, so that part of each spec must be an integer. Price and
            // benchmark stay raw text, so "x" can stand for a value that does not parse.
            part.utility = Integer.parseInt(v[2]);
            parts.add(part);
        }
        return parts;
    }

    private static String names(ArrayList<ComponentPart> parts) {
        StringBuilder names = new StringBuilder();
        for (ComponentPart part : parts) names.append(part.marketName);
        return names.toString();
    }

    @Test
    public void benchmarkAndPriceSortUpOrDownCountingUnparsableAsZero() {
        ArrayList<ComponentPart> parts = parts("200/900/0", "x/x/0", "100/500/0");
        // The benchmarks are b = 0 (from "x"), c = 500 and a = 900, so ascending gives "bca" and
        // descending gives "acb".
        assertEquals("bca", names(ListSorter.sortByBenchmark(parts, 0)));
        assertEquals("acb", names(ListSorter.sortByBenchmark(parts, 1)));
        assertEquals("acb", names(ListSorter.sortByBenchmark(parts, 2))); // any other type: as it was
        assertEquals("bca", names(ListSorter.sortByPrice(parts, 0)));
        assertEquals("acb", names(ListSorter.sortByPrice(parts, 1)));
    }

    @Test
    public void ratioSortsByBenchmarkPerPriceWithAFreePartAboveAll() {
        ArrayList<ComponentPart> parts = parts("300/900/0", "100/500/0", "0/100/0");
        // The ratios are a 900/300 = 3 and b 500/100 = 5, while c costs 0 and ranks above any
        // ratio. Ascending is therefore "abc" and descending "cba".
        assertEquals("abc", names(ListSorter.sortByRatio(parts, 0)));
        assertEquals("cba", names(ListSorter.sortByRatio(parts, 1)));
    }

    @Test
    public void utilityThenPriceUpwardsButPriceThenUtilityDownwards() {
        ArrayList<ComponentPart> parts = parts("300/0/1", "100/0/2", "100/0/1");
        // Upwards, the tie on utility 1 (a and c) goes by price, giving c, a, then b. Downwards,
        // price leads, and the tie at 100 (b and c) goes by utility, so b's 2 comes before c's 1.
        assertEquals("cab", names(ListSorter.sortByUtilityAndPrice(parts, 0)));
        assertEquals("abc", names(ListSorter.sortByUtilityAndPrice(parts, 1)));
    }

    @Test
    public void heroesByScoreHighestFirstAndLabelsByTheirText() {
        ArrayList<PlayerProfile> heroes = new ArrayList<>();
        for (String score : new String[]{"5", "x", "12"}) {
            PlayerProfile profile = new PlayerProfile();
            profile.hero = new HeroScore();
            profile.hero.successScore = score;
            heroes.add(profile);
        }
        // The scores compare as numbers, 12 before 5, with the unparsable "x" last.
        ListSorter.sortCandidatesByHeroSuccess(heroes);
        assertEquals(Arrays.asList("12", "5", "x"), Arrays.asList(heroes.get(0).hero.successScore,
                heroes.get(1).hero.successScore, heroes.get(2).hero.successScore));

        ArrayList<Label> labels = new ArrayList<>(Arrays.asList(new Label("9"), new Label("10"), new Label("B")));
        // Labels compare as text instead, where "10" < "9" < "B".
        ListSorter.sortLabelsByValue(labels);
        assertEquals("10", labels.get(0).name);
        assertEquals("B", labels.get(2).name);
    }
}
