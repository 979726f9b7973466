/*
 * Logs ad, unlock and content events under one debug tag, through one shared instance. Every
 * method ends in logEvent. trackDescription adds the prefix "unlock: ", while logContentEvent,
 * logAdEvent and setContentDescription all add "content: ". Ad events therefore show in the log as
 * content events.
 */
package app.storage.analytics;

import android.content.Context;
import android.util.Log;

/**
 * 记录广告、解锁和内容事件。没有接入统计服务，事件写入日志。
 */
public class AdEventTracker {

    public static final String TAG = "AdEventTracker";
    public static AdEventTracker instance;
    public Context context;

    public static AdEventTracker getInstance() {
        if (instance == null) {
            instance = new AdEventTracker();
        }
        return instance;
    }

    public void init(Context context) {
        // The context is only stored; logging does not use it.
        this.context = context;
    }

    public void logEvent(String eventName) {
        Log.d(TAG, eventName);
    }

    public void trackEvent(String eventName) {
        logEvent(eventName);
    }

    /** An unlock event, described by its text. */
    public void trackDescription(String description) {
        logEvent("unlock: " + description);
    }

    /** A content view event, described by its text. */
    public void logContentEvent(String description) {
        logEvent("content: " + description);
    }

    public void logAdEvent(String description) {
        logContentEvent(description);
    }

    public void setContentDescription(String description) {
        logContentEvent(description);
    }
}
