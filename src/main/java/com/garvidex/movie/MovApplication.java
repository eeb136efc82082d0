/*
 * Application subclass whose onCreate only calls the superclass and adds no startup work.
 */
package com.garvidex.movie;

import android.app.Application;

public class MovApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
