/*
 * Hook that inspects a MotionEvent and returns whether to intercept it.
 */
package ads.listener;

import android.view.MotionEvent;

public interface TouchInterceptor {

    boolean onInterceptTouch(MotionEvent ev);
}
