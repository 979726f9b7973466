package com.belnenor.videos.amazing.wallpapers.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.jzvd.JzvdStd;

public class MyJzvdStd extends JzvdStd {
    public OnStateChangedListener stateListener;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Hides the control views unless the player state is 0, 6 or 7.
    @Override
    public void dissmissControlView() {
        // States 0, 6 and 7 leave the controls as they are.
        if (state != 0
                && state != 7
                && state != 6) {
            // Posted, so the visibility changes run on the UI thread after the current work.
            post(() -> {
                bottomContainer.setVisibility(View.GONE);
                topContainer.setVisibility(View.GONE);
                startButton.setVisibility(View.INVISIBLE);
                if (clarityPopWindow != null) {
                    clarityPopWindow.dismiss();
                }
                if (screen != SCREEN_TINY) {
                    bottomProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * topContainer, bottomContainer and bottomProgressBar are always hidden here, whatever is passed. The top, bottom and progress
     * arguments are ignored.
     */
    @Override
    public void setAllControlsVisiblity(int topVisibility, int bottomVisibility, int startVisibility, int loadingVisibility, int thumbVisibility, int progressVisibility, int retryVisibility) {
        topContainer.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);
        startButton.setVisibility(startVisibility);
        loadingProgressBar.setVisibility(loadingVisibility);
        thumbImageView.setVisibility(thumbVisibility);
        bottomProgressBar.setVisibility(View.GONE);
        mRetryLayout.setVisibility(retryVisibility);
    }

    @Override
    public void onPrepared() {
        Log.i(TAG, "onPrepared  [" + this.hashCode() + "] ");
        state = STATE_PREPARED;
        if (!preloading) {
            mediaInterface.start();
            preloading = false;
        }
        // Sources whose text contains "mp3" or "wav", in any case, also get onStatePlaying() right after
        // preparation.
        if (jzDataSource.getCurrentUrl().toString().toLowerCase().contains("mp3") || jzDataSource.getCurrentUrl().toString().toLowerCase().contains("wav")) {
            onStatePlaying();
        }
        // The listener is optional. It receives state, which this method has just set to 3.
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

    public interface OnStateChangedListener {

        void onStateChanged(int state);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateListener = listener;
    }
}
