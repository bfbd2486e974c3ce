/*
 * Stand-in for the Google Analytics v3 SDK (see README): only the members that the app calls.
 * It sends nothing; each hit is written to the log.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        // A new object per call; the SDK's is a singleton.
        return new GoogleAnalytics();
    }

    public Tracker getTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
