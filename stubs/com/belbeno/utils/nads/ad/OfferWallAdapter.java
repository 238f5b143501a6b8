// Stand-in for the ad SDK's offer-wall adapter: an offer wall that the user closes at once.
package com.belbeno.utils.nads.ad;

import com.belbeno.utils.nads.model.AdsData;

public class OfferWallAdapter extends AdAdapter {
    public OfferWallAdapter(AdsData adData) {
        super(adData);
    }

    public void show(String page) {
        this.showAd(page, false);
    }
}
