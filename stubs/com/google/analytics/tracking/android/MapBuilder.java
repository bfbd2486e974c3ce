/*
 * Stand-in for the Google Analytics v3 SDK (see README): builds the fields of one hit.
 */
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {

    private final Map<String, String> map = new LinkedHashMap<String, String>();

    public static MapBuilder createAppView() {
        return new MapBuilder().set(Fields.HIT_TYPE, "appview");
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        // Event keys here are plain names, unlike the SDK's &-prefixed parameter names.
        return new MapBuilder().set(Fields.HIT_TYPE, "event").set("eventCategory", category)
                .set("eventAction", action).set("eventLabel", label).set("eventValue", String.valueOf(value));
    }

    public MapBuilder set(String key, String value) {
        map.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        return new LinkedHashMap<String, String>(map);
    }
}
