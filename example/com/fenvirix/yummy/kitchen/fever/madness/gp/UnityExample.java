package com.fenvirix.yummy.kitchen.fever.madness.gp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Plays Unity's part: the game starts as Android would start it, then the JPlatform static
 * methods named in -Dcalls ("Name arg arg;Name ...") are called as Unity's scripts call them.
 * The log is printed, so each UnitySendMessage back to Unity shows (tag Unity).
 * It plays FCM's part too: the install's token goes to the push service at the start, then each
 * push in -Dpushes ("Title|Body;Title|Body") is delivered and the notification it posts printed.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(SuperStarChef.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> deliver(
                new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", task.getResult().getToken())));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (String push : System.getProperty("pushes", "").split(";")) {
            String[] words = push.split("\\|", 2);
            if (words.length < 2) {
                continue;
            }
            System.out.println("> push " + push);
            deliver(new Intent().putExtra("gcm.notification.title", words[0]).putExtra("gcm.notification.body", words[1]));
            Notification posted = shadowOf(notifications).getNotification(0);
            System.out.println("< notification: " + shadowOf(posted).getContentTitle() + " / " + shadowOf(posted).getContentText()
                    + ", opens " + shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> JPlatform." + call.trim());
            Object result = invoke(words);
            shadowOf(Looper.getMainLooper()).idle();
            if (result != null) {
                System.out.println("< " + result);
            }
        }
    }

    // As FCM does: the service that the manifest registers for messaging events gets the intent.
    private static void deliver(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        try {
            Class<?> service = Class.forName(app.getPackageManager().resolveService(event, 0).serviceInfo.name);
            Robolectric.buildService(service.asSubclass(Service.class), intent).create().startCommand(0, 1).destroy();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object invoke(String[] words) throws Exception {
        for (Method method : JPlatform.class.getMethods()) {
            if (method.getName().equals(words[0]) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == words.length - 1) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < args.length; i++) {
                    String word = words[i + 1];
                    args[i] = types[i] == boolean.class ? Boolean.parseBoolean(word)
                            : types[i] == int.class ? Integer.parseInt(word)
                            : types[i] == float.class ? Float.parseFloat(word)
                            : types[i] == double.class ? Double.parseDouble(word)
                            : word;
                }
                return method.invoke(null, args);
            }
        }
        throw new IllegalArgumentException("no JPlatform." + words[0] + " taking " + (words.length - 1) + " arguments");
    }
}
