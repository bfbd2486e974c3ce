/*
 * Stand-in for the Google Analytics v3 SDK (see README): a tracker keeps the fields set on it and
 * writes each hit, with those fields, to the log under the tag "GoogleAnalytics". It sends nothing.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {

    static final String TAG = "GoogleAnalytics";

    private final Map<String, String> fields = new LinkedHashMap<String, String>();

    Tracker(String trackingId) {
        fields.put(Fields.TRACKING_ID, trackingId);
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new LinkedHashMap<String, String>(fields);
        all.putAll(hit);
        Log.i(TAG, "hit " + all);
    }
}
