/*
 * Bridges the game's Unity side to Android services. Static methods forward analytics events to
 * Firebase, Adjust, GameAnalytics and the Facebook SDK, open external pages and the mail and store
 * intents, and pass ads and purchases to objects held by the SuperStarChef activity. Results go
 * back to Unity only through UnityPlayer.UnitySendMessage to the "GameManager" object, as comma-
 * or ampersand-joined strings. The constructor fills the static fields, so it must run before any
 * static method that reads them. Redeem codes take two asynchronous steps: QueryGameCode stores
 * the returned list, and ActivateGameCode reads that list to add the code's content to its reply.
 */
package com.fenvirix.yummy.kitchen.fever.madness.gp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.belbeno.utils.SDKAgent;
import com.belbeno.utils.YFTimeCallBack;
import com.facebook.appevents.AppEventsLogger;
import com.fineboost.gamecode.GCActivateListener;
import com.fineboost.gamecode.GCQueryListener;
import com.fineboost.gamecode.YFGameCode;
import com.fineboost.gamecode.p.GC;
import com.gameanalytics.sdk.GameAnalytics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.unity3d.player.UnityPlayer;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 游戏调用SDK的主要类
 */
public class JPlatform {
    /**
     * Set by the constructor; every Firebase logging method below reads it and would throw before
     * construction, which the methods' catch blocks then record.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Configured in the constructor and read by GetFirebaseRemoteConfigValue, both for fetching
     * and for listing all values.
     */
    private static FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Static methods reach the ad object (mJSDK), the purchase object (mJPurchases), the loading
     * dialog and this class's instance callbacks through this activity.
     */
    private static  SuperStarChef mSuperStarChef;
    private static String mTime;
    /**
     * Holds the list from the most recent non-empty query; ActivateGameCode searches it, so
     * activation relies on a query having run first.
     */
    private static List<GC.GameCode> GameCodeList;

    /*
    初始化

     */
    JPlatform(SuperStarChef superStarChef){
        // Each construction overwrites all the static fields, so the latest activity passed in is
        // the one every static method uses.
        mSuperStarChef = superStarChef;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(superStarChef);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings;
        // Debug builds allow a fetch at most every 3600 seconds; other builds keep the library's
        // default interval.
        if (SuperStarChefApp.isDebug){
            configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build();
        }else {
            configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .build();
        }
        // Applied asynchronously; a fetch started before this completes may still use the earlier
        // settings.
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        Log.i("Cooking","初始化firebase 远程配置=====>: ");


        // The token is only logged. This try catches exceptions thrown while starting the request,
        // and a failure of the task itself arrives in the listener instead.
        try{
            //检索token 激活即可收到消息
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull  Task<InstanceIdResult> task) {
                            // Returning here matters because getResult on a failed task would
                            // throw rather than give a token.
                            if (!task.isSuccessful()){
                                Log.i("Cooking","检索注册令牌failed ===> " ,task.getException());
                                return;
                            }
                            String token = task.getResult().getToken();
                            Log.d("Cooking  ", "检索 注册令牌======> "+ token);
                        }
                    });
        }catch (java.lang.Exception e){
            Log.e("Cooking","检索注册令牌失败 ===> " ,e);
        }


    }

    public static boolean IsDebug(){
        return SuperStarChefApp.isDebug;
    }


    /*
    获取firebase 远程配置
     */

    public static void GetFirebaseRemoteConfigValue(){
        Log.i("Cooking","获取firebase 远程配置的值====> : ");
        // The listener is scoped to the activity, so the Tasks API drops it when the activity
        // stops and no reply reaches Unity in that case.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(mSuperStarChef, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful())
                {
                    Boolean b = task.getResult();
                    Log.d("Cooking", "获得远程配置成功====> " + b);
                    // All active keys are sent, one message per key, each as "key&value"; for
                    // example, key "hints" with value "3" arrives as "hints&3".
                    for (Map.Entry<String, FirebaseRemoteConfigValue> entry : mFirebaseRemoteConfig.getAll().entrySet()) {
                        UnityPlayer.UnitySendMessage("GameManager", "OnGetFirebaseRemoteConfigValue",entry.getKey()+"&"+ entry.getValue().asString());
                    }
                }else {
                    Log.i("Cooking","获得远程配置失败===> : ");
                    // On failure one message carrying "0" is sent instead of any key/value pairs.
                    UnityPlayer.UnitySendMessage("GameManager", "OnGetFirebaseRemoteConfigValue","0");
                }
            }
        });



    }


    /*
       打开facebook主页 FB
     */
    public static void OpenFacebook(){

        try {
            PackageManager packageManager = mSuperStarChef.getPackageManager();
            // getApplicationInfo throws NameNotFoundException when the Facebook app is absent,
            // which sends control to the browser fallback below.
            packageManager.getApplicationInfo("com.facebook.katana", 0);
            packageManager.getApplicationInfo("com.facebook.katana", 0);
            Uri fbUri = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/examplegamepage/");
            Intent fbIntent = new Intent(Intent.ACTION_VIEW, fbUri);
            // A negative request code means no result is returned to onActivityResult, so this
            // behaves like a plain launch.
            mSuperStarChef.startActivityForResult(fbIntent, -1);
        } catch (Exception e) {
            Uri webUri = Uri.parse("https://www.facebook.com/examplegamepage/");
            Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);
            mSuperStarChef.startActivityForResult(webIntent, -1);
            // The fallback runs for any exception in the try block, including a failure to launch
            // the app link, and the exception is recorded in Crashlytics.
            FirebaseCrashlytics.getInstance().recordException(e); }
    }


    public static void GetTime(){
        // The time arrives asynchronously, and both outcomes go through GetWebTime, so the game
        // always gets a reply, an empty string on failure.
        SDKAgent.getTime(new YFTimeCallBack() {
            @Override
            public void onSuccess(String s) {
                // Goes through the activity's JPlatform instance because GetWebTime is not static.
                mSuperStarChef.mJPlatform.GetWebTime(s);
                Log.d("Joker",s);
            }

            @Override
            public void onFail(int i, String s) {
                mSuperStarChef.mJPlatform.GetWebTime("");
            }
        });
    }



    void GetWebTime(String time){

        UnityPlayer.UnitySendMessage("GameManager", "GetWebTime",time);
    }


    public static void GameEscapeClick(){
        mSuperStarChef.onGameBackPressed();
    }


    public static void ShowParentsMail(){
        try{
            Intent _intent = new Intent(mSuperStarChef, WebViewDialog.class);
            // Stored as a double extra under "size".
            _intent.putExtra("size", 0.9);
            mSuperStarChef.startActivity(_intent);

        } catch (Exception e) {
            Log.e("ShowParentsMail", "展示邮件失败===>: ",e);
        }
    }


    public static void ShowRate(){
        // The intent is started from the UI thread, and a missing store app surfaces as an
        // exception that is only logged.
        mSuperStarChef.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.fenvirix.yummy.kitchen.fever.madness.gp"));
                    mSuperStarChef.startActivity(intent);
                } catch (Exception e) {
                    Log.e("ShowRate", "打开应用商店失败===>: ",e);
                }
            }
        });
    }


    public static void FeedBackGame(){
        try{
            Uri emailUri = Uri.parse("mailto:support@helpdesk.example");
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, emailUri);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback(Cooking Yummy GP)");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Please describe the problem or suggestion you are having：");
            // The chooser lets the user pick a mail app; if none can handle the mailto URI, the
            // exception is only logged.
            mSuperStarChef.startActivity(Intent.createChooser(emailIntent, "Select email application."));

        } catch (Exception e) {
            Log.e("E_Mail", "发送邮件失败===>: ",e);
        }
    }


    //    adjust自定义事件处理
    public static void CustomEvent(String token ,String pay){
        try {
            // Revenue is attached only when pay parses above zero: "1.99" tracks the event with
            // 1.99 USD, and "0" tracks it without revenue. A non-numeric pay is recorded to
            // Crashlytics and no event is tracked.
            double pays = Double.parseDouble(pay);
            AdjustEvent customEvent = new AdjustEvent(token);
            if (pays > 0.0D) {
                customEvent.setRevenue(pays, "USD");
            }
            Adjust.trackEvent(customEvent);
        }catch (NumberFormatException e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


//    firebase自定义事件
    public static void FireBaseCustomEvent(String token ,String par1) {
        try {
            Bundle bundle = new Bundle();
            // An empty par1 logs the event with an empty bundle. A null par1 throws here, and the
            // catch below records it.
            if (!par1.equals("")) {
                bundle.putString("value", par1);
            }
           mFirebaseAnalytics.logEvent(token, bundle);
            Log.i("fireBase" ,"事件统计   =====>   token " +token)  ;
        } catch (Exception e) {
            Log.e("fireBase ","自定义事件失败 ==>  " + e.getMessage() + "token  ===>  " + token);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    //firebase自定义带参数事件

    public static void FireBaseParamCustomEvent(String token ,String par) {
        try {
            Bundle bundle = new Bundle();
            // The parameter name is the event name itself; token "stage_clear" with par "4" logs
            // stage_clear with {stage_clear: "4"}.
            bundle.putString(token, par);
            mFirebaseAnalytics.logEvent(token, bundle);
            Log.i("fireBase" ,"带参数的事件统计   =====>   token " +token+"  ====>   par1  "+ par)  ;
        } catch (Exception e) {
            Log.e("fireBase ","自定义事件失败 ==>  " + e.getMessage() + "token  ===>  " + token);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    //    firebase广告统计事件
    public static void FireBaseAdsEvent(String token ,String isInterstitial) {
        try {
            // Both branches log the same empty-bundle event. Only the log label differs: "true"
            // is labelled as interstitial.
            if (isInterstitial.equals("true")) {
                Bundle bundle = new Bundle();
                mFirebaseAnalytics.logEvent(token, bundle);
                Log.i("fireBase" ,"插屏广告统计   =====>   token " +token)  ;
            }else {
                Bundle bundle = new Bundle();
                mFirebaseAnalytics.logEvent(token, bundle);
                Log.i("fireBase" ,"视频广告统计   =====>   token " +token)  ;
            }
        } catch (Exception e) {
            Log.e("Cooking ","广告事件统计 ==>  " + e.getMessage() + "token  ===>  " + token);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    //firebase购买统计事件

    public static void FirebasePurchesEvent(String token) {
        try {
            Bundle bundle = new Bundle();
            // The event carries no parameters; only its name distinguishes purchases.
            mFirebaseAnalytics.logEvent(token, bundle);
            Log.i("fireBase" ,"Firebase支付事件统计   =====>   token " +token)  ;
        } catch (Exception e) {
            Log.e("fireBase ","Firebase支付事件统计失败 ==>  " + e.getMessage() + "token  ===>  " + token);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    //    GameAnalytics自定义事件
    public static void GACustomEvent(String token ) {
        try {
            // The token is passed whole as a GameAnalytics design event id.
            GameAnalytics.addDesignEventWithEventId(token);
            Log.i("GA" ,"GA事件统计   =====>   token " +token)  ;
        } catch (Exception e) {
            Log.e("GA ","GA事件统计失败 ==>  " + e.getMessage() + "token  ===>  " + token);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public static void FaceBookPurchaseEvent(String type,String price){
        try {
            // Logs only when the manifest meta-data ADJUST_ENVIRONMENT is "production". Missing
            // meta-data, an unparsable price or any SDK error falls into the catch and is only
            // logged.
            if (mSuperStarChef.getPackageManager().getApplicationInfo(mSuperStarChef.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("ADJUST_ENVIRONMENT").equals("production")){
                Log.i("adjust","当前adjust为正式环境====> : ");
                double pays = Double.parseDouble(price);
                AppEventsLogger logger = AppEventsLogger.newLogger(mSuperStarChef);
                Bundle params = new Bundle();
                params.putString("type",type);
                // type "gems" with price "4.99" logs a 4.99 USD purchase with parameter {type:
                // "gems"}.
                logger.logPurchase(BigDecimal.valueOf(pays), Currency.getInstance("USD"),params);
            }
        }catch (java.lang.Exception e){
            Log.e("facebook ","facebook 支付统计失败====> : ",e );
        }
    }




    /**
     * 显示插屏广告
     * @param isHome
     */
    public static void SetHomeInsterstitial(boolean isHome) {
            // isHome is not used; this shows an interstitial exactly like ShowInsterstitial.
            mSuperStarChef.mJSDK.ShowInterstitial();
    }

    /**
     * The placement id is ignored, and ad availability comes from the ad object alone.
     */
    public static boolean HasInsterstitial(String poid) {
        return mSuperStarChef.mJSDK.HadInterstitial();
    }

    /**
     * 显示插屏广告
     * @param poid
     */
    public static void ShowInsterstitial(String poid){
        mSuperStarChef.mJSDK.ShowInterstitial();
    }


    /**
     * As with interstitials, poid is ignored.
     */
    public static boolean HasVideo(String poid) {
        return mSuperStarChef.mJSDK.HadVideo();
    }



    public static void ShowVideo(String poid) {
        mSuperStarChef.mJSDK.ShowVideo();
    }
    /**
     * This method and the banner, icon, native and exit-dialog members below do nothing or report
     * false, so callers always see those formats as unavailable.
     */
    public static void ShowHideBanner(final boolean isCenter, int index) {
    }

    public static void ShowIcon(int x, int y, int width, int height){
    }

    public static void HideIcon() {
    }

    public static boolean HasIcon() {
        return false;
    }

    public static boolean HasBanner(String poid) {
        return false;
    }

    public void ShowNative(int x, int y, int width, int height, String poid) {
    }

    public static boolean HasNative(String poid) {
        return false;
    }

    public void HideNative() {
    }

    public static void ShowExitDialog() {
    }

    /**
     * Purchases and history queries are passed to the activity's purchase object.
     */
    public static void PurchaseItem(String productID) {
        mSuperStarChef.mJPurchases.purchaseInApp(productID);
    }
    public static void PurchaseSubs(String subsID) {
        mSuperStarChef.mJPurchases.purchaseSubs(subsID);
    }

    public static void QuerySubs() {
        mSuperStarChef.mJPurchases.queryHistorySubs();
    }
    public static void QueryHistoryInApp(){
        mSuperStarChef.mJPurchases.QueryHistoryInApp();
    }

    public static void ShowLoad(boolean isHide){
        // Forwards isHide with empty text to the dialog, then shows the dialog that isShowText
        // returns.
        mSuperStarChef.loadDialog.isShowText(isHide,"").show();
    }

    public static void HideLoad(){
        mSuperStarChef.loadDialog.dismiss();
    }

    /**
     * These level and custom-event hooks are empty, so calls to them have no effect.
     */
    public static void UMGameLevelStart(String level) {
    }

    public static  void UMGameLevelFinish(String level) {
    }

    public static  void UMGameLevelFail(String level) {
    }

    public static void CustomeEvent(String key) {
    }

    public static void CustomeEvent(String token, Map<String, String> data, int sceneID) {
    }

    public static  float GetMemory(){
        // Always returns -1.0.
        return -1.0F;
    }

    public static  void SetVibrator(){
        try{
            // Uses Unity's current activity rather than mSuperStarChef, so it works even if the
            // constructor's activity differs.
            Vibrator v = (Vibrator) UnityPlayer.currentActivity.getSystemService(Context.VIBRATOR_SERVICE);
            long[] pa = {100, 1000, 1000, 1000};
            // Android reads the pattern as delay then alternating on/off: wait 100 ms, vibrate
            // 1000 ms, pause 1000 ms, vibrate 1000 ms. A repeat index of -1 plays it once.
            v.vibrate(pa, -1);
        }catch (java.lang.Exception e){
            Log.i("Cooking","手机振动异常：=====> "+e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public static void QueryGameCode(String gamecode)
    {
        // Queries a single code. The reply to Unity is "1" for an empty result, "2" for a failed
        // query, and "0,<cdkey>" for a match.
        YFGameCode.queryDefault(new String[]{gamecode}, new GCQueryListener() {
            @Override
            public void onCompleted(List<GC.GameCode> list) {
                //查询结果回调
                if (list.isEmpty() || list.size()<=0){
                    Log.i("GameCode","查询兑换码返回数据为空===>: ");
                    QueryGameCodeComplete("1");
                    return;
                }else{
                    // Kept so ActivateGameCode's callback can look up the content for the
                    // activated key.
                    GameCodeList = list;
                    Iterator<GC.GameCode> iterator = GameCodeList.iterator();
                    while (iterator.hasNext()){
                        GC.GameCode gameCode = iterator.next();
                        if (gameCode.getCdkey().equals(gamecode))
                        {
                            Log.i("GameCode","查询兑换码成功回调 gameCode INFO ===> "+ gameCode.getContent());
                            // Unity gets the query result first, and activation then starts at
                            // once, so ActivateGameCodeComplete follows as a separate later
                            // message.
                            QueryGameCodeComplete("0" + "," + gameCode.getCdkey());
                            ActivateGameCode(gameCode.getCdkey());
                            return;
                        }
                    }
                }


            }

            @Override
            public void onFailed(int i, String s) {
                Log.i("GameCode","查询兑换码失败回调===>: code: "+ i +"  Message==> "+ s );
                QueryGameCodeComplete("2");
                return;

            }
        });
    }


    public static void ActivateGameCode(String cdkey)
    {
        YFGameCode.activate("", cdkey, new GCActivateListener() {
            @Override
            public void onCompleted(String msg) {
                //激活结果回调
                Log.i("GameCode","兑换码激活成功===> Message : "+ msg);
                // The message is matched against the stored keys, and a match sends
                // "0,<key>,<content>".
                Iterator<GC.GameCode> iterator = GameCodeList.iterator();
                while (iterator.hasNext()){
                    GC.GameCode gameCode = iterator.next();
                        if (gameCode.getCdkey().equals(msg))
                        {
                            ActivateGameCodeComplete("0" + "," + msg + "," +gameCode.getContent());
                            return;
                    }
                }

            }

            @Override
            public void onError(String msg, int errcode, String errmsg) {
                //激活失败
                Log.i("GameCode","兑换码激活失败==>: msg1 :"+msg+"  errcode： "+ errcode + "  msg2: "+ errmsg);
                // Sent as "errcode,msg"; error code 3 with msg "AB12" reaches Unity as "3,AB12".
                ActivateGameCodeComplete(errcode +","+ msg );
                return;
            }
        });
    }

    /**
     * Joined with commas in the order count, item id, content; 1, "gem_pack", "100" becomes
     * "1,gem_pack,100".
     */
    void PurchaseItemComplete(final int num, final String itemID,final String content){
                UnityPlayer.UnitySendMessage("GameManager", "OnPurchaseItemComplete", num+","+itemID+","+content);
    }

    void OnQueryHistoryInAppComplete(final String inAppHistory){
                UnityPlayer.UnitySendMessage("GameManager", "OnQueryHistoryInAppComplete", inAppHistory);

    }

    void  FinishWatchVideo(final boolean isRewarded){
                // Sent as the text "true" or "false".
                UnityPlayer.UnitySendMessage("GameManager", "OnVideoPlayerFinish", Boolean.toString(isRewarded));
    }

    void OnPurchaseSuccess(final String productID) {
                UnityPlayer.UnitySendMessage("GameManager", "OnPurchaseSuccess", productID);
    }

    /**
     * Static because it is called from listeners created inside static methods, which have no
     * JPlatform instance.
     */
    static void ActivateGameCodeComplete(String str) {
        UnityPlayer.UnitySendMessage("GameManager", "ActivateGameCodeComplete", str);
    }

    void FinishQuerySubValid(final String expiresTime){
                UnityPlayer.UnitySendMessage("GameManager", "OnFinishQuerySubValid", expiresTime);
    }

    void VerifyPurchaseNetworkFaile(final String iSubs)
    {
                UnityPlayer.UnitySendMessage("GameManager", "VerifyPurchaseNetworkFaile", iSubs);
    }


    /**
     * Static for the same reason as ActivateGameCodeComplete: QueryGameCode's static listener
     * calls it.
     */
    static void QueryGameCodeComplete(String str ) { UnityPlayer.UnitySendMessage("GameManager", "QueryGameCodeComplete", str); }
}
