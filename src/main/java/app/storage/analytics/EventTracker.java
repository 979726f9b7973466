/*
 * Logs user action events under the "EventTracker" debug tag, through one instance created on
 * first use. trackEvent and track both pass the name unchanged to logEvent, so they log exactly
 * the same line.
 */
package app.storage.analytics;

import android.content.Context;
import android.util.Log;

/**
 * 记录应用内的用户行为事件。没有接入统计服务，事件写入日志。
 */
public class EventTracker {

    public static final String TAG = "EventTracker";
    public static EventTracker instance;
    public Context context;

    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void logEvent(String eventName) {
        Log.d(TAG, eventName);
    }

    public void trackEvent(String eventName) {
        logEvent(eventName);
    }

    public void track(String eventName) {
        logEvent(eventName);
    }
}
