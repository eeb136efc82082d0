package com.facebook;

/**
 * Stand-in for the Facebook SDK, which no registry serves: nothing initializes it here.
 */
public class FacebookSdk {

    public static boolean isInitialized() {
        return false;
    }
}
