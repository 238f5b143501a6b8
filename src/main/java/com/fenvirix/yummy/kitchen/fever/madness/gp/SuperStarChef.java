/*
 * Unity's game activity builds the Java bridges for the platform, the SDK, purchases and a loading
 * dialog when it is created. It then forwards resume, pause, destroy and the game's back key to
 * the SDK object, and sends resume and pause to Adjust as well, which Adjust needs to track
 * sessions.
 */
package com.fenvirix.yummy.kitchen.fever.madness.gp;

import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.unity3d.player.UnityPlayerActivity;

public class SuperStarChef extends UnityPlayerActivity {

    JPlatform mJPlatform;
    JSDK mJSDK;
    JPurchases mJPurchases;
    LoadDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mJPlatform = new JPlatform(this);
        mJSDK = new JSDK(this);
        mJSDK.onCreate();
        mJPurchases = new JPurchases(this);
        loadDialog = new LoadDialog(this, R.style.LoadDialog);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mJSDK.onResume();
        Adjust.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mJSDK.onPause();
        Adjust.onPause();
    }

    @Override
    protected void onDestroy() {
        // SDK cleanup runs before the Unity player is torn down by the superclass.
        mJSDK.onDestroy();
        super.onDestroy();
    }

    // Unity 的返回键
    void onGameBackPressed() {
        mJSDK.onGameBackPressed();
    }
}
