/*
 * Holds the name of the SharedPreferences file that Prefs opens.
 */
package com.garvidex.movie.ultis;

public class UtilsX {
    public static final String MONSTER_SDK_DATA_STORED_KEY = "xxx";

    public UtilsX() {
    }


}
