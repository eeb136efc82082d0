package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads, which no registry here serves: what a banner tells.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
