// Stand-in for the ad SDK's ad event listener: every callback does nothing until overridden.
package com.belbeno.utils.nads.listener;

import com.belbeno.utils.ads.model.AdBase;

public abstract class AdsListener {
    public void onAdStartLoad(AdBase adBase) {
    }

    public void onAdLoadSucceeded(AdBase adBase) {
    }

    public void onAdNoFound(AdBase adBase) {
    }

    public void onAdError(AdBase adBase, String msg, Exception e) {
    }

    public void onAdShow(AdBase adBase) {
    }

    public void onAdClosed(AdBase adBase) {
    }

    public void onAdInit(AdBase adBase) {
    }

    public void onAdInit(AdBase adBase, String adId) {
    }

    public void onAdView(AdBase adBase) {
    }

    public void onAdClicked(AdBase adBase) {
    }

    public void onAdViewEnd(AdBase adBase) {
    }

    public void onRewarded(AdBase adBase) {
    }
}
