/*
 * Process-wide singleton that keeps loaded app data in memory: tech and gaming news sources and
 * their articles, the parts catalog, the build being edited, exchange rates and settings. Getters
 * and public fields hand out the stored references themselves, so every caller shares and mutates
 * the same lists.
 */
package com.calvezo.pcgeek.utils;

import com.calvezo.pcgeek.model.Article;
import com.calvezo.pcgeek.model.Build2;
import com.calvezo.pcgeek.model.Source;
import com.calvezo.pcgeek.catalog.PartsCatalog;
import com.calvezo.pcgeek.callback.Action;

import java.util.ArrayList;
import java.util.HashMap;

public class AppData {

    private static AppData instance;

    private ArrayList<Source> techSources = new ArrayList<>();

    private ArrayList<Source> gamingSources = new ArrayList<>();

    public PartsCatalog categoryList;

    private Build2 currentBuild;

    public ArrayList<Source> allSources;

    public ArrayList<Source> getTechSources() {
        return techSources;
    }

    public void setTechSources(ArrayList<Source> techSources) {
        this.techSources = techSources;
    }

    public ArrayList<Source> getGamingSources() {
        return gamingSources;
    }

    public void setGamingSources(ArrayList<Source> gamingSources) {
        this.gamingSources = gamingSources;
    }

    public Build2 getCurrentBuild() {
        return currentBuild;
    }

    public void setCurrentBuild(Build2 currentBuild) {
        this.currentBuild = currentBuild;
    }

    private AppData() {
    }

    /**
     * Created under a class lock, so two threads calling first at the same moment do not each
     * build an instance.
     */
    public static AppData getInstance() {
        synchronized (AppData.class) {
            if (instance == null) {
                instance = new AppData();
            }
        }
        return instance;
    }

    public Action settingsData;

    public boolean isLoaded;

    /**
     * Rates keyed by currency code. CurrencyManager multiplies prices by the entry for the
     * selected code and leaves prices unchanged while this map is empty.
     */
    public HashMap<String, Double> exchangeRates;

    public ArrayList<Article> gamingArticles = new ArrayList<>();
    public ArrayList<Article> techArticles = new ArrayList<>();
    public ArrayList<Article> allArticles = new ArrayList<>();
}
