/*
 * Stand-in for the Google Analytics v3 SDK (see README): takes the install referrer for the
 * campaign and writes it to the log instead of sending it.
 */
package com.google.analytics.tracking.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(Tracker.TAG, "campaign referrer " + intent.getStringExtra("referrer"));
    }
}
