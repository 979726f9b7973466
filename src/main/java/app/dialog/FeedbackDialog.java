/*
 * Collects an email and a suggestion and posts them together with device and app details.
 * Submitting validates both fields, disables the submit button, builds the request map and
 * enqueues it asynchronously with a FeedbackCallback. That callback reads this dialog's public
 * button and inputs to re-enable, clear and dismiss it. Closing, back and a successful send all
 * end in clearAndDismiss.
 */
package app.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.storage.AppUtils;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.network.RetrofitNetwork;

import app.storage.Md5Util;
import app.storage.analytics.EventTracker;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 *  FeedBack 对话框
 */
public class FeedbackDialog extends BaseDialog implements View.OnClickListener {
    public Context context;
    public Button submitButton;
    public EditText emailInput,suggestionInput;

    public FeedbackDialog(Context context) {
        // The dialog_soft_input style is passed to the base constructor. The context is kept for
        // toasts, both here and in the callback.
        super(context, R.style.dialog_soft_input);
        this.context = context;
    }


    public void onBackPressed() {
        this.clearAndDismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:{
                this.clearAndDismiss();
                break;
            }
            case R.id.btn_submit:{
                String email = emailInput.getText().toString();
                String suggestion = suggestionInput.getText().toString();
                //邮箱或意见未填写时提示
                if (TextUtils.isEmpty(email) || TextUtils.isEmpty(suggestion)){
                    Toast.makeText(context,"Email and Suggestions are all need to fill in", Toast.LENGTH_SHORT).show();
                    return;
                }
                EventTracker.getInstance().logEvent("feed_back_page_submit_click");
                // The button stays disabled until FeedbackCallback answers, so repeated taps
                // cannot enqueue duplicate requests.
                submitButton.setEnabled(false);
                // LinkedHashMap keeps the fields in insertion order when the map is sent.
                Map<String, String> map = new LinkedHashMap<>();
                map.put("pkgname", getContext().getPackageName());
                map.put("version", AppUtils.getVersionName(getContext()));
                map.put("vercode", String.valueOf(AppUtils.getVersionCode(getContext())));
                // The device id is sent only as its MD5 hash.
                map.put("did", Md5Util.md5(AppUtils.getDeviceId(getContext())));
                map.put("deviceModel", Build.MODEL);
                map.put("os", Build.VERSION.RELEASE);
                map.put("language", AppUtils.getLanguage());
                map.put("country", AppUtils.getCountry());
                map.put("channelId", AppUtils.getChannelId(getContext()));
                WindowManager windowManager = (WindowManager) FeedbackDialog.this.getContext().getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(dm);
                // The resolution field carries only the display height in pixels, not the width.
                map.put("resolution", String.valueOf(dm.heightPixels));
                map.put("cpu", Build.BOARD);
                map.put("email", email);
                map.put("message", suggestion);
                // The call returns at once; the outcome arrives later in FeedbackCallback.
                RetrofitNetwork.INSTANCE.getRequest().postFeedBack(map).enqueue(new FeedbackCallback(this));
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback);
        findViewById(R.id.iv_close).setOnClickListener(this);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        emailInput = findViewById(R.id.et_email);
        suggestionInput = findViewById(R.id.et_suggestion);
    }


    /**
     * Empties both inputs when either one holds text, so the next show starts blank, then
     * dismisses.
     */
    public void clearAndDismiss(){
        if (emailInput.length() != 0 || suggestionInput.length() != 0){
            emailInput.setText(null);
            suggestionInput.setText(null);
        }

        this.dismiss();
    }


}
