// Stand-in for the purchase helper's order verification server: it accepts only purchases that
// the billing stand-in issued, and answers on the main looper as a server reply would.
package com.yifants.sdk.purchase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.Purchase;

public class VerifyPurchaseUtil {
    private static final VerifyPurchaseUtil INSTANCE = new VerifyPurchaseUtil();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnVerifyPurchaseListener listener;

    public interface OnVerifyPurchaseListener {
        void onVerifyFinish(GooglePurchase googlePurchase);

        void onVerifyError(int errorCode, GooglePurchase googlePurchase);
    }

    public static VerifyPurchaseUtil getInstance() {
        return INSTANCE;
    }

    public VerifyPurchaseUtil setOnVerifyPurchaseListener(OnVerifyPurchaseListener listener) {
        this.listener = listener;
        return this;
    }

    public VerifyPurchaseUtil build(Context context) {
        return this;
    }

    public void verifyPurchase(int responseCode, Purchase purchase) {
        handler.post(() -> {
            GooglePurchase issued = GoogleBillingUtil.getInstance().issued(purchase.getPurchaseToken());
            Log.d("VerifyPurchase", purchase.getSku() + " verified: " + (issued != null));
            if (issued != null) {
                listener.onVerifyFinish(issued);
            } else {
                listener.onVerifyError(-1, new GooglePurchase(purchase.getSku(), "", purchase.getPurchaseToken(), 0, 0, false));
            }
        });
    }
}
