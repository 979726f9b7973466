/*
 * Callback for an asynchronous load: one typed result, or failure reason and code.
 */
package ads.listener;

public interface AdLoadListener<T> {

    void onSuccess(T result);

    void onFailure(String reason, int code);
}
