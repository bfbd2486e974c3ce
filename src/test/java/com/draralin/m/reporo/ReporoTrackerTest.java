/*
 * Tests the app's handling of the install referrer broadcast: only a reporo referrer starts
 * TrackingService with its campaign id. Every referrer still reaches the CampaignTrackingReceiver
 * stub, which the tests see by counting its log lines. splitQuery and the conversion URL that
 * TrackingService logs are checked directly.
 */
package com.draralin.m.reporo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReporoTrackerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends the install referrer broadcast as the store does; null sends none. */
    private Intent broadcast(String referrer) {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
        if (referrer != null)
            intent.putExtra("referrer", referrer);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        // Null when no service was started; each call consumes what it returns.
        return shadowOf(app).getNextStartedService();
    }

    private static int campaignHits() {
        int hits = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics"))
            hits += item.msg.startsWith("campaign referrer") ? 1 : 0;
        return hits;
    }

    @Test
    public void aReporoReferrerStartsTrackingServiceWithItsCampaignId() {
        // Decoded once, utm_source is reporo%7C42%26x, and decoded again it is reporo|42&x; the
        // expected rcid is the 42 between the two markers.
        Intent service = broadcast("utm_source=reporo%257C42%2526x&utm_medium=cpc");
        assertEquals(TrackingService.class.getName(), service.getComponent().getClassName());
        assertEquals("42", service.getStringExtra("rcid"));
        assertEquals(1, campaignHits());
    }

    @Test
    public void otherReferrersStartNoServiceAndStillReachTheCampaignReceiver() {
        assertNull(broadcast("utm_source=google&utm_medium=cpc"));
        // Invalid percent encoding must be ignored, not thrown.
        assertNull(broadcast("utm_source=reporo%zz"));
        assertNull(broadcast(null));
        // Three, because the stub logs every broadcast, even one with no referrer.
        assertEquals(3, campaignHits());
    }

    @Test
    public void splitQueryNeedsBothMarkersInTheFirstParametersValue() throws Exception {
        // The first lacks the closing %26, the second's first parameter has no value, and the
        // third has the markers only in its second parameter.
        assertNull(ReporoTracker.splitQuery("a=reporo%7C7"));
        assertNull(ReporoTracker.splitQuery("a&b=reporo%7C7%26"));
        assertNull(ReporoTracker.splitQuery("a=x&b=reporo%7C7%26"));
    }

    @Test
    public void trackingServiceRequestsTheConversionUrl() {
        TrackingService service = Robolectric.buildService(TrackingService.class).create().get();
        // Called directly, so the work runs on the test thread and its log line is there before
        // the assertion.
        service.onHandleIntent(new Intent(app, TrackingService.class).putExtra("rcid", "42"));
        assertEquals("reporo link: http://rad.reporo.net/conversion?rcid=42",
                ShadowLog.getLogsForTag("reporo").get(0).msg);
    }
}
