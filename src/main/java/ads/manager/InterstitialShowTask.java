/*
 * Posted to the UI thread so the loader's listener hears the shown event there.
 */
package ads.manager;

public class InterstitialShowTask implements Runnable {

    public final InterstitialLoader adLoader;

    public InterstitialShowTask(InterstitialLoader adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void run() {
        adLoader.listener.onAdShown();
    }
}
