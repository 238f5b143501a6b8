// Stand-in for the ad SDK's ad configuration: last show time per type; each ad is its own stored copy.
package com.belbeno.utils.nads.service;

import android.util.Log;

import com.belbeno.utils.ads.model.AdBase;

import java.util.HashMap;
import java.util.Map;

public class AdConfigService {
    private static AdConfigService instance;
    public final Map<String, Long> adLastShowTimeMap = new HashMap<>();

    public static synchronized AdConfigService getInstance() {
        if (instance == null) {
            instance = new AdConfigService();
        }
        return instance;
    }

    // No configuration copies are kept here, so the ad given is the stored one.
    public AdBase replaceAd(AdBase adBase) {
        return adBase;
    }

    public void checkUpdateData() {
        Log.d("AdConfigService", "checkUpdateData: last shows " + this.adLastShowTimeMap);
    }
}
