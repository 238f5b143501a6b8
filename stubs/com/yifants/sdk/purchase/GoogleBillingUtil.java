// Stand-in for the purchase helper over Google Play billing. There is no Play store here: setup
// succeeds, and a purchase answers unpaid (failed) unless a test's own call to setPaid marks
// purchases paid. What was paid is held in the app's SharedPreferences, one record per product,
// as the store holds the latest purchase of each product, and the consumed purchases' tokens
// beside it; after setup, there is no catalogue to query and the paid, unconsumed in-app purchases
// are reported; consuming needs the network. Answers come on the main looper.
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
import com.fineboost.utils.NetworkUtils;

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
    private Context context;
    private SharedPreferences held;
    private SharedPreferences consumed;
    private List<String> inAppSkus = new ArrayList<>();
    private List<String> subsSkus = new ArrayList<>();
    private boolean autoConsume;
    private OnStartSetupFinishedListener setupListener;
    private OnQueryFinishedListener queryListener;
    private OnQueryUnConsumeOrderListener unConsumeListener;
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

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        queryListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryUnConsumeOrderListener(OnQueryUnConsumeOrderListener listener) {
        unConsumeListener = listener;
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
        this.context = context;
        held = context.getSharedPreferences("billing", Context.MODE_PRIVATE);
        consumed = context.getSharedPreferences("billing_consumed", Context.MODE_PRIVATE);
        handler.post(() -> {
            setupListener.onSetupSuccess();
            // No store catalogue here: each product details query fails as BILLING_UNAVAILABLE.
            if (!inAppSkus.isEmpty()) {
                queryListener.onQueryFail(3, BillingClient.SkuType.INAPP, new ArrayList<>());
            }
            if (!subsSkus.isEmpty()) {
                queryListener.onQueryFail(3, BillingClient.SkuType.SUBS, new ArrayList<>());
            }
            List<GooglePurchase> unConsumed = new ArrayList<>();
            for (GooglePurchase purchase : heldPurchases()) {
                if (purchase.getSkuType().equals(BillingClient.SkuType.INAPP) && !consumed.contains(purchase.getPurchaseToken())) {
                    unConsumed.add(purchase);
                }
            }
            unConsumeListener.onQueryUnConsumeSuccess(0, unConsumed);
        });
        return this;
    }

    /**
     * The activity is ignored here, whereas Play billing needs one to open its purchase screen,
     * which this stub never shows.
     */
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
            if (!NetworkUtils.isConnected(context)) {
                consumeListener.onConsumeFail(2, purchaseToken); // SERVICE_UNAVAILABLE
            } else if (issued(purchaseToken) == null) {
                consumeListener.onConsumeFail(8, purchaseToken); // ITEM_NOT_OWNED
            } else if (consumed.contains(purchaseToken)) {
                consumeListener.onRepeatConsume(purchaseToken);
            } else {
                consumed.edit().putBoolean(purchaseToken, true).apply();
                consumeListener.onConsumeSuccess(purchaseToken);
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
            for (GooglePurchase purchase : heldPurchases()) {
                if (purchase.getSkuType().equals(skuType)) {
                    purchases.add(new Purchase(purchase.getProductId(), purchase.getPurchaseToken()));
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
        for (GooglePurchase purchase : heldPurchases()) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    // The latest purchase of each product that was paid.
    private List<GooglePurchase> heldPurchases() {
        List<GooglePurchase> purchases = new ArrayList<>();
        for (Map.Entry<String, ?> entry : held.getAll().entrySet()) {
            String[] record = entry.getValue().toString().split(",");
            purchases.add(new GooglePurchase(entry.getKey(), record[0], record[1], Integer.parseInt(record[2]),
                    Long.parseLong(record[3]), Boolean.parseBoolean(record[4])));
        }
        return purchases;
    }

    private void save(String sku, String skuType, String token, int paymentState, long expiry, boolean autoRenewing) {
        held.edit().putString(sku, skuType + "," + token + "," + paymentState + "," + expiry + "," + autoRenewing).apply();
    }
}
