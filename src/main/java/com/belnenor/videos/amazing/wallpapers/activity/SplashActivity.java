/*
 * Shows the app name and version, then after two seconds opens MainActivity with a zoom-out
 * transition and finishes itself. If the home screen is already initialized, it forwards at once
 * without loading a layout.
 */
package com.belnenor.videos.amazing.wallpapers.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.WallpaperApp;

import app.storage.AppUtils;

public class SplashActivity extends BaseActivity {
    static {
        SplashActivity.class.getSimpleName();
    }

    /**
     * Kept as one field so onDestroy can remove the same Runnable that was posted.
     */
    public final Runnable openMain = () -> {
        MainActivity.start(SplashActivity.this);
        overridePendingTransition(0, R.anim.zoomout);
        finish();
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The early return skips setContentView, so no delayed open is posted.
        if (WallpaperApp.initialized) {
            MainActivity.start(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        StringBuffer verName = new StringBuffer().append(getText(R.string.app_name)).append(" V ");

        ((TextView) findViewById(R.id.tv_version)).setText(verName.append(AppUtils.getVersionName(this)));

        // The delay is 2000 ms.
        getWindow().getDecorView().postDelayed(openMain, 2000);
    }

    @Override
    public void onDestroy() {
        // Leaving the splash first cancels the pending open.
        getWindow().getDecorView().removeCallbacks(openMain);
        super.onDestroy();
    }
}
