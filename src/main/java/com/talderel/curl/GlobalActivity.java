package com.talderel.curl;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

import rocks.sheen.beautyparlourcourse.R;

/**
 * The application object: one analytics tracker for the app, and the time of the last interstitial, shared
 * by every activity that spaces its ads.
 */
public class GlobalActivity extends Application {

    private Tracker tracker;
    private long lastInterstitialTime = 0;

    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker(getString(R.string.tracker_id));
        }
        return tracker;
    }

    public long getLastInterstitialTime() {
        return lastInterstitialTime;
    }

    public void setLastInterstitialTime(long time) {
        lastInterstitialTime = time;
    }
}
