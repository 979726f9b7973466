/*
 * Runnable that logs an ad request failure and forwards it to the request's loader with the ad id
 * prefixed to the message.
 */
package ads.request;

import android.util.Log;

public class AdErrorReporter implements Runnable {
    public final BaseAdRequest owner;
    public final String message;
    public final int code;

    public AdErrorReporter(BaseAdRequest owner, String message, int code) {
        this.owner = owner;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        Log.d("ad-request", "id " + owner.adId + ", msg =" + message + ", code " + code);
        // The loader receives the wrapped text, for example "request X error: msg", with the
        // original code.
        owner.loader.onFailure("request " + owner.adId + " error: " + message, code);
    }
}
