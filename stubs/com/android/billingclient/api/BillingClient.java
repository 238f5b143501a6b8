// Stand-in for Google Play billing's client: only the product type names are used here.
package com.android.billingclient.api;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }
}
