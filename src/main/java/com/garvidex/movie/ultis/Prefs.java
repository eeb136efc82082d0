/*
 * Wraps one private SharedPreferences file, named by UtilsX.MONSTER_SDK_DATA_STORED_KEY, with
 * typed getters and setters. Each getter returns the stored value, or the given default when the
 * key is absent. Each setter opens a fresh editor for a single key. The plain set methods commit
 * synchronously and return whether the write succeeded. The Async variants apply, updating memory
 * at once and writing to disk in the background with no result. Every Prefs instance opens the
 * same file, so a value written through one is read by the others.
 */
package com.garvidex.movie.ultis;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    SharedPreferences preferences;
    private Context context;


    public Prefs(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences(UtilsX.MONSTER_SDK_DATA_STORED_KEY, Context.MODE_PRIVATE);
    }


    public String getString(String preferencesKey, String defaultValue) {
        return preferences.getString(preferencesKey, defaultValue);
    }

    /**
     * The Boolean default is unboxed for getBoolean, so passing null throws NullPointerException.
     */
    public Boolean getBoolean(String preferencesKey, Boolean defaultValue) {
        return preferences.getBoolean(preferencesKey, defaultValue);
    }


    /**
     * Like the other getters, this throws ClassCastException if the key holds a value of a
     * different type.
     */
    public Integer getInteger(String preferencesKey, Integer defaultValue) {
        return preferences.getInt(preferencesKey, defaultValue);
    }


    public boolean setString(String preferencesKey, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(preferencesKey, value);
        // commit blocks the calling thread until the write finishes and returns false if it fails.
        return editor.commit();
    }

    public void setStringAsync(String preferencesKey, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(preferencesKey, value);
        // apply returns immediately, so a failed disk write goes unreported.
        editor.apply();
    }


    public boolean setInteger(String preferencesKey, Integer value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(preferencesKey, value);
        return editor.commit();
    }

    public void setIntegerAsync(String preferencesKey, Integer value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(preferencesKey, value);
        editor.apply();
    }

    public boolean setBoolean(String preferencesKey, Boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(preferencesKey, value);
        return editor.commit();
    }

    public void setBooleanAsync(String preferencesKey, Boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(preferencesKey, value);
        editor.apply();
    }
}
