/*
 * A mutable holder that the JSON reader and the database both fill. Every value is kept as text,
 * rate and views included. DataUtil sets all fields, using "" for absent keys. DatabaseHelper.read
 * sets all but views and arLink, so those two stay null for favourites and history rows.
 */
package com.garvidex.movie.model;

import java.util.ArrayList;

/**
 * One movie as the site sends it. arLink holds its stream servers, which DetailActivity lists as
 * "Server Stream 1..n".
 */
public class MoviesModel {
    /**
     * The key of favourite and history rows, and the suffix of the "add_faovrite" Prefs flag.
     */
    private String id;
    private String title;
    private String description;
    private String link;
    private String banner;
    private String poster;
    /**
     * Not stored by DatabaseHelper, so it is lost for movies read back from the database.
     */
    private String views;
    private String rate;
    private String quality;
    /**
     * An empty list, never null, after DataUtil.convert when a post has no "servers". It is null
     * for rows read from the database.
     */
    private ArrayList<String> arLink;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public ArrayList<String> getArLink() {
        return arLink;
    }

    public void setArLink(ArrayList<String> arLink) {
        this.arLink = arLink;
    }
}
