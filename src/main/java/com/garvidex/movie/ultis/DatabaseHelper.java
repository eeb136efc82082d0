/*
 * Wraps the open database with add, remove and newest-first reads for the "myfavorite" and
 * "history" tables. openDataBase must be called before any other method, because each one uses
 * myDataBase. insertFavorite and DeleteFavorite also keep the Prefs flag in step with the row.
 * Reads give null rather than an empty list, so callers must check for null.
 */
package com.garvidex.movie.ultis;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvidex.movie.model.MoviesModel;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Favourites and watch history, kept in the "myfavorite" and "history" tables that
 * MyDatabaseHelper creates. The Prefs flag "add_faovrite"+id follows each favourite.
 */
public class DatabaseHelper extends MyDatabaseHelper {
    /**
     * Null until openDataBase succeeds.
     */
    private SQLiteDatabase myDataBase;

    public DatabaseHelper(Context context) {
        super(context);
    }

    /**
     * Turns Android's unchecked SQLException into the checked java.sql.SQLException, so callers
     * must handle a database that fails to open.
     */
    public void openDataBase() throws SQLException {
        try {
            myDataBase = getWritableDatabase();
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
    }

    /**
     * Writes the row first, then sets the flag. For id "4" the key is "add_faovrite4".
     */
    public void insertFavorite(Context context, String id, String title, String description, String banner, String poster, String link, String rate, String quality, int addtime) {
        insert("myfavorite", id, title, description, banner, poster, link, rate, quality, addtime);
        new Prefs(context).setBoolean("add_faovrite" + id, true);
    }

    /**
     * Deletes by bound id. An id with no row changes nothing in the table but still sets its flag
     * to false.
     */
    public void DeleteFavorite(Context context, String id) {
        myDataBase.delete("myfavorite", "id = ?", new String[]{id});
        new Prefs(context).setBoolean("add_faovrite" + id, false);
    }

    /**
     * A movie watched again replaces its row, so it moves to the top with its new time.
     */
    public void insertHistory(Context context, String id, String title, String description, String banner, String poster, String link, String rate, String quality, int addtime) {
        insert("history", id, title, description, banner, poster, link, rate, quality, addtime);
    }

    public ArrayList<MoviesModel> GetFavorite() {
        return read("myfavorite", null);
    }

    /**
     * The limit becomes the LIMIT text; for example, 30 gives at most 30 rows.
     */
    public ArrayList<MoviesModel> GetFavorite(int limit) {
        return read("myfavorite", String.valueOf(limit));
    }

    public ArrayList<MoviesModel> GetHistory(int limit) {
        return read("history", String.valueOf(limit));
    }

    private void insert(String table, String id, String title, String description, String banner, String poster, String link, String rate, String quality, int addtime) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("description", description);
        values.put("banner", banner);
        values.put("poster", poster);
        values.put("link", link);
        values.put("rate", rate);
        values.put("quality", quality);
        values.put("addtime", addtime);
        // CONFLICT_REPLACE deletes any row that clashes on a unique column and then inserts this
        // one. Without a clash it just adds a row.
        myDataBase.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Newest first, at most limit rows (all when limit is null); null when there are none.
     */
    private ArrayList<MoviesModel> read(String table, String limit) {
        ArrayList<MoviesModel> movies = new ArrayList<>();
        // The cast sorts addtime as a number even if it is stored as text. As text, "9" would come
        // before "10" in descending order; after the cast, 10 comes first.
        Cursor cursor = myDataBase.query(table, null, null, null, null, null, "CAST(addtime AS INTEGER) DESC", limit);
        while (cursor.moveToNext()) {
            MoviesModel movie = new MoviesModel();
            // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks the column.
            movie.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
            movie.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            movie.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
            movie.setBanner(cursor.getString(cursor.getColumnIndexOrThrow("banner")));
            movie.setPoster(cursor.getString(cursor.getColumnIndexOrThrow("poster")));
            movie.setLink(cursor.getString(cursor.getColumnIndexOrThrow("link")));
            movie.setRate(cursor.getString(cursor.getColumnIndexOrThrow("rate")));
            movie.setQuality(cursor.getString(cursor.getColumnIndexOrThrow("quality")));
            movies.add(movie);
        }
        // Closed before returning; the models hold plain strings, so they outlive the cursor.
        cursor.close();
        // DetailActivityTest relies on this null after the last favourite is deleted.
        return movies.isEmpty() ? null : movies;
    }
}
