/*
 * Holds shared keys and counters: preference keys that the diamond dialogs pass to PrefsManager,
 * mode tags for the confirm dialog, and mutable counters.
 */
package app.config;

public class ConfigKeys {
    public static String unlockAllWallpaper = "Unlock_all_wallpaper";
    /**
     * 如果激活，则取消所有广告
     */
    public static String removeAllAds = "remove_all_ads";
    /**
     * 钻石数
     */
    public static String diamondNumber = "diamond_number";
    /**
     * The three type values choose the mode of DiamondConfirmDialog, and the two exchange values
     * are what showWithType stores and onConfirm hands back.
     */
    public static String typeWatch = "type_watch";
    public static String typeUnlock = "type_unlock";
    public static String typeConfirm = "type_confirm";
    public static String exchangeUnlock = "exchange_unlock";
    public static String exchangeRemove = "exchange_remove";
    public static String exchangeUnlockDiamond = "exchange_unlock_diamond";
    public static String exchangeRemoveDiamond = "exchange_remove_diamond";


    /**
     * These fields are static and not final, so every reader shares one mutable value.
     */
    public static int retryCount = 0;
    public static int adCount = 0;
    public static int rewardCount = 0;
    public static int clickCount = 0;
    public static int pendingCount = 0;
    public static String websiteUrl = "https://www.app-site.example/";
    public static String wallpaperGameKey = "wallpaper_game_dot";
}
