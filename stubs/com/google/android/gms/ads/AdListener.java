package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ad listener (no ads are fetched here): the callbacks the app overrides. */
public abstract class AdListener {
    /** An ad was loaded. */
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
