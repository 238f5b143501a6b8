// Stand-in for the ad SDK's adapter of the biddable types (interstitial, video): the unit named
// "fbidding" answers its load with a bid at its price, which a win or a loss settles.
package com.belbeno.utils.nads.ad;

import android.text.TextUtils;
import android.util.Log;

import com.belbeno.utils.nads.model.AdsData;
import com.belbeno.utils.nads.model.BidResponseAdBean;

public abstract class BiddingAdapter extends AdAdapter {
    public BidResponseAdBean bid;

    protected BiddingAdapter(AdsData adData) {
        super(adData);
    }

    @Override
    public void loadAd() {
        boolean bids = "fbidding".equals(this.adData.name) && !TextUtils.isEmpty(this.adData.adId);
        this.bid = bids ? new BidResponseAdBean(this.adData.ecpm) : null;
        super.loadAd();
    }

    public void win(BidResponseAdBean bean) {
        Log.d(TAG, "bid won at " + bean.price + ": " + this.adData.type + "/" + this.adData.name);
        this.bid = null;
    }

    // A lost bid's ad cannot be shown.
    public void loss(BidResponseAdBean bean) {
        Log.d(TAG, "bid lost at " + bean.price + ": " + this.adData.type + "/" + this.adData.name);
        this.bid = null;
        this.adData.adLoadedTime = 0;
    }
}
