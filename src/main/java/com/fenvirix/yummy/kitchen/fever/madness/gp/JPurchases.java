/*
 * Wires the game's in-app purchases and subscriptions to a Google Play billing helper and a
 * purchase-verification helper, then reports each outcome to the activity's mJPlatform. The
 * constructor registers this object as the listener for both helpers. Purchases start in
 * purchaseInApp or purchaseSubs and return through onPurchaseCompleted, which shows the loading
 * dialog and asks for server verification; onVerifyFinish or onVerifyError then closes that
 * dialog. The history queries feed onPurchaseHistoryResponse, which turns each known subscription
 * into a validity check answered in onQuerySubValidFinish. Unconsumed orders are consumed, and
 * their tokens are kept in a shared map so onConsumeSuccess can name the product.
 */
package com.fenvirix.yummy.kitchen.fever.madness.gp;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.fineboost.utils.NetworkUtils;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.GooglePurchase;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;

import java.util.HashMap;
import java.util.List;

public class JPurchases implements GoogleBillingUtil.OnStartSetupFinishedListener,
        GoogleBillingUtil.OnQueryFinishedListener,
        GoogleBillingUtil.OnQueryUnConsumeOrderListener,
        GoogleBillingUtil.OnQueryHistoryQurchaseListener,
        GoogleBillingUtil.OnPurchaseFinishedListener,
        GoogleBillingUtil.OnConsumeFinishedListener,
        GoogleBillingUtil.OnQuerySubValidListener,
        VerifyPurchaseUtil.OnVerifyPurchaseListener {

    // 内购商品sku
    private final static String[] SKUS = {
            "com.fenvirix.yummy.kitchen.fever.madness.gp.noads",
            "com.fenvirix.yummy.kitchen.fever.madness.gp.package1",
            "com.fenvirix.yummy.kitchen.fever.madness.gp.package2",
            "com.fenvirix.yummy.kitchen.fever.madness.gp.package3",
            "com.fenvirix.yummy.kitchen.fever.madness.gp.package4",
            "com.fenvirix.yummy.kitchen.fever.madness.gp.cat",
            "com.fenvirix.yummy.kitchen.fever.madness.gp.gems1",
            "com.fenvirix.yummy.kitchen.fever.madness.gp.gems2",
            "com.fenvirix.yummy.kitchen.fever.madness.gp.gems3",
            "com.fenvirix.yummy.kitchen.fever.madness.gp.gems4",
            "com.fenvirix.yummy.kitchen.fever.madness.gp.gems5",
            "com.fenvirix.yummy.kitchen.fever.madness.gp.gems6",
            "com.fenvirix.yummy.kitchen.fever.madness.gp.package5",
            "com.fenvirix.yummy.kitchen.fever.madness.gp.fund",
            "com.fenvirix.yummy.kitchen.fever.madness.gp.holiday1",
            "com.fenvirix.yummy.kitchen.fever.madness.gp.holiday2",
            "com.fenvirix.yummy.kitchen.fever.madness.gp.holiday3",
            "com.fenvirix.yummy.kitchen.fever.madness.gp.holiday4",
            "com.fenvirix.yummy.kitchen.fever.madness.gp.holiday5",
            "com.fenvirix.yummy.kitchen.fever.madness.gp.holiday6",
            "com.fenvirix.yummy.kitchen.fever.madness.gp.holiday7",
            "com.fenvirix.yummy.kitchen.fever.madness.gp.holiday8"};

    // 内购订阅sku
    private final static String[] SUBSKUS = {
            "com.fenvirix.yummy.kitchen.fever.madness.gp.subweekly",
            "com.fenvirix.yummy.kitchen.fever.madness.gp.submonthly",
            "com.fenvirix.yummy.kitchen.fever.madness.gp.subyearly"
    };

    private SuperStarChef context = null;
    /**
     * Maps a purchase token to its order, so onConsumeSuccess, which gets only a token, can
     * recover the product id and sku type.
     */
    private HashMap<String, GooglePurchase> map = new HashMap<>();
    GoogleBillingUtil googleBillingUtil = null;
    private VerifyPurchaseUtil verifyPurchaseUtil = null;

    // 订阅状态码
    private final int notTrial = 0;
    /**
     * Status codes that begin each string sent to FinishQuerySubValid: 1 trial, 2 paid
     * subscription, 5 pending. The "0,0,0" and "3,0,0" strings carry codes 0 and 3 as literals.
     */
    private final int onTrial = 1;
    private final int onSubscription = 2;
    private final int notSubscription = 3;
    private final int pending = 5;

    JPurchases(SuperStarChef activity) {
        context = activity;
        //验证订单库初始化
        if (SKUS != null) {
            // The verification helper calls back into onVerifyFinish or onVerifyError once
            // verifyPurchase has checked an order.
            verifyPurchaseUtil = VerifyPurchaseUtil.getInstance()
                    .setOnVerifyPurchaseListener(this)
                    .build(context);


            // Registers this object for setup, product query, unconsumed-order, purchase, consume
            // and history callbacks. The subscription-validity listener is not set here; each
            // isValidSubscription call passes it directly.
            googleBillingUtil = GoogleBillingUtil.getInstance().setDebugAble(SuperStarChefApp.isDebug)
                    .setInAppSKUS(SKUS)
                    .setSubsSKUS(SUBSKUS)
                    .setAutoConsumeAsync(true)
                    .setOnStartSetupFinishedListener(this)
                    .setOnQueryFinishedListener(this)
                    .setOnQueryUnConsumeOrderListener(this)
                    .setOnPurchaseFinishedListener(this)
                    .setOnConsumeFinishedListener(this)
                    .setOnQueryHistoryQurchaseListener(this).build(context);
        }
        Log.d("Cooking", "支付初始化成功:=========> ");
    }

    //内购
    public void purchaseInApp(String productId) {
        Log.d("Cooking", "玩家支付=======>   "  + productId);
        // The outcome comes back asynchronously through onPurchaseCompleted, onPurchasePending,
        // onPurchaseCanceled, onPurchaseFailed or onPurchaseError.
        googleBillingUtil.purchaseInApp(context, productId);
    }

    //自动续费订阅
    public void purchaseSubs(String productId) {
        Log.d("Cooking", "玩家订阅=======>   "  + productId);
        googleBillingUtil.purchaseSubs(context, productId);
    }

    //查询订阅
    public void queryHistorySubs() {
        // The answer arrives in onPurchaseHistoryResponse with skuType SUBS, which starts a
        // validity check for each known subscription.
        googleBillingUtil.queryHistorySubs();
    }

    //查询购买
    public void QueryHistoryInApp() {
        // The answer arrives in onPurchaseHistoryResponse with a non-SUBS skuType, which sends the
        // purchased ids back as one comma-separated string.
        googleBillingUtil.queryHistoryInApp();
    }

    @Override
    public void onConsumeSuccess(String purchaseToken) {
        Log.d("Cooking", "onConsumeSuccess purchaseToken: " + purchaseToken);
        // Only tokens stored by onQueryUnConsumeSuccess are reported. A consumed token with no map
        // entry is logged and otherwise ignored.
        if (map.size() > 0) {
            GooglePurchase googlePurchase = map.get(purchaseToken);
            if (googlePurchase != null) {
                String iapsId = googlePurchase.getProductId();
                String iapsType = googlePurchase.getSkuType();

                // A result code of 0 means success, the same code onVerifyFinish uses, so a
                // restored order is reported like a fresh one.
                context.mJPlatform.PurchaseItemComplete(0,iapsType,iapsId);
            }
        }
    }

    @Override
    public void onConsumeFail(int responseCode, String purchaseToken) {
        Log.d("Cooking", "onConsumeFail purchaseToken: " + purchaseToken + " responseCode: " + responseCode);
    }

    @Override
    public void onRepeatConsume(String purchaseToken) {
        Log.d("Cooking", "重复消耗============>  " + purchaseToken);
    }

    @Override
    public void onQuerySuccess(String skuType, List<SkuDetails> skuDetailsList) {
        // 获取服务器商品信息成功
        Log.d("Cooking", "onQuerySuccess skuType= " + skuType + " list.length " + skuDetailsList.size());
        // Product details are only logged; prices are not passed on to the game.
        for (SkuDetails details : skuDetailsList) {
            String sku = details.getSku();
            String type = details.getType();
            String price = details.getPrice();
            Log.d("Cooking", "onQuerySuccess details: sku= " + sku + "; type= " + type + "; price= " + price);
        }
    }

    @Override
    public void onQueryFail(int responseCode, String skuType, List<SkuDetails> skuDetailsList) {
        // The list can be null on failure, so the size is logged only when a list exists.
        if (skuDetailsList != null) {
            Log.d("Cooking", "onQueryFail skuType= " + skuType + "; responseCode= " + responseCode + " list.length " + skuDetailsList.size());
        }
    }

    @Override
    public void onQueryError() {
        Log.d("Cooking", "onQueryError");
    }

    @Override
    public void onSetupSuccess() {
        Log.d("Cooking", "onSetupSuccess");
    }

    @Override
    public void onSetupFail(int errorCode) {
        Log.d("Cooking", "onSetupFail " + errorCode);
    }

    @Override
    public void onSetupError() {
        Log.d("Cooking", "onSetupError");
    }

    @Override
    public void onVerifyFinish(GooglePurchase googlePurchase) {
        Log.d("Cooking", "onVerifyFinish 订单号：" + googlePurchase.getOrderId() + "  " + googlePurchase.getProductId() + " " + googlePurchase.getPurchaseToken());
        // In-app and subscription orders are reported identically. An order of any other type is
        // not reported, but the dialog is still closed.
        if (googlePurchase.getSkuType().equals(BillingClient.SkuType.INAPP)) {
            context.mJPlatform.PurchaseItemComplete(0,googlePurchase.getSkuType(),googlePurchase.getProductId());
        }

        if (googlePurchase.getSkuType().equals(BillingClient.SkuType.SUBS)) {
            context.mJPlatform.PurchaseItemComplete(0,googlePurchase.getSkuType(),googlePurchase.getProductId());
        }
        // Closes the dialog that onPurchaseCompleted opened before verification started.
        context.loadDialog.dismiss();
    }

    @Override
    public void onVerifyError(int errorCode, GooglePurchase googlePurchase) {
        Log.d("Cooking", "onVerifyError 订单号：" + googlePurchase.getOrderId() + " purchaseState:" + errorCode + "  " + googlePurchase.getProductId());
        // The failed order is not reported to the game; only the dialog is closed.
        context.loadDialog.dismiss();
    }

    @Override
    public void onQueryUnConsumeSuccess(int responseCode, List<GooglePurchase> purchaseList) {
        // 查询未消耗的订单成功
        Log.d("Cooking", "onQueryUnConsumeSuccess responseCode: " + responseCode);
        if (purchaseList != null && !purchaseList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (GooglePurchase purchase : purchaseList) {
                sb.append(purchase.getProductId());
                sb.append("\n");

                // 消耗未消耗产品，回调onConsumeSuccess
                googleBillingUtil.consumeAsync(purchase.getPurchaseToken());

                // 保存购买记录
                map.put(purchase.getPurchaseToken(), purchase);
            }
            Log.d("Cooking", "未消耗的产品数量：" + purchaseList.size() + "\n" + sb.toString());
        } else {
            Log.d("Cooking", "未查询到相关商品");
        }
    }

    @Override
    public void onQueryUnConsumeFail(int responseCode, String unConsumeResult) {
        Log.d("Cooking", "onQueryUnConsumeFail responseCode: " + responseCode + " message: " + unConsumeResult);
    }

    @Override
    public void onPurchaseHistoryResponse(String skuType, int responseCode, List<Purchase> purchasesList) {
        Log.d("Cooking", "onPurchaseHistoryResponse skuType: " + skuType + "; responseCode= " + responseCode + "; purchasesList" + (purchasesList != null && !purchasesList.isEmpty() ? purchasesList.size() : " is empty!"));

        // Subscriptions need a server validity check, while in-app history is passed on as a list
        // of ids.
        if (skuType.equals(BillingClient.SkuType.SUBS)) {//订阅验证
            if (purchasesList != null && purchasesList.size() != 0) {
                for (Purchase sub : purchasesList) {
                    Log.d("Cooking", "sub===> " + sub.getSku());
                    // Ids outside SUBSKUS are skipped. Each match starts its own asynchronous
                    // check, so several subscriptions lead to several FinishQuerySubValid calls.
                    for (String skusub : SUBSKUS) {
                        if (skusub.equals(sub.getSku())) {
                            googleBillingUtil.isValidSubscription(sub.getSku(), sub.getPurchaseToken(), this);
                        }
                    }
                }
            } else {
                Log.d("Cooking", "玩家没有订阅......");
                // With no subscription history the game gets status 0 and zero start and end
                // times.
                context.mJPlatform.FinishQuerySubValid("0,0,0");
            }
        } else {//内购
            if (purchasesList != null && purchasesList.size() != 0) {
                int i = 0;
                String purSku = "";
                for (Purchase sku : purchasesList) {
                    Log.d("Cooking", "inapp===>  "+ sku.getSku());
                    // The last id gets no trailing comma. For example, the noads and gems1 orders
                    // become "…gp.noads,…gp.gems1". An empty or null list sends nothing.
                    if (i == purchasesList.size() - 1) {
                        purSku += sku.getSku();
                    } else {
                        purSku += sku.getSku() + ",";
                    }
                    i++;
                }
                context.mJPlatform.OnQueryHistoryInAppComplete(purSku);
            }
        }
    }

    @Override
    public void onQuerySubValidFinish(GooglePurchase purchase) {
        Log.d("Cooking", "onQuerySubValidFinish");

        // Only a valid subscription sends the status,start,end triple; an invalid one sends either
        // the pending form or "3,0,0".
        if (purchase.isValidSub()) {

            int paymentState = purchase.getSubPaymentState();
            Log.d("Tips", "订阅当前状态：  " + paymentState);

            //实时时间
            long startTime = purchase.getServerTimeMillis() / 1000;
            //结束时间
            long endTime = purchase.getExpiryTimeMillis() / 1000;


            // Payment state 2 is reported as status 1 (trial) and state 1 as status 2 (paid). A
            // valid subscription in any other state sends nothing.
            if (paymentState == 2) {//免费试用期
                String nowSubStr = onTrial + "," + startTime + "," + endTime;
                Log.d("Tips", "订阅免费试用期间——————————————>   " + nowSubStr);
                context.mJPlatform.FinishQuerySubValid(nowSubStr);
            } else if (paymentState == 1) {//正常订阅时长
                String nowSubStr = onSubscription + "," + startTime + "," + endTime;
                Log.d("Tips", "正常订阅期间——————————————>   " + nowSubStr);
                context.mJPlatform.FinishQuerySubValid(nowSubStr);
            }

        } else {//过期订阅  已失效
            Log.d("Tips", "无效订阅时当前的订阅状态====>  " + purchase.getSubPaymentState());
            // 未付款但仍在自动续费：保留状态
            if (purchase.getSubPaymentState() == 0 && purchase.isAutoRenewing()) {
                String nowSubStr = pending + "," + purchase.getProductId();
                Log.d("Tips", "订阅 Peeding保留状态（在订阅无效时触发的） ——————————————>   " + nowSubStr);
                context.mJPlatform.FinishQuerySubValid(nowSubStr);
            } else {
                // Every other invalid subscription is reported as status 3 with zero times.
                context.mJPlatform.FinishQuerySubValid("3,0,0");
            }
        }
    }

    @Override
    public void onQuerySubValidFail(String skuType, int responseCode, String purchaseToken) {
        Log.d("Cooking", "onQuerySubValidFail");
    }

    @Override
    public void onPurchaseCompleted(int responseCode, Purchase purchase) {
        // 支付成功
        Log.d("Cooking", "onPurchaseSuccess to verifyPurchase responseCode: " + responseCode);
        // The dialog opens with its text hidden, before the response code is checked. It is closed
        // in onVerifyFinish, onVerifyError, or the offline branch below.
        context.loadDialog.isShowText(false,"").show();
        if (responseCode == 0) {
            // The game is told about the purchase before verification, and verification then
            // reports the result again through PurchaseItemComplete.
            context.mJPlatform.OnPurchaseSuccess(purchase.getSku());

            // Verification needs the network. When offline, the dialog is closed here, because no
            // verify callback will come to close it.
            if(NetworkUtils.isConnected(context)){
                verifyPurchaseUtil.verifyPurchase(responseCode, purchase);
            } else {
                context.loadDialog.dismiss();
                context.mJPlatform.VerifyPurchaseNetworkFaile(purchase.getSku());
            }
        }
    }

    @Override
    public void onPurchasePending(int responseCode, Purchase purchase) {
        Log.d("Cooking", "等待用户付款=============>  " + responseCode);
        // 等待用户付款
    }

    @Override
    public void onPurchaseCanceled() {
        Log.d("Cooking", "支付取消========> ");
    }

    @Override
    public void onPurchaseFailed(int errorCode) {
        // 支付失败
        Log.d("Cooking", "支付失败==========> " + errorCode);
        // Failures are reported with code -1 and the literal text "NULL" in place of the type and
        // product id.
        context.mJPlatform.PurchaseItemComplete(-1,"NULL","NULL");
    }

    @Override
    public void onPurchaseError(String message) {
        // 支付错误
        Log.d("Cooking", "支付错误=============> " + message);
        // Handled the same way as onPurchaseFailed, with code -1 and "NULL" for the type and id.
        context.mJPlatform.PurchaseItemComplete(-1,"NULL","NULL");
    }
}
