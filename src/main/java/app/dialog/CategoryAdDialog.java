/*
 * Shows a centered dialog that offers a category in exchange for an ad, with a title and text
 * built from format strings and the category name. Its action button shows one of three states set
 * through setState. A click on the button reads the state back from the button's label and passes
 * it, with the button and adIndex, to the listener, which runs the ad and calls setState again.
 * The close icon, a back press and an outside touch all dismiss it.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belnenor.videos.amazing.wallpapers.R;

public class CategoryAdDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Distinct codes accepted by setState and reported to the listener; onClick recovers them from
     * the label text, so each state needs its own label string, or the first matching one wins.
     */
    public static int stateGet = 1561;
    public static int stateLoading = 1562;
    public static int stateRetry = 1563;
    public TextView titleView;
    public TextView textView;
    public FrameLayout settingButton;
    public TextView settingText;
    /**
     * Never assigned here, so it stays 0 unless a caller sets it; onSettingClick gets it back
     * unchanged.
     */
    public int adIndex;

    public interface CategoryAdListener {
        void onSettingClick(FrameLayout settingButton, int state, int adIndex);
    }

    public CategoryAdListener listener;
    public Context context;
    public String categoryName;

    /**
     * The context is kept for the string lookups in onCreate, setState and onClick.
     */
    public CategoryAdDialog(Context context, String categoryName) {
        super(context);
        this.context = context;
        this.categoryName = categoryName;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_category_rawarded);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.2f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Overrides the false set by BaseDialog.onCreate, so this dialog closes on an outside
        // touch.
        setCanceledOnTouchOutside(true);
        titleView = findViewById(R.id.tv_title);
        textView = findViewById(R.id.tv_text);
        settingButton = findViewById(R.id.btn_setting);
        settingButton.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        settingText = findViewById(R.id.tv_setting);
        // With a null name, the layout's own title and text stay in place.
        if (categoryName != null) {
            titleView.setText(String.format(context.getResources().getString(R.string.category_ad_title), categoryName));
            textView.setText(String.format(context.getResources().getString(R.string.category_ad_text), categoryName));
        }

    }

    /**
     * Before onCreate, settingText is null and the call does nothing; a code other than the three
     * leaves the label and button as they are.
     */
    public void setState(int state) {
        if (settingText == null) return;
        if (state == stateGet) {
            settingText.setText(context.getString(R.string.category_ad_get));
            setButtonEnabled(true);
        } else if (state == stateLoading) {
            settingText.setText(context.getString(R.string.wallpaper_set_loading));
            setButtonEnabled(false);
        } else if (state == stateRetry) {
            settingText.setText(context.getString(R.string.wallpaper_set_retry));
            setButtonEnabled(true);
        }
    }

    //设置按钮的点击是否有效
    public void setButtonEnabled(boolean isEnabled) {
        // A disabled button gets the greyed background and stops taking clicks, so taps during
        // loading reach no listener.
        if (settingButton == null) return;
        settingButton.setBackgroundResource(isEnabled ? R.drawable.bg_video_setting : R.drawable.bg_video_setting_noclick);
        settingButton.setClickable(isEnabled);
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_setting:
                // If the label matches none of the three strings, the listener receives 0.
                int state = 0;
                String tv_setting = settingText.getText().toString();
                if (tv_setting.equals(context.getString(R.string.category_ad_get))) {
                    state = stateGet;
                } else if (tv_setting.equals(context.getString(R.string.wallpaper_set_loading))) {
                    state = stateLoading;
                } else if (tv_setting.equals(context.getString(R.string.wallpaper_set_retry))) {
                    state = stateRetry;
                }
                // The listener is called without a null check, so it must be set before the button
                // can be tapped.
                listener.onSettingClick(settingButton, state, adIndex);

                break;
        }
    }

}
