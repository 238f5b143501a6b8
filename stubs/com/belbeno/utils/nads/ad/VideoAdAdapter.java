// Stand-in for the ad SDK's video adapter: watched to the end, rewarded when needRewarded is set.
package com.belbeno.utils.nads.ad;

import com.belbeno.utils.nads.model.AdsData;

public class VideoAdAdapter extends BiddingAdapter {
    public boolean needRewarded;

    public VideoAdAdapter(AdsData adData) {
        super(adData);
    }

    public void show(String page) {
        this.showAd(page, this.needRewarded);
    }
}
