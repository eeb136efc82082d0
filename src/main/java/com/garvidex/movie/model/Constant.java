package com.garvidex.movie.model;

/**
 * Addresses and names that the screens share. The site is a WordPress JSON API site: a category
 * slug or the search words follow getCat and getSearch directly, then "&count=..&page=..".
 */
public class Constant {
    /**
     * Settings address; SplashActivity appends the package name. Its base is the "movie.site"
     * system property, so that runs and tests can point it at another site.
     */
    public static String getConfig = System.getProperty("movie.site", "https://site.example/") + "?json=get_config&package=";
    /**
     * These start with "?", so the site base goes in front: base + getCat + "drama" +
     * "&count=..&page=..".
     */
    public static final String getCat = "?json=get_category_posts&slug=";
    public static final String getSearch = "?json=get_search_results&search=";
    public static final String sqlname = "movie.db";
}
