// Stand-in for the ad SDK's banner manager: showing the banner only logs.
package com.belbeno.utils.nads.manager;

import android.util.Log;

public class BannerManager {
    private static BannerManager instance;

    public static synchronized BannerManager getInstance() {
        if (instance == null) {
            instance = new BannerManager();
        }
        return instance;
    }

    public void showBanner() {
        Log.d("BannerManager", "showBanner");
    }
}
