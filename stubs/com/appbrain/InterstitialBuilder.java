package com.appbrain;

import android.app.Activity;
import android.content.Context;

/** Stand-in for AppBrain's interstitial builder, which is not rebuilt here: it has no ad to load or show. */
public class InterstitialBuilder {
    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setAdId(AdId adId) {
        return this;
    }

    /** The activity to finish after an exit ad. */
    public InterstitialBuilder setFinishOnExit(Activity activity) {
        return this;
    }

    /** What to run once an ad is done. */
    public InterstitialBuilder setOnDoneCallback(Runnable onDone) {
        return this;
    }

    public InterstitialBuilder preload(Context context) {
        return this;
    }

    /** Shows an ad if one is ready: none ever is, so it shows nothing and returns false. */
    public boolean show(Context context) {
        return false;
    }
}
