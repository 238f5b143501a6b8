// Stand-in for the ad SDK's ad data model: one ad unit's network, type, page, price and load times.
package com.belbeno.utils.ads.model;

public class AdBase {
    public String name;
    public String type;
    public String page;
    public String adId;
    public double ecpm;
    public long adStartLoadTime;
    public long adLoadedTime;
    public long lastLoadFailedTime;
}
