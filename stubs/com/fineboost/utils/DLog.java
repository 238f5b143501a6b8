// Stand-in for the ad SDK's DLog: debug lines (only while debug is on) and errors, through android.util.Log.
package com.fineboost.utils;

import android.util.Log;

public class DLog {
    private static final String TAG = "DLog";
    private static boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        DLog.debug = debug;
    }

    public static void d(String tag, String type, String page, String msg) {
        if (debug) {
            Log.d(tag, "[" + type + "][" + page + "] " + msg);
        }
    }

    public static void d(String tag, String method, String name, String type, String page, String msg) {
        if (debug) {
            Log.d(tag, method + " [" + name + "][" + type + "][" + page + "] " + msg);
        }
    }

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
