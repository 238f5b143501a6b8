// Stand-in for the ad SDK's interstitial adapter: a full-screen ad that the user closes at once.
package com.belbeno.utils.nads.ad;

import com.belbeno.utils.nads.model.AdsData;

public class InterstitialAdAdapter extends BiddingAdapter {
    public InterstitialAdAdapter(AdsData adData) {
        super(adData);
    }

    public void show(String page) {
        this.showAd(page, false);
    }
}
