package com.fenvirix.yummy.kitchen.fever.madness.gp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustTestOptions;

/**
 * Robolectric takes this in place of SuperStarChefApp. Android grants the manifest's normal
 * permissions at install, before the app starts; Robolectric grants none, so this does it first.
 * Each test is a new start of the app, but Adjust's instance outlives it in this JVM: drop it.
 */
public class TestSuperStarChefApp extends SuperStarChefApp {

    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.VIBRATE);
        AdjustTestOptions newProcess = new AdjustTestOptions();
        newProcess.teardown = true;
        Adjust.setTestOptions(newProcess);
        super.onCreate();
    }
}
