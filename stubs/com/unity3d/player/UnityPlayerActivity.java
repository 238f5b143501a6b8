// Stand-in for Unity's player activity: makes itself UnityPlayer.currentActivity.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No Unity player view is created here.
        UnityPlayer.currentActivity = this;
        Log.i("UnityPlayerActivity", "current activity: " + getClass().getSimpleName());
    }
}
