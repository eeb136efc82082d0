package com.garvidex.movie.model;

/**
 * One row of a chip, page or stream list: the id is what a tap hands on, the title what it shows.
 */
public class CategoryModel {
    /**
     * Both fields stay null until set, and nothing here checks them.
     */
    private String id;
    private String title;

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
}
