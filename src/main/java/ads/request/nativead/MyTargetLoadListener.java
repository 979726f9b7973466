/*
 * Load listener for the myTarget native loader; its constructor takes the owning request but keeps
 * no reference.
 */
package ads.request.nativead;

import com.my.target.nativeads.NativeAdLoader;

public class MyTargetLoadListener implements NativeAdLoader.OnLoad {
    public MyTargetLoadListener(MyTargetNativeRequest owner) {
    }
}
