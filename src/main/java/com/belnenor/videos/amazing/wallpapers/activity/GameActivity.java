/*
 * Runs one game from a GameListBean inside a WebView with JavaScript on and caching off. The game
 * and a MY_GAME flag arrive as intent extras written by either start overload; a game opened with
 * the flag false is added to the saved games through PrefsManager. GameChromeClient and
 * GameWebViewClient are built on this activity, and the static getters expose the loading text and
 * fail layout to other classes. A ControlReceiver is registered through the base class and
 * re-reads the removeAllAds preference on each broadcast.
 */
package com.belnenor.videos.amazing.wallpapers.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;

import app.ads.nativead.NativeAdContainer;
import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameListBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;

import app.ui.page.GameChromeClient;
import app.ui.page.GameWebViewClient;
import app.storage.analytics.EventTracker;
import app.storage.PrefsManager;
import app.config.ConfigKeys;

public class GameActivity extends BaseAdsActivity implements View.OnClickListener {

    private static final String GAME_KEY = "GAME_KEY";

    private static final String MY_GAME = "MY_GAME";

    public WebView webView;

    public LinearLayout failLayout;

    public TextView loadingText;

    public GameListBean gameItem;

    public Intent intent;

    public boolean myGame;

    public NativeAdContainer adContainer;

    public static TextView getLoadingText(GameActivity activity) {
        return activity.loadingText;
    }

    public static LinearLayout getFailLayout(GameActivity activity) {
        return activity.failLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        EventTracker.getInstance().logEvent("game_page_show_control");
        loadingText = findViewById(R.id.tv_load_game);
        adContainer = findViewById(R.id.layout_native_ad_container);
        webView = (WebView) findViewById(R.id.web_view);
        failLayout = findViewById(R.id.ll_fail);
        findViewById(R.id.tv_reload).setOnClickListener(this);
        webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        webView.setBackgroundResource(R.color.colorPrimaryDark);

        intent = getIntent();
        gameItem = (GameListBean) intent.getParcelableExtra(GAME_KEY);
        // A missing MY_GAME extra defaults to true, so such a game is not added to the saved list.
        myGame = intent.getBooleanExtra(MY_GAME, true);
        if (gameItem != null) {
            if (!myGame) {
                PrefsManager.getInstance().addMyGame(gameItem);
            }
            // Ids -100, -101 and -102 set myGame to true only after the save decision, so this
            // does not affect whether the game was saved.
            if (gameItem.getId() == -100
                    || gameItem.getId() == -101
                    || gameItem.getId() == -102) {
                myGame = true;
            }
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        webView.setWebChromeClient(new GameChromeClient(this));
        // LOAD_NO_CACHE fetches the page from the network each time rather than from the WebView
        // cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.loadUrl(gameItem.getLink());
        webView.setWebViewClient(new GameWebViewClient(this));

        registerUnlockReceiver(new ControlReceiver());
    }

    @Override
    public void onBackPressed() {
        if (!PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false) && GrayStatus.game_detail_return_ads_control) {
            boolean myGame = this.myGame;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reload shows the loading text again, hides the fail layout and requests the same
            // link from scratch.
            case R.id.tv_reload:
                loadingText.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                webView.loadUrl(gameItem.getLink());
                break;
            default:
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class ControlReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the preference when the broadcast arrives rather than taking a value from the
            // intent.
            boolean isRm = PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false);
            onAdControlChanged(isRm);
        }
    }

    public void onAdControlChanged(boolean fullAdControl) {
    }

    /**
     * Both overloads put the same two extras; the result returns to the given activity or fragment
     * with requestCode.
     */
    public static void start(Activity activity, int requestCode, GameListBean gameListBean, boolean myGame) {
        Intent intent = new Intent(activity, GameActivity.class);
        intent.putExtra(GAME_KEY, gameListBean);
        intent.putExtra(MY_GAME, myGame);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, int requestCode, GameListBean gameListBean, boolean myGame) {
        Intent intent = new Intent(fragment.getContext(), GameActivity.class);
        intent.putExtra(GAME_KEY, gameListBean);
        intent.putExtra(MY_GAME, myGame);
        fragment.startActivityForResult(intent, requestCode);
    }
}
