// Stand-in for the ad SDK's impression store: an ad unit's impression count, kept in SharedPreferences.
package com.belbeno.utils.nads.util;

import android.content.Context;
import android.util.Log;

import com.belbeno.utils.nads.model.AdsData;
import com.fineboost.core.plugin.AppStart;

public class AdImpressionsUtil {
    public static void save(AdsData adsData) {
        String key = adsData.type + "_" + adsData.name + "_" + adsData.adId;
        int count = adsData.current_impressions.had_impressions;
        AppStart.mApp.getSharedPreferences("ad_impressions", Context.MODE_PRIVATE).edit().putInt(key, count).apply();
        Log.d("AdImpressionsUtil", key + " impressions: " + count);
    }
}
