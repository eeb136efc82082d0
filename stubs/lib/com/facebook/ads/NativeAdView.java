package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Facebook Audience Network SDK, which no registry serves: renders a loaded
 * native ad as a plain view in the given background colour.
 */
public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    public static View render(Context context, NativeAd nativeAd, Type type, NativeAdViewAttributes attributes) {
        View view = new View(context);
        view.setBackgroundColor(attributes.backgroundColor);
        view.setMinimumHeight((int) (300 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
