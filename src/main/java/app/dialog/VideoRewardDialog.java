/*
 * Offers a set-wallpaper button whose label and clickability follow one of three states, plus an
 * ad image shown for locked items. updateState sets the label and the button together. On a tap,
 * onClick recovers the state by matching the label against the same strings, then passes that
 * state, the container and settingValue to the listener. Back can finish the host activity, while
 * the close icon only dismisses.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnenor.videos.amazing.wallpapers.R;

public class VideoRewardDialog extends BaseDialog implements View.OnClickListener {
    public ImageView closeButton;
    public FrameLayout buttonContainer;
    public TextView settingText;
    public ImageView adImage;
    public SetWallpaperListener listener;
    public Context context;
    /**
     * Passed to the listener as the position argument on each button tap.
     */
    public int settingValue;
    /**
     * Set once in the constructor and read only by onBackPressed.
     */
    public boolean finishOnBack;
    /**
     * Distinct state codes, compared by value in updateState and onClick.
     */
    public static int stateSetting = 0x0619;
    public static int stateLoading = 0x061a;
    public static int stateRetry = 0x061b;

    public interface SetWallpaperListener {
        public void onSetWallpaper(FrameLayout buttonContainer, int state, int position);
    }

    public VideoRewardDialog(Context context, boolean finish) {
        super(context);
        this.context = context;
        finishOnBack = finish;
    }

    public void updateState(int state) {
        // Calls made before onCreate are dropped, so the state must be set again once the views
        // exist.
        if (settingText == null) {
            return;
        }
        // An unknown value leaves the label and button unchanged. For example, stateLoading shows
        // the loading label and makes the button unclickable until another state is set.
        if (state == stateSetting) {
            settingText.setText(context.getString(R.string.wallpaper_set_setting));
            setButtonEnabled(true);
        } else if (state == stateLoading) {
            settingText.setText(context.getString(R.string.wallpaper_set_loading));
            setButtonEnabled(false);
        } else if (state == stateRetry) {
            settingText.setText(context.getString(R.string.wallpaper_set_retry));
            setButtonEnabled(true);
        }
    }

    public void setButtonEnabled(boolean enabled) {
        if (buttonContainer == null) {
            return;
        }
        if (enabled) {
            buttonContainer.setBackgroundResource(R.drawable.bg_video_setting);
        } else {
            buttonContainer.setBackgroundResource(R.drawable.bg_video_setting_noclick);
        }
        // Clickability follows the background, so the loading look also blocks taps.
        buttonContainer.setClickable(enabled);
    }

    public void onBackPressed() {
        // When true, the context given to the constructor must be an Activity; the activity is
        // finished instead of the dialog.
        if (finishOnBack) {
            ((Activity) context).finish();
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close: {
                this.dismiss();
                break;
            }
            case R.id.btn_setting: {
                int result = 0;
                // The state is read back from the label; if the label matches none of the three
                // strings, result stays 0.
                String s = settingText.getText().toString();
                if (s.equals(context.getString(R.string.wallpaper_set_setting))) {
                    result = stateSetting;
                } else if (s.equals(context.getString(R.string.wallpaper_set_loading))) {
                    result = stateLoading;
                } else if (s.equals(context.getString(R.string.wallpaper_set_retry))) {
                    result = stateRetry;
                }
                listener.onSetWallpaper(buttonContainer, result, settingValue);
                break;
            }
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_rawarded);
        getWindow().setGravity(Gravity.CENTER);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        buttonContainer = findViewById(R.id.btn_setting);
        buttonContainer.setOnClickListener(this);
        adImage = findViewById(R.id.iv_ad);
        settingText = findViewById(R.id.tv_setting);
    }

    /**
     * An unlocked wallpaper hides the ad image; a locked one shows it.
     */
    public void setUnlocked(boolean unlocked) {
        if (adImage == null) {
            return;
        }
        if (unlocked) {
            adImage.setVisibility(View.GONE);
        } else {
            adImage.setVisibility(View.VISIBLE);
        }
    }

}
