/*
 * Shows a small dialog with a close icon and a contact action, both handled by this class's
 * onClick. Closing only dismisses. The contact action dismisses first and then notifies the
 * optional listener, so the caller reacts after the dialog is gone.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belnenor.videos.amazing.wallpapers.R;

/** 提示对话框
 *
 */
public class ContactUsDialog extends BaseDialog implements View.OnClickListener {
    public interface ContactUsListener {
        public void onContactUs();
    }

    /**
     * Optional callback set by the caller; when it is null, the contact action just closes the
     * dialog.
     */
    public ContactUsListener listener;

    public ContactUsDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:{
                this.dismiss();
                break;
            }
            case R.id.tv_contact_us: {
                this.dismiss();
                if (listener != null) {
                    listener.onContactUs();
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
        setContentView(R.layout.dialog_sensor_tips);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_contact_us).setOnClickListener(this);
    }
}
