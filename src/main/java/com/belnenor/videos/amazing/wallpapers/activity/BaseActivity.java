/*
 * Gives activities a local broadcast channel for two events, VIP status and wallpaper unlock.
 * Subclasses register one receiver per event, and the base keeps each reference so onDestroy can
 * unregister it. The send methods post intents with the matching action strings through
 * LocalBroadcastManager, which delivers them only inside this app's process.
 */
package com.belnenor.videos.amazing.wallpapers.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class BaseActivity extends FragmentActivity {

    public BroadcastReceiver receiver;
    public BroadcastReceiver unlockReceiver;

    /**
     * Stores the receiver so onDestroy can unregister it; the action string must match the one in
     * sendUnlockBroadcast.
     */
    public void registerUnlockReceiver(BroadcastReceiver receiver) {
        this.unlockReceiver = receiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction("unlockwallpaperreceiver_action");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    /**
     * Stores the receiver for onDestroy; the action must match sendVipBroadcast.
     */
    public void registerVipReceiver(BroadcastReceiver receiver) {
        this.receiver = receiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.parallax4d.live.VIP_BROADCAST_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

    }

    public void sendVipBroadcast() {
        Intent intent = new Intent("com.parallax4d.live.VIP_BROADCAST_ACTION");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void sendUnlockBroadcast() {
        Intent intent = new Intent("unlockwallpaperreceiver_action");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The receivers are unregistered before super.onDestroy while the activity is still valid.
     */
    @Override
    public void onDestroy() {
        // Null checks cover activities that never registered one of the receivers.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        if (unlockReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(unlockReceiver);
        }
        super.onDestroy();
    }
}
