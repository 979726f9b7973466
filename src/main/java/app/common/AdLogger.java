/*
 * Short helpers that build a debug log line, start a StringBuilder, and inflate a layout.
 */
package app.common;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 日志、字符串拼接和布局加载的简短写法
 */
public class AdLogger {

    public static void log(String msg, int value, String tag) {
        // The value is appended with no separator, so "count" and 3 log as "count3".
        Log.d(tag, msg + value);
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder().append(s);
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        // Only the parent's Context is used; root and attach go unchanged to LayoutInflater.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }
}
