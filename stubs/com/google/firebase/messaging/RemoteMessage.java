// Stand-in for Firebase's RemoteMessage: a push's notification (title, body) and data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;
import java.util.TreeMap;

public class RemoteMessage {
    private static final String TITLE = "gcm.notification.title";
    private static final String BODY = "gcm.notification.body";
    private final Map<String, String> data = new TreeMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        Bundle in = extras == null ? new Bundle() : extras;
        for (String key : in.keySet()) {
            // Only the title and body keys are left out of the data here, whereas Firebase also
            // drops its other reserved keys, such as the gcm. and google. ones.
            if (!key.equals(TITLE) && !key.equals(BODY) && in.get(key) instanceof String) {
                data.put(key, (String) in.get(key));
            }
        }
        boolean present = in.containsKey(TITLE) || in.containsKey(BODY);
        notification = present ? new Notification(in.getString(TITLE), in.getString(BODY)) : null;
    }

    public Notification getNotification() {
        return notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
