/*
 * Runnable that reports a thrown error to the request's loader as a failure, using the throwable's
 * message.
 */
package ads.request;

public class AdErrorNotifier implements Runnable {
    public final BaseAdRequest owner;
    public final Throwable error;

    public AdErrorNotifier(BaseAdRequest owner, Throwable error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        // Passes -1 as the code, since a throwable supplies only a message.
        owner.loader.onFailure(error.getMessage(), -1);
    }
}
