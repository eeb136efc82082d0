/*
 * Builds an Audience Network interstitial, loads it and shows it the moment it loads. The Callback
 * hears onSuccess after show, onFail on an error and onClose when the ad is dismissed; displays,
 * clicks and impressions are ignored.
 */
package com.garvidex.movie.ultis;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Loads an Audience Network interstitial and shows it once it is loaded.
 */
public class LoadFanAds {
    public interface Callback {
        void onSuccess();

        void onFail();

        void onClose();
    }

    public void onLoad(Context context, final Callback callback) {
        // Final, so the listener below can call show on it.
        final InterstitialAd interstitialAd = new InterstitialAd(context, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                callback.onClose();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The AdError is dropped; the caller learns only that it failed.
                callback.onFail();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // show comes before onSuccess, so the callback runs after the ad has been asked to
                // display.
                interstitialAd.show();
                callback.onSuccess();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Loading starts here; the listener decides everything that follows.
        interstitialAd.loadAd();
    }
}
