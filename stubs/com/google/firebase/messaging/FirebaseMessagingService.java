// Stand-in for Firebase's FirebaseMessagingService: a delivered intent carrying a new token (action
// NEW_TOKEN, extra "token") goes to onNewToken; any other intent's extras become a RemoteMessage.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class FirebaseMessagingService extends Service {
    private static final String TAG = "FirebaseMessaging";
    private static final String NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        } else if (intent != null) {
            // Any other delivered intent, whatever its action, is treated as a push here, whereas
            // Firebase acts only on its own message actions.
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
        RemoteMessage.Notification n = message.getNotification();
        Log.i(TAG, "message received: notification " + (n == null ? null : n.getTitle() + " / " + n.getBody())
                + ", data " + message.getData());
    }

    public void onDeletedMessages() {
        Log.i(TAG, "messages deleted");
    }

    public void onMessageSent(String msgId) {
        Log.i(TAG, "message sent: " + msgId);
    }

    public void onSendError(String msgId, Exception exception) {
        Log.w(TAG, "send error: " + msgId, exception);
    }

    public void onNewToken(String token) {
        Log.i(TAG, "new token: " + token);
    }
}
