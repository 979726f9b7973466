/*
 * Single-method contract for stopping work; ad loaders implement it to cancel their requests.
 */
package ads.listener;

public interface Cancellable {

    void cancel();
}
