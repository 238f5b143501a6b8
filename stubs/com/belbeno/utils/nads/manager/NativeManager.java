// Stand-in for the ad SDK's native-ad manager: showing and removing the native ad only log.
package com.belbeno.utils.nads.manager;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

public class NativeManager {
    private static final String TAG = "NativeManager";
    private static NativeManager instance;

    public static synchronized NativeManager getInstance() {
        if (instance == null) {
            instance = new NativeManager();
        }
        return instance;
    }

    public void showNative(Activity activity, int top, int left, int right, int bottom, String placement) {
        Log.d(TAG, "showNative " + placement + " at " + top + "," + left + "," + right + "," + bottom);
    }

    public void showNative(ViewGroup container, int bottom, String page) {
        Log.d(TAG, "showNative " + page + " in " + container + " bottom " + bottom);
    }

    public void showNative() {
        Log.d(TAG, "showNative");
    }

    public void removeNative() {
        Log.d(TAG, "removeNative");
    }
}
