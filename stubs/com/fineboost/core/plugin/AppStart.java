// Stand-in for the ad SDK's plugin start: the app, and a small cache kept in SharedPreferences.
package com.fineboost.core.plugin;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AppStart {
    public static Application mApp;
    public static Cache cache;

    public static class Cache {
        private final SharedPreferences prefs;

        public Cache(Context context) {
            this.prefs = context.getSharedPreferences("appstart_cache", Context.MODE_PRIVATE);
        }

        public void putBoolean(String key, boolean value) {
            Log.d("AppStart", "cache " + key + " = " + value);
            this.prefs.edit().putBoolean(key, value).apply();
        }

        public boolean getBoolean(String key, boolean defValue) {
            return this.prefs.getBoolean(key, defValue);
        }
    }
}
