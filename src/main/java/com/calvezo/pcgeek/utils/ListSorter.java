/*
 * Reorders lists of hardware parts, player profiles or labels in place by a chosen key, and
 * returns the same list object. Each public method passes an anonymous Comparator to
 * Collections.sort. The part methods take sortType 0 for ascending and 1 for descending, and any
 * other value leaves the list untouched. Numeric keys are read from string fields through
 * ParseUtils with 0 passed as the default. Any exception thrown while sorting is printed and
 * swallowed, so callers get the list back instead of an exception.
 */
package com.calvezo.pcgeek.utils;

import com.calvezo.pcgeek.model.PlayerProfile;
import com.calvezo.pcgeek.model.hardware.ComponentPart;
import com.calvezo.pcgeek.utils.label.Label;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Stateless holder of static sort helpers. The returned list is the argument itself, so callers
 * that ignore the return value still see the new order.
 */
public class ListSorter {
    /**
     * Orders parts by their benchmark string read as a double. Example: benchmarks "120", "80" and
     * "95" sort ascending to 80, 95, 120 and descending to 120, 95, 80. Collections.sort is
     * stable, so parts with equal benchmarks keep their input order.
     */
    public static <T extends ComponentPart> ArrayList<T> sortByBenchmark(ArrayList<T> dataList,
                                                                         int sortType) {
        // Only 0 and 1 have cases, so any other sortType skips sorting and the list comes back as
        // given.
        switch (sortType) {
            // ascending
            case 0: {
                try {
                    Collections.sort(dataList, new Comparator<T>() {
                        @Override
                        public int compare(T lhs, T rhs) {
                            return compareItems(lhs, rhs);
                        }

                        public int compareItems(T part1, T part2) {
                            Double benchmarkPart1 = ParseUtils.
                                    parseDoubleOrDefault(part1.benchmark, 0d);
                            Double benchmarkPart2 = ParseUtils.
                                    parseDoubleOrDefault(part2.benchmark, 0d);
                            // Double.compareTo gives a total order, so special values still sort
                            // consistently, with NaN after every number.
                            return benchmarkPart1.compareTo(benchmarkPart2);
                        }
                    });
                } catch (Exception e) {
                    // A comparator failure, such as a null element reaching the benchmark access,
                    // lands here; the trace is printed and the list is returned in whatever order
                    // it then holds.
                    e.printStackTrace();
                }
                break;
            }
            // descending
            case 1: {
                try {

                    Collections.sort(dataList, new Comparator<T>() {
                        @Override
                        public int compare(T lhs, T rhs) {
                            return compareItems(lhs, rhs);
                        }

                        public int compareItems(T part1, T part2) {
                            Double benchmarkPart1 = ParseUtils.
                                    parseDoubleOrDefault(part1.benchmark, 0d);
                            Double benchmarkPart2 = ParseUtils.
                                    parseDoubleOrDefault(part2.benchmark, 0d);
                            // Swapping the operands, rather than negating the result, gives
                            // descending order with the same tie handling.
                            return benchmarkPart2.compareTo(benchmarkPart1);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return dataList;
    }

    /**
     * Orders parts by getFormattedPrice() parsed as a double, not by the raw price field that
     * sortByUtilityAndPrice reads as an int. Example: formatted prices "499.99", "150" and "89.5"
     * sort descending to 499.99, 150, 89.5.
     */
    public static <T extends ComponentPart> ArrayList<T> sortByPrice(ArrayList<T> dataList,
                                                                    int sortType) {
        switch (sortType) {
            // ascending
            case 0: {
                try {
                    Collections.sort(dataList,
                            new Comparator<T>() {
                                @Override
                                public int compare(T lhs, T rhs) {
                                    return compareItems(lhs, rhs);
                                }

                                public int compareItems(T part1, T part2) {
                                    Double pricePart1 = ParseUtils.
                                            parseDoubleOrDefault(part1.getFormattedPrice(), 0d);
                                    Double pricePart2 = ParseUtils.
                                            parseDoubleOrDefault(part2.getFormattedPrice(), 0d);
                                    return pricePart1.compareTo(pricePart2);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // descending
            case 1: {
                try {
                    Collections.sort(dataList,
                            new Comparator<T>() {
                                @Override
                                public int compare(T lhs, T rhs) {
                                    return compareItems(lhs, rhs);
                                }

                                public int compareItems(T part1, T part2) {
                                    Double pricePart1 = ParseUtils.
                                            parseDoubleOrDefault(part1.getFormattedPrice(), 0d);
                                    Double pricePart2 = ParseUtils.
                                            parseDoubleOrDefault(part2.getFormattedPrice(), 0d);

                                    return pricePart2.compareTo(pricePart1);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }

        return dataList;
    }

    /**
     * Orders parts by benchmark divided by formatted price, a score per unit of price. Example:
     * benchmark 200 at price 100 gives 2.0, and benchmark 150 at price 50 gives 3.0, so ascending
     * puts the first part before the second and descending reverses them.
     */
    public static <T extends ComponentPart> ArrayList<T> sortByRatio(ArrayList<T> dataList,
                                                                     int sortType) {
        switch (sortType) {
            // ascending
            case 0: {
                try {
                    Collections.sort(dataList,
                            new Comparator<T>() {
                                @Override
                                public int compare(T lhs, T rhs) {
                                    return compareItems(lhs, rhs);
                                }

                                public int compareItems(T part1, T part2) {
                                    // The division is floating point, so a zero price does not
                                    // throw. A positive benchmark over 0 gives Infinity and 0 over
                                    // 0 gives NaN, and Double.compareTo places both after every
                                    // finite ratio.
                                    Double ratioPart1 = new Double(
                                            ParseUtils.
                                                    parseDoubleOrDefault(part1.benchmark, 0d)
                                                    /
                                                    ParseUtils.
                                                            parseDoubleOrDefault(part1.getFormattedPrice(),
                                                                    0d));
                                    Double ratioPart2 = new Double(
                                            ParseUtils.
                                                    parseDoubleOrDefault(part2.benchmark, 0d)
                                                    /
                                                    ParseUtils.
                                                            parseDoubleOrDefault(part2.getFormattedPrice(),
                                                                    0d));

                                    return ratioPart1.compareTo(ratioPart2);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // descending
            case 1: {
                try {
                    Collections.sort(dataList,
                            new Comparator<T>() {
                                @Override
                                public int compare(T lhs, T rhs) {
                                    return compareItems(lhs, rhs);
                                }

                                public int compareItems(T part1, T part2) {
                                    // For descending, part2's ratio is stored in ratioPart1 and
                                    // part1's in ratioPart2, so the plain comparison below yields
                                    // the reverse order. Parts with a zero price therefore lead
                                    // the list here.
                                    Double ratioPart1 = new Double(
                                            ParseUtils.
                                                    parseDoubleOrDefault(part2.benchmark, 0d)
                                                    /
                                                    ParseUtils.
                                                            parseDoubleOrDefault(part2.getFormattedPrice(),
                                                                    0d));
                                    Double ratioPart2 = new Double(
                                            ParseUtils.
                                                    parseDoubleOrDefault(part1.benchmark, 0d)
                                                    /
                                                    ParseUtils.
                                                            parseDoubleOrDefault(part1.getFormattedPrice(),
                                                                    0d));

                                    return ratioPart1.compareTo(ratioPart2);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return dataList;
    }

    /**
     * Sorts by two keys, and the key order depends on the direction. Ascending compares utility
     * first and breaks ties by price; descending compares price first and breaks ties by utility,
     * both reversed. Example with A(utility 1, price "300"), B(1, "200") and C(2, "100"):
     * ascending gives B, A, C and descending gives A, B, C.
     */
    public static <T extends ComponentPart> ArrayList<T> sortByUtilityAndPrice(ArrayList<T> dataList,
                                                                               int sortType) {
        switch (sortType) {
            // ascending
            case 0: {
                try {
                    Collections.sort(dataList,
                            new Comparator<T>() {
                                @Override
                                public int compare(T lhs, T rhs) {
                                    return compareItems(lhs, rhs);
                                }

                                public int compareItems(T part1, T part2) {
                                    // Utility is compared directly as an int with no parsing, so
                                    // no default applies to it, unlike price.
                                    int utilitiesResults = Integer.compare(part1.utility, part2.utility);
                                    if (utilitiesResults != 0) {
                                        return utilitiesResults;
                                    }

                                    // Price here is the raw price field read through
                                    // parseIntOrDefault with 0 as the default, unlike sortByPrice,
                                    // which parses getFormattedPrice() as a double.
                                    Integer priceIntPart1 = ParseUtils.
                                            parseIntOrDefault(part1.price, 0);
                                    Integer priceIntPart2 = ParseUtils.
                                            parseIntOrDefault(part2.price, 0);


                                    return priceIntPart1.compareTo(priceIntPart2);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // descending
            case 1: {
                try {
                    Collections.sort(dataList,
                            new Comparator<T>() {
                                @Override
                                public int compare(T lhs, T rhs) {
                                    return compareItems(lhs, rhs);
                                }

                                public int compareItems(T part1, T part2) {
                                    Integer priceIntPart1 = ParseUtils.
                                            parseIntOrDefault(part1.price, 0);
                                    Integer priceIntPart2 = ParseUtils.
                                            parseIntOrDefault(part2.price, 0);

                                    // Price is the primary key when descending; comparing part2 to
                                    // part1 puts the higher price first.
                                    int priceResults = priceIntPart2.compareTo(priceIntPart1);
                                    if(priceResults != 0){
                                        return priceResults;
                                    }


                                    // The utilities are boxed so compareTo can be used, again with
                                    // part2 first, so the higher utility wins a price tie.
                                    Integer utilityIntPart1 = part1.utility;
                                    Integer utilityIntPart2 = part2.utility;

                                    return utilityIntPart2.compareTo(utilityIntPart1);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return dataList;
    }

    /**
     * Orders candidates by their hero's successScore, parsed as an int with default 0, highest
     * first; there is no direction argument. Example: scores "40", "75" and "10" give 75, 40, 10.
     * A profile whose hero is null throws inside the comparator, and the catch below prints it.
     */
    public static ArrayList<PlayerProfile> sortCandidatesByHeroSuccess(ArrayList<PlayerProfile> dataList) {
        try {

            Collections.sort(dataList, new Comparator<PlayerProfile>() {
                @Override
                public int compare(PlayerProfile lhs, PlayerProfile rhs) {
                    return compareItems(lhs, rhs);
                }

                public int compareItems(PlayerProfile part1, PlayerProfile part2) {
                    Integer scorePart1 = ParseUtils.parseIntOrDefault(part1.hero.successScore, 0);
                    Integer scorePart2 = ParseUtils.parseIntOrDefault(part2.hero.successScore, 0);
                    return scorePart2.compareTo(scorePart1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Orders labels ascending by sortKey using String's natural character-by-character order, so
     * "10" sorts before "9" and uppercase sorts before lowercase. A label built with Label(String)
     * uses its name as its key. A null sortKey throws, and the exception is caught and printed.
     */
    public static ArrayList<Label> sortLabelsByValue(ArrayList<Label> dataList) {
        try {

            Collections.sort(dataList, new Comparator<Label>() {
                @Override
                public int compare(Label lhs, Label rhs) {
                    return compareItems(lhs, rhs);
                }

                public int compareItems(Label part1, Label part2) {
                    return part1.sortKey.compareTo(part2.sortKey);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }
}
