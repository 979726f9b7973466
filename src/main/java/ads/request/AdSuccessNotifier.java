/*
 * Runnable that hands a loaded result to the request's loader, so delivery can be posted to the UI
 * thread.
 */
package ads.request;

public class AdSuccessNotifier implements Runnable {
    public final BaseAdRequest owner;
    public final Object result;

    public AdSuccessNotifier(BaseAdRequest owner, Object result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.loader.onSuccess(result);
    }
}
