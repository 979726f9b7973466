/*
 * Drives the game WebView and its loading indicator. Every URL navigation is loaded in the same
 * WebView. The loading text appears when a page starts and hides once the page's content is
 * committed to be drawn. A load error swaps the loading text for the failure layout.
 */
package app.ui.page;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnenor.videos.amazing.wallpapers.activity.GameActivity;

public class GameWebViewClient extends WebViewClient {
    public final GameActivity activity;

    public GameWebViewClient(GameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps links inside this WebView rather than
        // passing them on to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (GameActivity.getLoadingText(activity).getVisibility() == View.GONE) {
            GameActivity.getLoadingText(activity).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        if (GameActivity.getLoadingText(activity).getVisibility() == View.VISIBLE) {
            GameActivity.getLoadingText(activity).setVisibility(View.GONE);
        }

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The swap happens only while loading text is visible and the failure layout hidden, so
        // further errors for the same load change nothing.
        if (GameActivity.getLoadingText(activity).getVisibility() == View.VISIBLE
                && GameActivity.getFailLayout(activity).getVisibility() == View.GONE) {
            GameActivity.getFailLayout(activity).setVisibility(View.VISIBLE);
            GameActivity.getLoadingText(activity).setVisibility(View.GONE);
        }
    }
}
