/*
 * Stand-in for the Google Analytics v3 SDK (see README): the field names of a hit.
 */
package com.google.analytics.tracking.android;

public class Fields {

    public static final String TRACKING_ID = "trackingId";
    public static final String SCREEN_NAME = "screenName";
    public static final String HIT_TYPE = "hitType";

    public static String customDimension(int index) {
        return "dimension" + index;
    }
}
