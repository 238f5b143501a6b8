// Stand-in for the ad SDK's configured ad unit: an AdBase with its impression count.
package com.belbeno.utils.nads.model;

import com.belbeno.utils.ads.model.AdBase;

public class AdsData extends AdBase {
    public final Impressions current_impressions = new Impressions();

    public AdsData(String name, String type, String adId, double ecpm) {
        this.name = name;
        this.type = type;
        this.adId = adId;
        this.ecpm = ecpm;
    }

    public static class Impressions {
        public int had_impressions;
    }
}
