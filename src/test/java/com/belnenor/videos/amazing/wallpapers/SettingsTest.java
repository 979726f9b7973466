/*
 * Exercises the settings tab and the two notification paths under Robolectric. Most tests open
 * MainActivity with main(), switch to the settings page through settings() and click its items;
 * the others call the alarm receiver or the messaging service directly. Each test then checks what
 * the shadows recorded: scheduled alarms, posted notifications, dialogs, toasts and started
 * intents. Clicks that show a dialog or reach the content server are followed by idle() or
 * await(), because the dialogs and the server's replies only arrive once the main looper runs.
 */
package com.belnenor.videos.amazing.wallpapers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import com.belnenor.videos.amazing.wallpapers.activity.MainActivity;
import com.belnenor.videos.amazing.wallpapers.receiver.AlarmPushReceiver;
import com.belnenor.videos.amazing.wallpapers.receiver.FCMMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.dialog.FeedbackDialog;
import app.fragment.SettingsFragment;
import app.storage.PrefsManager;
import common.util.AppHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: the daily reminder, notifications, rating, feedback, privacy and version. */
public class SettingsTest extends AppTestBase {

    /**
     * Clicks the settings tab, then takes entry 3 of the activity's fragment list. The cast holds
     * only while that list keeps the settings page at index 3, the same page StartTest sees the
     * tab select.
     */
    static SettingsFragment settings(MainActivity main) {
        click(main, R.id.tv_tab_setting);
        return (SettingsFragment) main.fragments.get(3);
    }

    /**
     * Looked up from the running application, so the shadow wraps the same AlarmManager that the
     * app scheduled on.
     */
    static AlarmManager alarms() {
        return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void reminderSwitchSetsAndCancelsTheDailyAlarm() {
        MainActivity main = main();
        Switch reminder = settings(main).getView().findViewById(R.id.setting_item_switch);
        // The test expects an alarm to be scheduled at startup, before the switch is touched. Its
        // operation must equal the PendingIntent that AppHelper.getAlarmIntent builds, so the app
        // and the test have to build that intent the same way.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).getNextScheduledAlarm();
        assertEquals(AppHelper.getAlarmIntent(main), alarm.operation);
        reminder.performClick();
        assertNull(shadowOf(alarms()).getNextScheduledAlarm());
        // The read defaults to true, so this passes only if the key was actually written as false,
        // not if it is merely absent.
        assertTrue(!PrefsManager.getInstance().prefs.getBoolean("push_enable", true));
        reminder.performClick();
        assertEquals(AppHelper.getAlarmIntent(main), shadowOf(alarms()).getNextScheduledAlarm().operation);
    }

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void dailyReminderNotificationOpensTheCategoryTab() throws Exception {
        // Built here with setup() rather than through main(). The receiver is then called with the
        // intent saved inside the alarm's PendingIntent, which is the intent the alarm would
        // deliver.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new AlarmPushReceiver().onReceive(main, shadowOf(AppHelper.getAlarmIntent(main)).getSavedIntent());
        // Index 0 holds only while no earlier notification is left from the same test.
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        String[] texts = main.getResources().getStringArray(R.array.push_string);
        assertEquals(texts[0], notification.extras.getString(Notification.EXTRA_TEXT));
        // The first reminder uses text 0 of push_string and moves the stored "push_index" from 0
        // to 1, so the next reminder would use text 1.
        assertEquals(1, PrefsManager.getInstance().prefs.getInt("push_index", 0));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The tap is simulated by handing the notification's saved intent to onNewIntent; the test
        // expects that intent to select page 1 of the view pager.
        main.onNewIntent(tap);
        assertEquals(1, main.viewPager.getCurrentItem());
    }

    @Test
    public void serverPushPostsItsNotification() {
        FCMMessagingService service = Robolectric.buildService(FCMMessagingService.class).create().get();
        // The message has an empty data map and only a notification part with a title and a body;
        // the posted notification must carry the body as its text.
        service.onMessageReceived(new RemoteMessage(Collections.emptyMap(), new RemoteMessage.Notification("New wallpapers", "Ten new 3D wallpapers")));
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Ten new 3D wallpapers", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(shadowOf(notification.contentIntent).getSavedIntent().getBooleanExtra("pushIntent", false));
    }

    @Test
    public void fiveStarsOpenTheStorePageAndFewerAskForFeedback() {
        MainActivity main = main();
        settings(main).getView().findViewById(R.id.setting_item_five_stars).performClick();
        idle();
        RatingBar stars = ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar);
        // The listener is called directly with fromUser true, as a real touch would report it.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 5f, true);
        assertEquals(main.getString(R.string.rating_url), started(main).getDataString());
        // A five-star rating opens the rating_url page and stores RATING_VALUE as true.
        assertTrue(PrefsManager.getInstance().getBoolean("RATING_VALUE", false));
        settings(main).getView().findViewById(R.id.setting_item_five_stars).performClick();
        idle();
        // The listener of the first dialog's rating bar is reused here; a rating of 2 is expected
        // to open the feedback dialog, which the activity keeps in noticeDialog.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 2f, true);
        assertTrue(main.noticeDialog.isShowing());
    }

    @Test
    public void feedbackReachesTheServerAndNeedsBothFields() {
        MainActivity main = main();
        settings(main).getView().findViewById(R.id.setting_item_contact_us).performClick();
        idle();
        FeedbackDialog feedback = main.noticeDialog;
        // With both fields empty, submit only shows a toast and sends nothing.
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("Email and Suggestions are all need to fill in", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_email)).setText("user@mail.example");
        ((EditText) feedback.findViewById(R.id.et_suggestion)).setText("More ocean wallpapers");
        feedback.findViewById(R.id.btn_submit).performClick();
        // This submit travels over HTTP to the content server through the proxy that ServerRule
        // set. The reply is delivered on the main looper, so await keeps running the looper until
        // the dialog closes.
        await(() -> !feedback.isShowing());
        assertEquals("We have received your feedback , thanks !", ShadowToast.getTextOfLatestToast());
        // The server object is static and shared by every test in the run, so it may also hold
        // bodies from earlier tests; the loop searches all of them for this message instead of
        // taking the last one.
        boolean stored = false;
        for (com.google.gson.JsonObject body : ServerRule.server.feedback) {
            stored |= "More ocean wallpapers".equals(body.get("message").getAsString());
        }
        assertTrue(stored);
    }

    @Test
    public void privacyLinkOpensAndVersionShows() {
        MainActivity main = main();
        SettingsFragment settings = settings(main);
        // The settings page shows the same version text as the splash screen.
        assertEquals("Amazing Wallpapers V 1.0", ((TextView) settings.getView().findViewById(R.id.tv_version)).getText().toString());
        settings.getView().findViewById(R.id.tv_privacy).performClick();
        // started(main) takes the intent the activity launched for the privacy link; its data must
        // be privacy_url.
        assertEquals(main.getString(R.string.privacy_url), started(main).getDataString());
    }
}
