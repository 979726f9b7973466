/*
 * Offers to unlock content by watching a reward ad. Every show triggers loadAd through the show
 * listener, and loadAd replaces any earlier loader. WallpaperAdCallback receives the loader's
 * events and reads and writes this dialog's fields. Tapping confirm plays a loaded ad and
 * dismisses. If no ad is loaded yet, it shows a loading label, disables confirm and reloads after
 * a failure, leaving the callback to play the ad when it arrives.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnenor.videos.amazing.wallpapers.R;

import ads.listener.RewardListener;
import ads.manager.RewardAdLoader;
import app.storage.analytics.AdEventTracker;
import app.storage.analytics.EventTracker;
import common.util.AppHelper;

public class WallpaperRewardDialog extends BaseDialog implements View.OnClickListener{
    public interface ConfirmListener{
        void onConfirm();
    }
    public interface CancelListener{
        void onCancel();
    }

    public interface BackPressedListener{
        void onBackPressed();
    }

    public interface  AdStateListener {
        void onAdClosed();
        void onAdRewarded();
    }

    public TextView infoText;
    public TextView titleText;

    public TextView confirmButton;
    public ConfirmListener confirmListener;
    public CancelListener cancelListener;
    public BackPressedListener backPressedListener;

    //打开广告播放需要的变量
    public Activity activity;
    /**
     * Set by loadAd, which runs when the dialog is shown.
     */
    public RewardAdLoader adLoader;
    /**
     * Resolved once from the constructor's resource id and passed into the ad key that loadAd
     * builds.
     */
    public String defaultInfo;
    /**
     * True after a failed load; confirm then retries through loadAd, which clears it.
     */
    public boolean loadFailed = false; //广告是否加载失败

    public String infoMessage;

    /**
     * Set by showForItem; "item_transparent" and "item_mirror" switch the text and add extra
     * analytics events.
     */
    public String itemType;

    public AdStateListener adStateListener;

    /**
     * Set on reward and cleared when the ad-shown event counts it, so one reward adds one to the
     * quota.
     */
    public boolean adPending = false;

    /**
     * Created with the dialog and reused by every loader that loadAd builds.
     */
    public RewardListener adListener = new WallpaperAdCallback(this);

    public WallpaperRewardDialog(Activity activity,int resId) {
        super(activity);
        this.activity = activity;
        this.defaultInfo = activity.getString(resId);
        infoMessage = activity.getString(R.string.add_this_wallpaper_to_phone);
        // Each show, including a re-show after dismiss, starts a fresh load.
        setOnShowListener(dialog -> loadAd() );
    }

    public void onBackPressed() {
        super.onBackPressed();

        if (backPressedListener != null){
            backPressedListener.onBackPressed();
        }
    }


    /**
     * Returns the value just stored.
     */
    public static  boolean setLoadFailed(WallpaperRewardDialog dialog,boolean loadFailed) {
        dialog.loadFailed = loadFailed;
        return loadFailed;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:{
                this.dismiss();
                if (cancelListener != null){
                    cancelListener.onCancel();
                }
                break;
            }
            case R.id.tv_confirm:{
                // When the ad is ready, it is played and the dialog closed. Otherwise confirm
                // stays disabled until the callback shows the ad or re-enables the button after a
                // failure.
                if (adLoader.isLoaded()) {
                    adLoader.showAd();
                    this.dismiss();
                }else {
                    setConfirmText(R.string.is_loading);
                    this.setConfirmEnabled(false);
                    // Only a failed load is restarted; a load still in progress is left to finish.
                    if(loadFailed){
                        loadAd();
                        EventTracker.getInstance().logEvent("wallpaper_3d_ads_page_loadfail_retry");
                    }
                    if (itemType == null){
                        break;
                    }
                    if (itemType.equals("item_transparent")) {
                        EventTracker.getInstance().logEvent("transparent_ads_page_click");
                        AdEventTracker.getInstance().logEvent("transparent_ads_page_click");
                    } else if (itemType.equals("item_mirror")) {
                        EventTracker.getInstance().logEvent("mirror_ads_page_click");
                        AdEventTracker.getInstance().logEvent("mirror_ads_page_click");
                    }
                }
                // Reached on both the ready and the waiting paths; when itemType is null, the
                // waiting path breaks out above and skips this.
                if (confirmListener != null){
                    confirmListener.onConfirm();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rewarded_ad);
        titleText = findViewById(R.id.iv_title);
        infoText = findViewById(R.id.tv_info);
        confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        infoText.setText(infoMessage);
        findViewById(R.id.iv_close).setOnClickListener(this);

    }


    @Deprecated
    @Override
    public void show() {
        super.show();
    }


    //获取
    public static RewardAdLoader adLoaderOf(WallpaperRewardDialog dialog){
        return dialog.adLoader;
    }

    public static AdStateListener adStateListenerOf(WallpaperRewardDialog dialog){
        return dialog.adStateListener;
    }

    public static String itemTypeOf(WallpaperRewardDialog dialog){
        return dialog.itemType;
    }

    public void  setConfirmBackground(int resId){
        if (confirmButton!= null){
            confirmButton.setBackgroundResource(resId);
        }
    }

    public void setConfirmText(int resId){
        if (confirmButton!= null){
            confirmButton.setText(resId);
        }
    }

    /**
     * Also stores the text in infoMessage, but only once the views exist; before onCreate the call
     * does nothing.
     */
    public void setInfoText(int resId){
        if (infoText != null){
            infoMessage = infoText.getContext().getString(resId);
            infoText.setText(infoMessage);
        }
    }

    /**
     * Clears the failure flag and cancels any previous loader. It then builds a new loader with
     * key "1002" and the ad infos from defaultInfo, and starts it; results arrive in adListener.
     */
    public final void loadAd(){
        loadFailed = false;

        if (adLoader != null){
            adLoader.cancel();
        }

        adLoader = new RewardAdLoader(activity, AppHelper.buildAdKey("1002",
                AppHelper.getAdInfos(defaultInfo,getContext().getString(R.string.fb_rewarded_3d), "", "", false)),
                adListener);

        adLoader.start();
    }

    /**
     * Shows first, so onCreate has created titleText before it is used; type must not be null. The
     * two special types hide the title and use the unlock text and the new confirm background. Any
     * other type shows the title with the given info.
     */
    public void showForItem(String info,String type){
        super.show();
        this.itemType = type;
        if (activity != null ){
            AdEventTracker.getInstance().setContentDescription(activity.getString(R.string.fb_content_event_decription));
        }
        if (type.equals("item_transparent")) {
            titleText.setVisibility(View.GONE);
            setConfirmText(R.string.get_it);
            setInfoText(R.string.item_camera_feed_txt_unlock);
            setConfirmBackground(R.drawable.dialog_confirm_selector_new);
        } else if (type.equals("item_mirror")) {
            titleText.setVisibility(View.GONE);
            setConfirmText(R.string.get_it);
            setInfoText(R.string.item_camera_feed_txt_unlock);
            setConfirmBackground(R.drawable.dialog_confirm_selector_new);
        }else{
            titleText.setVisibility(View.VISIBLE);
            infoMessage = info;
            if (infoText != null) {
                infoText.setText(infoMessage);
            }
            setConfirmText(R.string.get_it);
            setConfirmBackground(R.drawable.dialog_confirm_selector);
        }

        setConfirmEnabled(true);
    }


    /**
     * Stores info before showing, so onCreate applies it on the first show; the label and enabled
     * state are reset for each use.
     */
    public void showWithMessage(String info){
        this.infoMessage = info;
        if (infoText != null){
            infoText.setText(infoMessage);
        }
        setConfirmText(R.string.get_it);
        setConfirmEnabled(true);
        super.show();
    }



    public void setConfirmEnabled(boolean enabled){
        if (confirmButton != null){
            confirmButton.setEnabled(enabled);
        }
    }

    public void setAdStateListener(AdStateListener listener) {
        this.adStateListener = listener;
    }
    public  void setCancelListener(CancelListener listener){
        this.cancelListener = listener;
    }
    public  void setBackPressedListener(BackPressedListener listener){
        this.backPressedListener = listener;
    }
}
