/*
 * Shows a message with a confirm action and a close icon. The message is held in a field so it can
 * be set before the views exist and applied in onCreate; the setters for confirm text and enabled
 * state do nothing until then. Confirm only notifies the listener and leaves dismissal to it.
 * Close goes through the base back handling.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnenor.videos.amazing.wallpapers.R;

public class RewardedAdDialog extends BaseDialog implements View.OnClickListener {
    public TextView infoText;
    public TextView confirmText;
    public RewardedAdListener listener;
    public String message;

    public RewardedAdDialog(Activity activity) {
        super(activity);
    }

    public void setConfirmText(int resId) {
        if (confirmText != null) {
            confirmText.setText(resId);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close: {
                // Goes through the base back handling, the same path as the back key.
                super.onBackPressed();
                break;
            }
            case R.id.tv_confirm: {
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rewarded_ad);
        infoText = findViewById(R.id.tv_info);
        confirmText = findViewById(R.id.tv_confirm);
        confirmText.setOnClickListener(this);
        // Applies any message stored by showWithMessage before the first show created the views.
        infoText.setText(message);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    @Deprecated
    public void show() {
        super.show();
    }

    public String getConfirmText() {
        if (confirmText != null) {
            return confirmText.getText().toString();
        }
        // Before onCreate there is no view, so an empty string is returned.
        return "";
    }

    /**
     * Resets the label to the default and re-enables confirm each time, so state left by an
     * earlier use does not carry over.
     */
    public void showWithMessage(String info) {
        this.message = info;
        if (infoText != null) {
            infoText.setText(message);
        }
        setConfirmText(R.string.get_it);
        setConfirmEnabled(true);
        super.show();
    }

    public void setConfirmEnabled(boolean enabled) {
        if (confirmText != null) {
            confirmText.setEnabled(enabled);
        }
    }

    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public interface RewardedAdListener {
        void onConfirm();
    }
}
