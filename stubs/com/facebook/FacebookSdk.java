// Stand-in for the Facebook core SDK's one call the app makes: there is no app-event logging here.
package com.facebook;

public final class FacebookSdk {
    public static void setAutoLogAppEventsEnabled(boolean enabled) {
    }
}
