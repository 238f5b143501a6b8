// Stand-in for Firebase Crashlytics: logs each recorded exception.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Only logged here, and nothing reaches Crashlytics.
     */
    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "recordException: " + throwable, throwable);
    }
}
