package app.ui.page;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belnenor.videos.amazing.wallpapers.activity.GameActivity;

/**
 * Game screen WebChromeClient that keeps the platform's default JavaScript alert handling; the
 * GameActivity given to the constructor is not stored.
 */
public class GameChromeClient extends WebChromeClient {
    public GameChromeClient(GameActivity activity) {
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }
}
