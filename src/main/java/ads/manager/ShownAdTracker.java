/*
 * Shared set of placement ids; loaders remove a placement's id once its load finishes, and null or
 * empty ids are ignored.
 */
package ads.manager;

import android.text.TextUtils;

import java.util.HashSet;

public class ShownAdTracker {

    public static final ShownAdTracker INSTANCE = new ShownAdTracker();

    public HashSet<String> pendingIds = new HashSet<>();

    public void removeAdId(String adid) {
        if (TextUtils.isEmpty(adid)) {
            return;
        }
        pendingIds.remove(adid);
    }
}
