/*
 * Receives MotionEvents for handling, with no return value to consume them.
 */
package ads.listener;

import android.view.MotionEvent;

public interface TouchListener {

    void handleTouchEvent(MotionEvent event);
}
