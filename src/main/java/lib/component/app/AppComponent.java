package lib.component.app;

import android.content.Context;

/**
 * Hands the player the address it streams a video from. No video cache is available, so the
 * player streams the original address.
 */
public class AppComponent {

    public Context context;

    public AppComponent(Context context) {
        this.context = context;
    }

    public String proxyUrl(String url) {
        return url;
    }
}
