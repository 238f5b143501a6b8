/*
 * Receives Firebase Cloud Messaging callbacks and turns each incoming message into one system
 * notification that opens SuperStarChef when tapped. onMessageReceived takes the title and body
 * from the notification payload when that payload has a body, and otherwise from the data map's
 * "title" and "body" keys. It then hands them to sendNotification, which builds and posts the
 * notification. The other overrides only call the base class, apart from onNewToken, which also
 * logs the new token.
 */
package com.fenvirix.yummy.kitchen.fever.madness.gp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FCMMessagingService extends FirebaseMessagingService {

    public FCMMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A notification payload with a title but no body is skipped here and falls through to the
        // data map.
        if (remoteMessage.getNotification()!=null&&remoteMessage.getNotification().getBody()!=null){
            sendNotification(getApplicationContext(),remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody());
        }else {
            // Map.get returns null for an absent key, so a data-only message without these keys
            // posts a notification with a null title or text.
            sendNotification(getApplicationContext(),remoteMessage.getData().get("title"),remoteMessage.getData().get("body"));
        }
        // The data entries are logged whichever branch supplied the notification text.
        for ( Map.Entry<String, String> entry : remoteMessage.getData().entrySet())
        {
            Log.i("Cooking ", "游戏种消息推送 获得自定义的   =====>  "+"Key: " + entry.getKey() +"     Value:  " +entry.getValue());
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageSent(@NonNull String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onSendError(@NonNull String s, @NonNull Exception e) {
        super.onSendError(s, e);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("Cooking ", "新的应用Token  ==>  "+ token);
    }
    /**
     * The title argument is both the ticker text and the visible title.
     */
    private void sendNotification(Context context, String title, String desc) {
        // 1、获取通知管理器
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 2、创建通知跳转意图
        Intent intent = new Intent(this, SuperStarChef.class);
        // With request code 0 and FLAG_UPDATE_CURRENT, every notification shares one
        // PendingIntent, which is updated in place rather than duplicated.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 3、兼容不同版本创建通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                getApplicationContext(),"-1")
                .setTicker(title)
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentText(desc)
                .setWhen(System.currentTimeMillis())
                .setVibrate(new long[]{500,500,500,500,500})
                .setLights(Color.BLUE, 1, 1);
            builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
        // 4、设置通知点击跳转
        builder.setContentIntent(pendingIntent);
        if (manager != null) {
            // The fixed id 0 means each new message replaces the notification already shown
            // instead of stacking a second one.
            manager.notify(0, builder.build());
        }
    }
}
