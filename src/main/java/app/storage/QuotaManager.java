/*
 * Tracks a count kept in shared preferences under ConfigKeys.diamondNumber, starting from 0, which
 * can be raised by one or spent.
 */
package app.storage;

import app.config.ConfigKeys;

public class QuotaManager {
    public static int softLimit = 25;
    public static int hardLimit = 50;

    public static int getCount() {
        return PrefsManager.getInstance().getInt(ConfigKeys.diamondNumber, 0);
    }

    public static void increment() {
        int count = getCount() + 1;
        PrefsManager.getInstance().putInt(ConfigKeys.diamondNumber, count);
    }

    // 数量不足返回 2834，否则返回 2833
    public static int consume(int amount, boolean save) {
        // Example: count 10 and amount 3 give diff 7, which is stored only if save is true; amount
        // 12 gives -2 and leaves the count unchanged.
        int diff = getCount() - amount;
        if (diff < 0) {
            return 2834;
        }
        if (save) {
            PrefsManager.getInstance().putInt(ConfigKeys.diamondNumber, diff);
        }
        return 2833;
    }
}
