// Stand-in for ironSource's IntegrationHelper: logs the integration check.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "validateIntegration: " + activity.getClass().getSimpleName());
    }
}
