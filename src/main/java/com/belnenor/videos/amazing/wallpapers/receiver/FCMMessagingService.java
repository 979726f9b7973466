/*
 * Receives Firebase Cloud Messaging pushes and shows each one as a local notification that opens
 * MainActivity. onMessageReceived takes the title and body from the notification payload when that
 * payload has a body. Otherwise it takes them from the data map's "title" and "body" keys. Either
 * way it hands them to the static showNotification, which takes any Context and so can be called
 * from outside the service. The other callbacks are overridden with empty bodies.
 */
package com.belnenor.videos.amazing.wallpapers.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.activity.MainActivity;

public class FCMMessagingService extends FirebaseMessagingService {

    /**
     * The visible title is always the app name and the text is body; title is only used as ticker
     * text. The channel and notification ids are fixed, so each call replaces the previous
     * notification instead of adding one.
     */
    public static void showNotification(Context context, String title, String body) {


        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String channelId = context.getString(R.string.app_name);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

        builder.setContentTitle(channelId);
        builder.setContentText(body);

        //点击通知之后要发生的事件
        Intent mIntent = new Intent();

        mIntent.putExtra("pushIntent", true);

        //设置要启动的页面
        mIntent.setClass(context, MainActivity.class);

        // Request code fixed at 1, matching the one AlarmPushReceiver uses for the same
        // MainActivity intent.
        int notificationId = 1;
        PendingIntent sender =
                PendingIntent.getActivity(context, notificationId, mIntent,
                        16);


        builder.setContentIntent(sender);
        builder.setTicker(title);
        long when = System.currentTimeMillis();
        builder.setWhen(when);
        builder.setPriority(Notification.PRIORITY_DEFAULT);


        builder.setAutoCancel(true);
        builder.setOngoing(false);

        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setSmallIcon(R.drawable.ic_home);

        int icon = R.drawable.ic_home;
        // The small-icon drawable is decoded again into a bitmap on every call and reused as the
        // large icon.
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), icon);
        builder.setLargeIcon(largeIcon);

        int notifyId = 1;


        // The channel must exist before notify on Android O and later; creating it each time keeps
        // that order without tracking whether it was made before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(notifyId, builder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        //请注意这里要判断是notification消息还是data消息，
        //如果是data消息需要解析
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // A notification payload without a body falls back to the data map; a key missing there
        // makes that argument null.
        if (notification==null|| notification.getBody()==null){
            showNotification(getApplicationContext(),
                    remoteMessage.getData().get("title"),
                    remoteMessage.getData().get("body"));
        }else {
            showNotification(getApplicationContext(),
                    remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onDeletedMessages() {

    }

    @Override
    public void onMessageSent(String s) {

    }

    @Override
    public void onSendError(String s, Exception e) {

    }
}
