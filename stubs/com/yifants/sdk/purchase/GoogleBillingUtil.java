// Stand-in for the purchase helper over Google Play billing. There is no Play store here: setup
// succeeds, and a purchase answers unpaid (failed) unless a test's own call to setPaid marks
// purchases paid. What was paid is held in the app's SharedPreferences, one record per product,
// as the store holds the latest purchase of each product; answers come on the main looper.
package com.yifants.sdk.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GoogleBillingUtil {
    private static final GoogleBillingUtil INSTANCE = new GoogleBillingUtil();
    private static final long MONTH_MILLIS = 30L * 24 * 3600 * 1000;
    private static boolean paid = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SharedPreferences held;
    private List<String> inAppSkus = new ArrayList<>();
    private List<String> subsSkus = new ArrayList<>();
    private boolean autoConsume;
    private OnStartSetupFinishedListener setupListener;
    private OnPurchaseFinishedListener purchaseListener;
    private OnConsumeFinishedListener consumeListener;
    private OnQueryHistoryQurchaseListener historyListener;

    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int errorCode);

        void onSetupError();
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String skuType, List<SkuDetails> skuDetailsList);

        void onQueryFail(int responseCode, String skuType, List<SkuDetails> skuDetailsList);

        void onQueryError();
    }

    public interface OnQueryUnConsumeOrderListener {
        void onQueryUnConsumeSuccess(int responseCode, List<GooglePurchase> purchaseList);

        void onQueryUnConsumeFail(int responseCode, String unConsumeResult);
    }

    public interface OnQueryHistoryQurchaseListener {
        void onPurchaseHistoryResponse(String skuType, int responseCode, List<Purchase> purchasesList);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseCompleted(int responseCode, Purchase purchase);

        void onPurchasePending(int responseCode, Purchase purchase);

        void onPurchaseCanceled();

        void onPurchaseFailed(int errorCode);

        void onPurchaseError(String message);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeSuccess(String purchaseToken);

        void onConsumeFail(int responseCode, String purchaseToken);

        void onRepeatConsume(String purchaseToken);
    }

    public interface OnQuerySubValidListener {
        void onQuerySubValidFinish(GooglePurchase purchase);

        void onQuerySubValidFail(String skuType, int responseCode, String purchaseToken);
    }

    public static GoogleBillingUtil getInstance() {
        return INSTANCE;
    }

    /** For a test's own call only: whether the store takes payment. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** For a test's own call only: the state the store reports for a held subscription. */
    public void setSubscriptionState(String sku, int paymentState, long expiryTimeMillis, boolean autoRenewing) {
        String[] record = held.getString(sku, "").split(",");
        save(sku, record[0], record[1], paymentState, expiryTimeMillis, autoRenewing);
    }

    public GoogleBillingUtil setDebugAble(boolean debug) {
        return this;
    }

    public GoogleBillingUtil setInAppSKUS(String[] skus) {
        inAppSkus = Arrays.asList(skus);
        return this;
    }

    public GoogleBillingUtil setSubsSKUS(String[] skus) {
        subsSkus = Arrays.asList(skus);
        return this;
    }

    public GoogleBillingUtil setAutoConsumeAsync(boolean autoConsume) {
        this.autoConsume = autoConsume;
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        setupListener = listener;
        return this;
    }

    // No product details or unconsumed orders are ever queried here.
    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        return this;
    }

    public GoogleBillingUtil setOnQueryUnConsumeOrderListener(OnQueryUnConsumeOrderListener listener) {
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        purchaseListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnConsumeFinishedListener(OnConsumeFinishedListener listener) {
        consumeListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryHistoryQurchaseListener(OnQueryHistoryQurchaseListener listener) {
        historyListener = listener;
        return this;
    }

    public GoogleBillingUtil build(Context context) {
        held = context.getSharedPreferences("billing", Context.MODE_PRIVATE);
        handler.post(setupListener::onSetupSuccess);
        return this;
    }

    public void purchaseInApp(Activity activity, String sku) {
        purchase(BillingClient.SkuType.INAPP, inAppSkus, sku);
    }

    public void purchaseSubs(Activity activity, String sku) {
        purchase(BillingClient.SkuType.SUBS, subsSkus, sku);
    }

    private void purchase(String skuType, List<String> skus, String sku) {
        handler.post(() -> {
            if (!skus.contains(sku)) {
                purchaseListener.onPurchaseFailed(4); // ITEM_UNAVAILABLE
                return;
            }
            if (!paid) {
                Log.d("GoogleBilling", "unpaid: " + sku);
                purchaseListener.onPurchaseFailed(3); // BILLING_UNAVAILABLE
                return;
            }
            String token = UUID.randomUUID().toString();
            save(sku, skuType, token, 1, System.currentTimeMillis() + MONTH_MILLIS, true);
            purchaseListener.onPurchaseCompleted(0, new Purchase(sku, token));
            if (autoConsume && skuType.equals(BillingClient.SkuType.INAPP)) {
                consumeAsync(token);
            }
        });
    }

    public void consumeAsync(String purchaseToken) {
        handler.post(() -> {
            if (issued(purchaseToken) != null) {
                consumeListener.onConsumeSuccess(purchaseToken);
            } else {
                consumeListener.onConsumeFail(8, purchaseToken); // ITEM_NOT_OWNED
            }
        });
    }

    public void queryHistoryInApp() {
        queryHistory(BillingClient.SkuType.INAPP);
    }

    public void queryHistorySubs() {
        queryHistory(BillingClient.SkuType.SUBS);
    }

    private void queryHistory(String skuType) {
        handler.post(() -> {
            List<Purchase> purchases = new ArrayList<>();
            for (Map.Entry<String, ?> entry : held.getAll().entrySet()) {
                String[] record = entry.getValue().toString().split(",");
                if (record[0].equals(skuType)) {
                    purchases.add(new Purchase(entry.getKey(), record[1]));
                }
            }
            historyListener.onPurchaseHistoryResponse(skuType, 0, purchases);
        });
    }

    public void isValidSubscription(String sku, String purchaseToken, OnQuerySubValidListener listener) {
        handler.post(() -> {
            GooglePurchase purchase = issued(purchaseToken);
            if (purchase != null) {
                listener.onQuerySubValidFinish(purchase);
            } else {
                listener.onQuerySubValidFail(BillingClient.SkuType.SUBS, 8, purchaseToken);
            }
        });
    }

    // The held purchase with this token, or null when this store never issued it.
    GooglePurchase issued(String purchaseToken) {
        for (Map.Entry<String, ?> entry : held.getAll().entrySet()) {
            String[] record = entry.getValue().toString().split(",");
            if (record[1].equals(purchaseToken)) {
                return new GooglePurchase(entry.getKey(), record[0], record[1], Integer.parseInt(record[2]),
                        Long.parseLong(record[3]), Boolean.parseBoolean(record[4]));
            }
        }
        return null;
    }

    private void save(String sku, String skuType, String token, int paymentState, long expiry, boolean autoRenewing) {
        held.edit().putString(sku, skuType + "," + token + "," + paymentState + "," + expiry + "," + autoRenewing).apply();
    }
}
