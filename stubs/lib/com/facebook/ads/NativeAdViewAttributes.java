package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK, which no registry serves: how a rendered
 * native ad looks.
 */
public class NativeAdViewAttributes {
    int backgroundColor;

    public NativeAdViewAttributes setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }
}
