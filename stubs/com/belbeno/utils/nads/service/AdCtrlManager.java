// Stand-in for the ad SDK's show-frequency control: resetShowFrequency only logs.
package com.belbeno.utils.nads.service;

import android.util.Log;

public class AdCtrlManager {
    private static AdCtrlManager instance;

    public static synchronized AdCtrlManager getInstance() {
        if (instance == null) {
            instance = new AdCtrlManager();
        }
        return instance;
    }

    public void resetShowFrequency(String type, String page) {
        Log.d("AdCtrlManager", "resetShowFrequency " + type + " " + page);
    }
}
