// Stand-in for Firebase Cloud Messaging's message: a plain holder of its data and notification.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    final Map<String, String> data;
    final Notification notification;

    /**
     * Tests build messages directly here; the real class is built from a Bundle or its Builder,
     * not from a map and a notification.
     */
    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        final String title;
        final String body;

        public Notification(String title, String body) {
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
