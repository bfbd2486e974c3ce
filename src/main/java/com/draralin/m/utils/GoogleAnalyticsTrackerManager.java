/*
 * Wraps one analytics Tracker: each method first sets the screen name on the tracker, then sends
 * one hit built with MapBuilder. That hit is an app view, an event, or an app view carrying a
 * custom dimension. Because the screen name is tracker state, it is set again before every hit.
 */
package com.draralin.m.utils;

import android.content.Context;

import com.draralin.m.R;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

/**
 * Sends the app's screen views, events and custom dimensions to its one analytics tracker. Each
 * hit is sent under the screen that it names.
 */
public class GoogleAnalyticsTrackerManager {

    private final Tracker tracker;

    public GoogleAnalyticsTrackerManager(Context context) {
        // The tracking id comes from the ga_trackingId string resource.
        tracker = GoogleAnalytics.getInstance(context).getTracker(context.getString(R.string.ga_trackingId));
    }

    public void trackScreenStart(String screen) {
        tracker.set(Fields.SCREEN_NAME, screen);
        tracker.send(MapBuilder.createAppView().build());
    }

    public void trackEvent(String screen, String category, String action, String label, Long value) {
        tracker.set(Fields.SCREEN_NAME, screen);
        tracker.send(MapBuilder.createEvent(category, action, label, value).build());
    }

    public void trackCustomDimension(String screen, int index, String value) {
        tracker.set(Fields.SCREEN_NAME, screen);
        // For example, index 1 with "Male" sends an app view carrying dimension1=Male.
        tracker.send(MapBuilder.createAppView().set(Fields.customDimension(index), value).build());
    }
}
