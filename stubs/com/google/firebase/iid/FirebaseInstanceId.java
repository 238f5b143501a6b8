// Stand-in for Firebase Instance ID: a token made once (a random UUID) and kept.
package com.google.firebase.iid;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        Log.i("FirebaseInstanceId", "token: " + token);
        return Task.forResult(new InstanceIdResult(token));
    }
}
