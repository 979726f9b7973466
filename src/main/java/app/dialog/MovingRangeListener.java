/*
 * Saves seek bar progress as the "moving_range" preference that EffectSettingDialog reads.
 */
package app.dialog;

import android.widget.SeekBar;

import app.storage.PrefsManager;

public class MovingRangeListener implements SeekBar.OnSeekBarChangeListener{

    public MovingRangeListener(EffectSettingDialog dialog){
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are saved, so the dialog's own setProgress call when it opens does not
        // write the preference again.
        if (fromUser){
            PrefsManager.getInstance().prefs.edit().putInt("moving_range",progress).apply();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
