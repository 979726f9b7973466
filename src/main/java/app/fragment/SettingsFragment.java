/*
 * Runs the settings screen, which shows the app name and version, opens dialogs in MainActivity,
 * shares a text and opens the privacy page. Its push switch is stored under "push_enable", and
 * every change schedules or cancels a daily 7:00 alarm through scheduleDailyReminder. The switch
 * is read and applied each time the activity is created. A native ad loads only for non-VIP users,
 * and a broadcast receiver hides its container when the remove-ads preference becomes true.
 */
package app.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.config.ConfigKeys;
import app.storage.AppUtils;
import app.storage.PrefsManager;
import app.storage.analytics.EventTracker;

import com.dolphin.ads.bean.AdInfo;
import app.ads.nativead.NativeAdContainer;
import common.util.AppHelper;
import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.activity.MainActivity;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;

import java.util.Calendar;
import java.util.List;

public class SettingsFragment extends BaseWallpaperFragment implements View.OnClickListener {
	private static final String TAG = SettingsFragment.class.getSimpleName();
	public Switch pushSwitch;
	public LinearLayout notificationsItem;
	public LinearLayout fiveStarsItem;
	public LinearLayout shareItem;
	public LinearLayout contactItem;
	public TextView versionText;
	public TextView privacyText;
	public NativeAdContainer nativeAdView;
	public boolean isVip = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			isVip = args.getBoolean("is_vip_user");
		}
		EventTracker.getInstance().logEvent("setting_page_show");
		// onCreateView always inflates fragment_setting, but the views are wired only when
		// external storage is mounted.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			pushSwitch = (Switch) findView(R.id.setting_item_switch);
			notificationsItem = (LinearLayout) findView(R.id.setting_item_notifications);
			notificationsItem.setOnClickListener(this);
			fiveStarsItem = (LinearLayout) findView(R.id.setting_item_five_stars);
			fiveStarsItem.setOnClickListener(this);
			shareItem = (LinearLayout) findView(R.id.setting_item_share_it);
			shareItem.setOnClickListener(this);
			contactItem = (LinearLayout) findView(R.id.setting_item_contact_us);
			contactItem.setOnClickListener(this);
			versionText = (TextView) findView(R.id.tv_version);
			privacyText = (TextView) findView(R.id.tv_privacy);
			privacyText.setOnClickListener(this);
			nativeAdView = (NativeAdContainer) findView(R.id.fl_native_ad_container);
			nativeAdView.bindViews(R.layout.layout_native_ad_setting, AppHelper.getNativeViewIds());
			String appName = getString(R.string.app_name);
			String versionName = AppUtils.getVersionName(getContext());
			String version = appName + " V " + versionName;
			versionText.setText(version);
			privacyText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
			// Defaults to on; the stored state is applied to the alarm every time the screen is
			// created, not only when it changes.
			boolean enabled = PrefsManager.getInstance().prefs.getBoolean("push_enable", true);
			pushSwitch.setChecked(enabled);
			scheduleDailyReminder(enabled);
			// The listener is attached after the initial setChecked, so loading the saved state
			// does not write it back.
			pushSwitch.setOnCheckedChangeListener(
				new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton view, boolean checked) {
						PrefsManager.getInstance().prefs.edit().putBoolean("push_enable", checked).apply();
						scheduleDailyReminder(checked);
					}
				});
			// VIP users never load the native ad.
			if (!isVip) {
				List<AdInfo> adInfoList = AppHelper.getAdInfos(getString(R.string.gms_native_setting),
						getString(R.string.fb_native_setting), "", "", GrayStatus.ada_moboapps);
				nativeAdView.loadNative(getActivity(), AppHelper.buildNativeInfo("1010", 1, adInfoList), null);
			}
			registerVipReceiver(new PushStatusReceiver(null));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_setting, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId != R.id.tv_privacy) {
			switch (viewId) {
				case R.id.setting_item_contact_us:
					((MainActivity) getActivity()).showNoticeDialog();
					EventTracker.getInstance().logEvent("setting_page_contact_click");
					break;
				case R.id.setting_item_five_stars:
					((MainActivity) getActivity()).showRatingDialog();
					EventTracker.getInstance().logEvent("setting_page_rate_us_cilck");
					break;
				case R.id.setting_item_notifications:
					// Flipping the switch from code fires the listener above, so tapping the row
					// stores and applies the new state the same way a direct toggle does.
					if (pushSwitch.isChecked()) {
						pushSwitch.setChecked(false);
					} else {
						pushSwitch.setChecked(true);
					}
					EventTracker.getInstance().logEvent("setting_page_notification_click");
					break;
				case R.id.setting_item_share_it: {
					Context context = getContext();
					String content = getString(R.string.share_content);
					// Sends the share text as a plain-text ACTION_SEND for another app to handle.
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_TEXT, content);
					context.startActivity(intent);
					EventTracker.getInstance().logEvent("setting_page_share_click");
					break;
				}
			}
		} else {
			String url = getString(R.string.privacy_url);
			AppUtils.openUrl(getContext(), url);
		}
	}

	/**
	 * Passing true schedules the reminder alarm and passing false cancels it; both paths get the
	 * PendingIntent from AppHelper.getAlarmIntent, so cancel matches what was scheduled.
	 */
	public final void scheduleDailyReminder(boolean schedule) {
		if (schedule) {
			Context context = getContext();
			// Nothing is scheduled if the alarm service is unavailable.
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			if (alarmManager == null) {
				return;
			}

			PendingIntent alarmIntent = AppHelper.getAlarmIntent(context);
			Calendar calendar = Calendar.getInstance();
			// Picks the next 7:00:00: at 6:15 it stays today, while at 7:00 or 9:30 it moves to
			// tomorrow.
			if (calendar.get(Calendar.HOUR_OF_DAY) >= 7) {
				calendar.add(Calendar.DATE, 1);
			}
			calendar.set(Calendar.HOUR_OF_DAY, 7);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			Log.d("Calendar", calendar.toString());
			// On API 19 and later the alarm may fire up to 12 hours (43,200,000 ms) after the
			// next 7:00; AlarmPushReceiver sets the next day's alarm.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				alarmManager.setWindow(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HALF_DAY, alarmIntent);
			} else {
				// Before API 19 the alarm repeats every half day, at 7:00 and 19:00.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HALF_DAY, alarmIntent);
			}
		} else {
			Context context = getContext();
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			if (alarmManager == null) {
				return;
			}

			PendingIntent alarmIntent = AppHelper.getAlarmIntent(context);
			alarmManager.cancel(alarmIntent);
		}
	}

	/**
	 * Its constructor argument is ignored.
	 */
	private class PushStatusReceiver extends BroadcastReceiver {
		public PushStatusReceiver(EmptyFragment emptyFragment) {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			SettingsFragment fragment = SettingsFragment.this;
			PrefsManager pref = PrefsManager.getInstance();
			String key = ConfigKeys.removeAllAds;
			boolean status = pref.getBoolean(key, false);
			FrameLayout adContainerView;
			adContainerView = fragment.nativeAdView;
			// 8 and 0 are View.GONE and View.VISIBLE, so the ad container is hidden when
			// remove-ads is on and shown otherwise.
			int visibility = (status ? 8 : 0);
			if (adContainerView != null) {
				adContainerView.setVisibility(visibility);
			}
		}
	}

}
