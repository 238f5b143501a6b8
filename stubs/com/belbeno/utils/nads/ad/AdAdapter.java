// Stand-in for the ad SDK's network adapter: one ad unit that loads at once (an empty unit id fails)
// and, when shown, is seen and closed at once; it tells its listener each step.
package com.belbeno.utils.nads.ad;

import android.text.TextUtils;
import android.util.Log;

import com.belbeno.utils.ads.model.AdBase;
import com.belbeno.utils.nads.listener.AdsListener;
import com.belbeno.utils.nads.model.AdsData;

public abstract class AdAdapter {
    protected static final String TAG = "AdAdapter";
    protected final AdsData adData;
    protected AdsListener adsListener;

    protected AdAdapter(AdsData adData) {
        this.adData = adData;
    }

    public AdBase getAdData() {
        return this.adData;
    }

    public void setAdsListener(AdsListener adsListener) {
        this.adsListener = adsListener;
    }

    public void loadAd() {
        Log.d(TAG, "load " + this.adData.type + "/" + this.adData.name + "/" + this.adData.adId);
        this.adData.adStartLoadTime = System.currentTimeMillis();
        this.adsListener.onAdStartLoad(this.adData);
        if (TextUtils.isEmpty(this.adData.adId)) {
            this.adsListener.onAdError(this.adData, "no ad unit id", null);
        } else {
            this.adsListener.onAdLoadSucceeded(this.adData);
        }
    }

    protected void showAd(String page, boolean rewarded) {
        if (this.adData.adLoadedTime == 0) {
            Log.d(TAG, "not loaded, not shown: " + this.adData.type + "/" + this.adData.name);
            return;
        }
        Log.d(TAG, "show " + this.adData.type + "/" + this.adData.name + " on " + page);
        this.adData.page = page;
        this.adsListener.onAdShow(this.adData);
        if (rewarded) {
            this.adsListener.onRewarded(this.adData);
        }
        this.adsListener.onAdClosed(this.adData);
    }
}
