package com.belnenor.videos.amazing.wallpapers.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import d.a.y;

public class MyJzvdStd extends y {
    public OnStateChangedListener stateListener;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Hides the control views unless the player state is 0, 6 or 7.
    @Override
    public void K() {
        // States 0, 6 and 7 leave the controls as they are.
        if (j != 0
                && j != 7
                && j != 6) {
            // Posted, so the visibility changes run on the UI thread after the current work.
            post(() -> {
                B_2.setVisibility(View.GONE);
                A_2.setVisibility(View.GONE);
                u_2.setVisibility(View.INVISIBLE);
                if (ka != null) {
                    ka.dismiss();
                }
                if (k != 2) {
                    aa.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * A_2, B_2 and aa are always hidden here, whatever is passed. The top, bottom and progress
     * arguments are ignored.
     */
    @Override
    public void a(int topVisibility, int bottomVisibility, int startVisibility, int loadingVisibility, int thumbVisibility, int progressVisibility, int retryVisibility) {
        A_2.setVisibility(View.GONE);
        B_2.setVisibility(View.GONE);
        u_2.setVisibility(startVisibility);
        ba.setVisibility(loadingVisibility);
        da.setVisibility(thumbVisibility);
        aa.setVisibility(View.GONE);
        ma.setVisibility(retryVisibility);
    }

    @Override
    public void k() {
        e.a.a.a.a_2.a(this, e.a.a.a.a_2.a("onPrepared  ["), "] ", "JZVD");
        j = 3;
        if (!S) {
            p.c();
            S = false;
        }
        // Sources whose text contains "mp3" or "wav", in any case, also get q() right after
        // preparation.
        if (l.c().toString().toLowerCase().contains("mp3") || l.c().toString().toLowerCase().contains("wav")) {
            q();
        }
        // The listener is optional. It receives j, which this method has just set to 3.
        if (stateListener != null) {
            stateListener.onStateChanged(j);
        }
    }

    public interface OnStateChangedListener {

        void onStateChanged(int state);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateListener = listener;
    }
}
