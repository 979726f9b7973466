/*
 * Lets the user adjust a "moving_range" value with a seek bar. onCreate loads the stored value
 * into the bar, using 10 when nothing is saved, and MovingRangeListener writes user changes back
 * under the same preference key.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.SeekBar;

import app.storage.PrefsManager;

import com.belnenor.videos.amazing.wallpapers.R;

public class EffectSettingDialog extends BaseDialog {
    public SeekBar seekBar;

    public EffectSettingDialog(Context context) {
        super(context);
    }

    @Override
    public void onBackPressed() {
        if (isShowing() ){
            this.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_effect_setting);
        //透明度
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // A dim amount of zero leaves the screen behind the dialog undimmed.
        layoutParams.dimAmount = 0f;
        getWindow().setAttributes(layoutParams);

        //点击空白区域关闭窗口
        setCanceledOnTouchOutside(true);


        seekBar = findViewById(R.id.horizontal_range);
        // The key must match the one MovingRangeListener writes, or saved changes will not be read
        // back.
        int pos = PrefsManager.getInstance().prefs.getInt("moving_range",10);

        seekBar.setProgress(pos);

        seekBar.setOnSeekBarChangeListener(new MovingRangeListener(this));
    }
}
