// Stand-in for the ad SDK's bid response: the price a bidder offers.
package com.belbeno.utils.nads.model;

public class BidResponseAdBean {
    public final double price;

    public BidResponseAdBean(double price) {
        this.price = price;
    }
}
