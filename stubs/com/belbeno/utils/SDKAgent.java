// Stand-in for the ad SDK's facade (SDKAgent): it keeps the app for the SDK, shows the SDK's
// age-policy dialog while the saved flag asks for it, gives the time (seconds since the epoch,
// none without a network), and asks yes/no before exiting; the other calls only log.
package com.belbeno.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.belbeno.utils.nads.AdManager;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;
import com.fineboost.utils.NetworkUtils;

public class SDKAgent {
    private static final String TAG = "SDKAgent";

    public static void setDebug(boolean debug) {
        DLog.setDebug(debug);
    }

    public static void setCoinUnit(String unit) {
        Log.d(TAG, "coin unit: " + unit);
    }

    public static void setTaskActivedListener(TaskActiveListener listener) {
        Log.d(TAG, "task listener set");
    }

    public static void exeActiveTaskReward() {
        Log.d(TAG, "no task reward to give");
    }

    public static void setGameAnalytics(boolean enabled) {
        Log.d(TAG, "GameAnalytics: " + enabled);
    }

    public static void onCreate(Activity activity) {
        AppStart.mApp = activity.getApplication();
        AppStart.cache = new AppStart.Cache(AppStart.mApp);
        Constant.isShowAgePolicy = AppStart.cache.getBoolean("age_policy", true);
        if (Constant.isShowAgePolicy) {
            AdManager.getInstance().showAgePolicy(activity);
        }
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public static void getTime(YFTimeCallBack callBack) {
        if (NetworkUtils.isConnected(AppStart.mApp)) {
            callBack.onSuccess(String.valueOf(System.currentTimeMillis() / 1000));
        } else {
            callBack.onFail(-1, "no network");
        }
    }

    public static void showExit(Activity activity, ExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Yes", (dialog, which) -> listener.onExit())
                .setNegativeButton("No", (dialog, which) -> listener.onNo())
                .show();
    }

    public static void exit(Activity activity) {
        activity.finish();
    }
}
