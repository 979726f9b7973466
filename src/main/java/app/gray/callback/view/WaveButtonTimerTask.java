package app.gray.callback.view;

import com.belnenor.videos.amazing.wallpapers.view.WaveButton;

import java.util.TimerTask;

/**
 * Redraws the wave button on each tick; every redraw moves the rings on. It runs on the timer's
 * thread, so the redraw is posted.
 */
public class WaveButtonTimerTask extends TimerTask {

    public WaveButton waveButton;

    public WaveButtonTimerTask(WaveButton waveButton) {
        this.waveButton = waveButton;
    }

    @Override
    public void run() {
        waveButton.postInvalidate();
    }
}
