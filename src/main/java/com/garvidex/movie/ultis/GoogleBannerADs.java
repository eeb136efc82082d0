/*
 * Creates a BANNER-size AdView, adds it to content and starts its load. Load success, load failure
 * and ad close are each passed to the matching Callback method.
 */
package com.garvidex.movie.ultis;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts a Google Mobile Ads banner, with the "admob_key_banner" setting as its unit id, into
 * content and loads it.
 */
public class GoogleBannerADs {
    public interface Callback {
        void OnSuccess();

        void OnFail();

        void onClose();
    }

    public void Load(Context context, LinearLayout content, final Callback callback) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        // With no "admob_key_banner" setting, the unit id is "".
        adView.setAdUnitId(new Prefs(context).getString("admob_key_banner", ""));
        // The view is in the layout before loading starts, so a loaded banner appears without
        // further steps.
        content.addView(adView);
        // The listener is set before loadAd, so the load result reaches the callback.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                callback.OnSuccess();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The error code is dropped; callers learn only that loading failed.
                callback.OnFail();
            }

            @Override
            public void onAdClosed() {
                callback.onClose();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
