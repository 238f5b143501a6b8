// Stand-in for the GameAnalytics SDK: logs the build and each design event.
package com.gameanalytics.sdk;

import android.util.Log;

public class GameAnalytics {
    public static void configureBuild(String build) {
        Log.i("GameAnalytics", "build: " + build);
    }

    public static void addDesignEventWithEventId(String eventId) {
        Log.i("GameAnalytics", "design event: " + eventId);
    }
}
