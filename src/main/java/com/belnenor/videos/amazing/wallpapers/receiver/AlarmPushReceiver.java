/*
 * Turns a matching alarm broadcast into a reminder notification and then schedules the next one,
 * so the reminders renew themselves about once a day. Each run takes the text at a stored index in
 * a ten-entry string array resource. It then advances that index in shared preferences so the next
 * alarm shows the following entry, and records an analytics event. Next it posts the notification
 * on a channel named after the app, and finally re-arms the alarm with the pending intent from
 * AppHelper. Tapping the notification opens MainActivity with a pushIntent extra.
 */
package com.belnenor.videos.amazing.wallpapers.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.WallpaperApp;
import com.belnenor.videos.amazing.wallpapers.activity.MainActivity;

import app.storage.PrefsManager;
import app.storage.analytics.EventTracker;
import common.util.AppHelper;

/**
 * the alarm receiver
 */
public class AlarmPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this action is handled; a broadcast with any other action does nothing.
        if ("com.belnenor.videos.amazing.wallpapers.ALARM_BROADCAST_ACTION".equals(intent.getAction())) {
            String[] push = WallpaperApp.instance.getResources().getStringArray(R.array.push_string);
            // The rotation below walks indices 0 to 9, so anything other than exactly ten entries
            // stops here; this return also comes before the rescheduling at the end, so no next
            // alarm is set on this path.
            if (push == null || push.length != 10) {
                Log.d("BroadcastReceiver", "onReceive: String array length != 10 && push == null");
                return;
            }
            int index = PrefsManager.getInstance().prefs.getInt("push_index", 0);
            Log.d("BroadcastReceiver", "onReceive:" + index);
            String title = push[index];

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The index cycles 0, 1, …, 9 and back to 0: a stored 9 is reset to 0, any other value
            // is incremented, e.g. 4 becomes 5; apply() writes the new value asynchronously.
            int position = PrefsManager.getInstance().prefs.getInt("push_index", 0);
            if (position == 9) {
                PrefsManager.getInstance().prefs.edit().putInt("push_index", 0).apply();
            } else {
                PrefsManager.getInstance().prefs.edit().putInt("push_index", position + 1).apply();
            }
            EventTracker.getInstance().track("app_push_success");
            // The app name serves as the channel id, the channel name and the notification title.
            String channelId = context.getString(R.string.app_name);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setContentTitle(channelId);
            builder.setContentText(title);
            //点击通知之后要发生的事件

            Intent mIntent = new Intent();
            // Marks the MainActivity launch as coming from a notification tap.
            mIntent.putExtra("pushIntent", true);
            //设置要启动的页面
            mIntent.setClass(context, MainActivity.class);

            // The request code is fixed at 1, so every run builds its PendingIntent with the same
            // request code and the same target.
            int notificationId = 1;
            PendingIntent sender =
                    PendingIntent.getActivity(context, notificationId, mIntent,
                            16);

            builder.setContentIntent(sender);
            builder.setTicker("you have new message");
            long when = System.currentTimeMillis();
            builder.setWhen(when);
            builder.setPriority(Notification.PRIORITY_DEFAULT);
            builder.setAutoCancel(true);
            builder.setOngoing(false);
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setSmallIcon(R.drawable.ic_home);

            int icon = R.drawable.ic_home;
            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), icon);
            builder.setLargeIcon(largeIcon);

            // A fixed notification id means a new reminder replaces one still showing instead of
            // stacking; FCMMessagingService posts with the same id and channel, so the two replace
            // each other too.
            int notifyId = 1;
            // From Android O a notification needs an existing channel, so the channel is created
            // before notify on every run; creating it again with the same id does not add a second
            // one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationManager.notify(notifyId, builder.build());

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                PendingIntent alarmIntent = AppHelper.getAlarmIntent(context);
                // RTC_WAKEUP with a one-hour window starting one day from now lets the system fire
                // the next alarm anytime between 24 and 25 hours after this run.
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
                        + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_HOUR, alarmIntent);
            }
        }
    }
}
