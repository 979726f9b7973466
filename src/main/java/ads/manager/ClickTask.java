/*
 * Posted to the UI thread so the loader's listener receives the click there.
 */
package ads.manager;

public class ClickTask implements Runnable {
    public final InterstitialLoader adLoader;

    public ClickTask(InterstitialLoader adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void run() {
        adLoader.listener.onAdClicked();
    }
}
