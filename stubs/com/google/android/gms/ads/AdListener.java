package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: ad services are not rebuilt here.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
