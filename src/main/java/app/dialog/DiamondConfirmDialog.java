/*
 * Shows a bottom-sheet confirmation in one of three modes given by type: confirm, watch or unlock.
 * The mode picks the layout and texts in onCreate, as well as the analytics events sent when the
 * dialog appears and when confirm is tapped. showWithType shows the dialog and records which
 * exchange is pending. The confirm tap hands that value to the listener, while the close icon and
 * back press cancel the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belnenor.videos.amazing.wallpapers.R;

import app.config.ConfigKeys;
import app.storage.analytics.AdEventTracker;
import app.storage.analytics.EventTracker;

public class DiamondConfirmDialog extends BaseDialog implements View.OnClickListener {

    static {
        DiamondConfirmDialog.class.getSimpleName();
    }

    /**
     * Must be non-null and one of ConfigKeys.typeConfirm, typeWatch or typeUnlock, because it is
     * compared with equals and onCreate sets a layout only for those three.
     */
    public String type;
    public TextView infoView;
    public TextView confirmView;
    /**
     * Null until showWithType receives a non-null type; a plain show() keeps whatever value was
     * stored before, and onConfirm receives that.
     */
    public String pendingType;

    public interface ConfirmListener {
        void onConfirm(String confirmType);
    }

    public ConfirmListener listener;

    public DiamondConfirmDialog(Activity activity, String type) {
        super(activity, R.style.dialog_soft_input);
        this.type = type;
        // Runs each time the dialog becomes visible; unlock mode sends no event here.
        setOnShowListener(di -> {
            if (type.equals(ConfigKeys.typeWatch)) {
                AdEventTracker.getInstance().trackEvent("complete_diamond_page_show");
                EventTracker.getInstance().trackEvent("complete_diamond_page_show");
            } else if (type.equals(ConfigKeys.typeConfirm)) {
                AdEventTracker.getInstance().trackEvent("diamond_exchange_confirm_show");
                EventTracker.getInstance().trackEvent("diamond_exchange_confirm_show");
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Goes through the back-press path, which cancels rather than just dismissing, so
                // a cancel listener also runs.
                super.onBackPressed();
                break;
            case R.id.tv_confirm:
                if (type.equals(ConfigKeys.typeWatch)) {
                    EventTracker.getInstance().trackEvent("complete_diamond_page_click");
                    AdEventTracker.getInstance().trackEvent("complete_diamond_page_click");

                } else if (type.equals(ConfigKeys.typeConfirm)) {
                    AdEventTracker.getInstance().trackEvent("diamond_exchange_confirm_click");
                    EventTracker.getInstance().trackEvent("diamond_exchange_confirm_click");
                }
                // The dialog stays open after the callback; closing it is left to the listener.
                if (listener != null) {
                    listener.onConfirm(pendingType);
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout choice comes before findViewById below, since the close icon, info and confirm
        // views come from whichever layout was set.
        if (type.equals(ConfigKeys.typeConfirm)) {
            setContentView(R.layout.dialog_diamond_success_confirm);
        } else if (type.equals(ConfigKeys.typeWatch)) {
            setContentView(R.layout.dialog_diamond_success_watch);
        } else if (type.equals(ConfigKeys.typeUnlock)) {
            setContentView(R.layout.dialog_diamond_success_unlcok);
        }
        Window window = getWindow();
        // Slides up from the bottom at full screen width, with height fitted to the content.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.iv_close).setOnClickListener(this);
        infoView = findViewById(R.id.tv_info);
        confirmView = findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
        if (type.equals(ConfigKeys.typeConfirm)) {
            infoView.setText(R.string.are_you_sure_to_exchange);
            confirmView.setText(R.string.exchange);
        } else if (type.equals(ConfigKeys.typeWatch)) {
            confirmView.setText(R.string.diamond_get_diamond);
            infoView.setText(R.string.you_have_got_a_diamond);

        } else if (type.equals(ConfigKeys.typeUnlock)) {
            // Unlock mode keeps the layout's own confirm label.
            infoView.setText(R.string.you_have_unlock_all_wallpaper_for_once);
        }
    }

    /**
     * show runs first so that onCreate has created infoView before its text is set. A null type
     * only shows the dialog and leaves pendingType unchanged. Both exchange types get the same
     * question; any other value is stored but changes no text.
     */
    public void showWithType(String type) {
        super.show();
        if (type == null) {
            return;
        }
        pendingType = type;
        if (type.equals(ConfigKeys.exchangeUnlock)) {
            infoView.setText(R.string.are_you_sure_to_exchange);
        } else if (type.equals(ConfigKeys.exchangeRemove)) {
            infoView.setText(R.string.are_you_sure_to_exchange);
        }


    }
}
