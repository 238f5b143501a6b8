/*
 * Process-wide setup that runs before any activity: it records whether the build is debuggable,
 * starts Adjust in the environment named by the manifest's ADJUST_ENVIRONMENT meta-data, falling
 * back to sandbox, and initializes the Facebook SDK.
 */
package com.fenvirix.yummy.kitchen.fever.madness.gp;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.facebook.FacebookSdk;

public class SuperStarChefApp extends Application {

    // 调试包：读取 debuggable 标记
    public static boolean isDebug = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // A bit test on the application flags, true only for builds marked debuggable.
        isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        // adjust 环境来自 manifest 的 ADJUST_ENVIRONMENT
        String environment = AdjustConfig.ENVIRONMENT_SANDBOX;
        // Sandbox stays if the meta-data has no such key or the package lookup throws
        // NameNotFoundException.
        try {
            environment = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("ADJUST_ENVIRONMENT", environment);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Cooking", "读取adjust环境失败===>", e);
        }
        Adjust.onCreate(new AdjustConfig(this, "abc123def456", environment));

        FacebookSdk.sdkInitialize(this);
        Log.i("Cooking", "初始化adjust和facebook===> " + environment);
    }
}
