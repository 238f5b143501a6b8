// Stand-in for the ad SDK's ad logger: one line per ad event.
package com.belbeno.utils.nads.util;

import android.util.Log;

import com.belbeno.utils.ads.model.AdBase;

public class NGLog {
    public static void d(String msg, AdBase adBase) {
        Log.d("NGLog", msg + adBase.type + "/" + adBase.name + "/" + adBase.adId + " page " + adBase.page);
    }
}
