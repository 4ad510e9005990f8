/*
 * Holds the fixed option lists that filter choices are built from, each created on its first
 * request and cached in one shared instance. Every getter checks its field for null, fills it
 * once, and then keeps returning the same list object, so changes a caller makes to a returned
 * list are seen by later callers. The tag list alone is built from data: it takes the keys of the
 * shared exchange-rate map, seeding that map from a copy of ApiConstants.usdRates when it is still
 * null.
 */
package com.calvezo.pcgeek.utils;

import com.calvezo.pcgeek.rest_controller.ApiConstants;
import com.calvezo.pcgeek.utils.label.Label;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterOptions {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final FilterOptions instance = new FilterOptions();

    /**
     * Each list stays null until its getter first runs.
     */
    private ArrayList<Label> priorities, dynamicTags, genders, hobbies, components, brands;
    private List<Label> budgets;

    public static FilterOptions getInstance() {
        return instance;
    }

    private FilterOptions() {
    }

    public ArrayList<Label> getPriorities() {
        if (priorities == null) {
            priorities = new ArrayList<>();
            priorities.add(new Label("Performance"));
            priorities.add(new Label("Price to Performance"));
            priorities.add(new Label("Price"));
        }
        return priorities;
    }

    public ArrayList<Label> getDynamicTags() {
        if (dynamicTags == null) {
            // Seeding the shared map here means any later reader of AppData's exchangeRates also
            // sees these rates; the clone is a separate map, so adding or removing its entries
            // leaves ApiConstants.usdRates untouched.
            if (AppData.getInstance().exchangeRates == null)
                AppData.getInstance().exchangeRates = (HashMap<String, Double>) ApiConstants.usdRates.clone();

            dynamicTags = new ArrayList<>();
            // A HashMap gives its keys in no set order, which is why the list is sorted
            // afterwards.
            for (String key : AppData.getInstance().exchangeRates.keySet())
                dynamicTags.add(new Label(key));

            // The field takes whatever list ListSorter.sortLabelsByValue returns, and that list is
            // what every later call receives.
            dynamicTags = ListSorter.sortLabelsByValue(dynamicTags);
        }
        return dynamicTags;
    }

    public List<Label> getBudgets() {
        if (budgets == null) {
            budgets = new ArrayList<>();
            budgets.add(new Label("Budget"));
            budgets.add(new Label("Budget Gaming"));
            budgets.add(new Label("Performance"));
            budgets.add(new Label("Value"));
            budgets.add(new Label("Price"));
        }
        return budgets;
    }

    public ArrayList<Label> getGenders() {
        if (genders == null) {
            genders = new ArrayList<>();
            genders.add(new Label("Male"));
            genders.add(new Label("Female"));
            genders.add(new Label("Others"));
        }
        return genders;
    }

    public ArrayList<Label> getBrands() {
        if (brands == null) {
            brands = new ArrayList<>();
            brands.add(new Label("INTEL"));
            brands.add(new Label("AMD"));
            brands.add(new Label("NVIDIA"));
            brands.add(new Label("GIGABYTE"));
            brands.add(new Label("ASUS"));
            brands.add(new Label("SAMSUNG"));
            brands.add(new Label("KINGSTON"));
            brands.add(new Label("CORSAIR"));
            brands.add(new Label("WD"));
            brands.add(new Label("SEAGATE"));
            brands.add(new Label("HP"));
            brands.add(new Label("DELL"));
            brands.add(new Label("OTHER"));
        }
        return brands;
    }

    public ArrayList<Label> getHobbies() {
        if (hobbies == null) {
            hobbies = new ArrayList<>();
            hobbies.add(new Label("Programming"));
            hobbies.add(new Label("Music"));
            hobbies.add(new Label("Gaming"));
            hobbies.add(new Label("Reading"));
            hobbies.add(new Label("Hardware"));
        }
        return hobbies;
    }

    public ArrayList<Label> getComponents() {
        if (components == null) {
            components = new ArrayList<>();
            components.add(new Label("CPU"));
            components.add(new Label("GPU"));
            components.add(new Label("HDD"));
            components.add(new Label("RAM"));
            components.add(new Label("Motherboard"));
        }
        return components;
    }


}
