// Stand-in for the ad SDK's ad agent: initData (the ad configuration's start) only logs.
package com.belbeno.utils.nads;

import android.content.Context;
import android.util.Log;

public class NGAdsAgent {
    public static void initData(Context context) {
        Log.d("NGAdsAgent", "initData " + context);
    }
}
