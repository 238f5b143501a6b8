// Stand-in for the purchase helper's purchase record, as the billing stand-in reports it.
package com.yifants.sdk.purchase;

public class GooglePurchase {
    private final String productId;
    private final String skuType;
    private final String purchaseToken;
    private final int subPaymentState;
    private final long expiryTimeMillis;
    private final boolean autoRenewing;
    private final long serverTimeMillis = System.currentTimeMillis();

    GooglePurchase(String productId, String skuType, String purchaseToken,
                   int subPaymentState, long expiryTimeMillis, boolean autoRenewing) {
        this.productId = productId;
        this.skuType = skuType;
        this.purchaseToken = purchaseToken;
        this.subPaymentState = subPaymentState;
        this.expiryTimeMillis = expiryTimeMillis;
        this.autoRenewing = autoRenewing;
    }

    public String getProductId() {
        return productId;
    }

    public String getSkuType() {
        return skuType;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return "GPA." + purchaseToken;
    }

    // 0 pending, 1 paid, 2 free trial
    public int getSubPaymentState() {
        return subPaymentState;
    }

    public long getExpiryTimeMillis() {
        return expiryTimeMillis;
    }

    public long getServerTimeMillis() {
        return serverTimeMillis;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public boolean isValidSub() {
        return expiryTimeMillis > serverTimeMillis;
    }
}
