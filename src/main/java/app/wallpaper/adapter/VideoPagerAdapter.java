/*
 * Drives a pager of wallpaper videos. Each row binds a looping preview player, a like count and
 * like state, and buttons for like, share, set wallpaper and recommend. The constructor passes
 * true for noAds to the base class, so no ad rows appear and adapter positions equal list indices.
 * Click handlers cast the listener to VideoLikeListener and reach the owning activity through it
 * for the share context, the reward dialog and the activity's adapter.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.WallpaperApp;
import com.belnenor.videos.amazing.wallpapers.activity.VideoPagerActivity;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;
import com.belnenor.videos.amazing.wallpapers.network.entity.WallpaperBean;
import com.belnenor.videos.amazing.wallpapers.video.MyJzvdStd;
import com.belnenor.videos.amazing.wallpapers.view.WaveButton;

import app.config.ConfigKeys;
import app.dialog.VideoRewardDialog;
import app.storage.AppUtils;
import app.storage.PrefsManager;
import app.storage.analytics.EventTracker;
import app.ui.page.VideoLikeListener;
import common.util.AppHelper;


import com.bumptech.glide.Glide;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VideoPagerAdapter extends AdWrapperAdapter<WallpaperBean> {
    /**
     * Ids of wallpapers whose video ad counts as unlocked; bindItem copies membership into each
     * bean's hasVideoAd flag.
     */
    public Set<Integer> videoAdIds;
    /**
     * Hides the base class listener field of the same name, so code in this class sees this one.
     */
    public VideoPagerListener listener;

    public interface VideoPagerListener{
        void onPageChanged(int position);

        void onLikeToggled(int position, WallpaperBean wallpaperBean, TextView thumbUpText, boolean isLiked);
    }

    public VideoPagerAdapter(Context context,  boolean noAds,  List<WallpaperBean> list) {
        super(true, list, context, "1015",R.string.gms_native_video_pager,R.string.fb_native_video_pager);
        AppUtils.dpToPx(context, 88.0F);
        // The stored ids, until the activity hands in its own unlock set, which its unlocks then
        // update.
        this.videoAdIds = new HashSet<>(PrefsManager.getInstance().getLightingNoVideoIds());
    }

    @Override
    public int getAdInterval() {
        return GrayStatus.lighting_wallpaper_review_feed_ads ? 3 : 5;
    }

    /**
     * Only the new rows are bound, so the page that plays goes on playing; rows equal list indices.
     */
    @Override
    public void appendItems(List<WallpaperBean> list) {
        // Captured before addAll so the insert range starts at the first new row: 6 rows plus 4
        // new ones notify positions 6 to 9.
        int start = items.size();
        if (list != null && items.addAll(list)) {
            notifyItemRangeInserted(start, list.size());
        }
    }

    @Override
    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_pager, parent, false);
        return new VideoPagerViewHolder(view);
    }

    @Override
    public BaseViewHolder createAdHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_pager_ad, parent, false);
        return new AdViewHolder(view);
    }

    public class VideoPagerViewHolder extends BaseViewHolder {
        public MyJzvdStd player;
        public TextView likeView;
        public TextView shareView;
        public TextView wallpaperView;
        public TextView recommendView;
        public WaveButton waveButton;
        public VideoPagerViewHolder(View itemView) {
            super(itemView);
            player = itemView.findViewById(R.id.js_video);
            likeView = itemView.findViewById(R.id.tv_like);
            shareView = itemView.findViewById(R.id.tv_share);
            wallpaperView = itemView.findViewById(R.id.tv_wallpaper);
            recommendView = itemView.findViewById(R.id.tv_recommend);
            waveButton = itemView.findViewById(R.id.wave_button);
        }

        @Override
        public void bindItem(int position) {
            WallpaperBean bean = getItem(position);
            if (bean == null) {
                return;
            }
            // Recomputed on every bind from videoAdIds, so the set's current contents win over any
            // earlier flag.
            bean.setHasVideoAd(videoAdIds.contains(bean.getId()) ? 1 : 0);
            // Like state is keyed by wallpaper id, so it follows the wallpaper into any list.
            likeView.setSelected(PrefsManager.getInstance().prefs.getBoolean("KEY_VIDEO_LIKE_" + bean.getId(), false));
            likeView.setText(AppUtils.formatCount(bean.getCnt_like(), AppUtils.COUNT_FORMAT));
            player.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(itemView.getContext()).load(bean.getThumbnail()).into(player.thumbImageView);
            waveButton.startWave();
            // A static setting, so it applies to every Jzvd player, not only this row.
            Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
            // The preview goes through the app component's proxy URL rather than straight to the
            // player.
            String wallpaperUrl = WallpaperApp.getAppComponent(itemView.getContext()).proxyUrl(bean.getPreview());
            player.setUp(wallpaperUrl, bean.getTitle(), Jzvd.SCREEN_NORMAL, JZMediaSystem.class);
            // Looping keeps the preview repeating while its page is shown.
            player.jzDataSource.looping = true;
            // Each bind replaces these click handlers, which capture this bind's position and
            // bean.
            likeView.setOnClickListener(v -> {
                // Only this handler catches failures, including a listener that is not a
                // VideoLikeListener; the other handlers would throw.
                try {
                    ((VideoLikeListener)listener).onLikeToggled(position, bean,likeView,likeView.isSelected());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            shareView.setOnClickListener(v -> {
                VideoLikeListener likeListener = (VideoLikeListener) listener;
                AppUtils.shareText(VideoPagerActivity.getActivityContext(likeListener.activity), likeListener.activity.getString(R.string.share_content));

                EventTracker.getInstance().logEvent("wallpaper_lighting_share_click");
            });
            wallpaperView.setOnClickListener(v -> {
                VideoPagerListener pagerListener = listener;
                // Runs before the dialog check, so it happens even when the activity has no reward
                // dialog.
                AppHelper.getVideoFile(itemView.getContext(), bean);
                VideoLikeListener likeListener = (VideoLikeListener) pagerListener;
                if (VideoPagerActivity.getVideoAdDialog(likeListener.activity) != null) {
                    VideoRewardDialog dialog = VideoPagerActivity.getVideoAdDialog(likeListener.activity);
                    // The dialog is told which position it acts for before it is shown.
                    dialog.settingValue = position;
                    dialog.show();
                    EventTracker.getInstance().logEvent("wallpaper_lighting_ads_page_show");
                    VideoPagerActivity.getVideoAdDialog(likeListener.activity).updateState(VideoRewardDialog.stateSetting);
                    // With neither global pref set, the unlock state follows the item's hasVideoAd
                    // flag as read from the activity's adapter; either pref unlocks it outright.
                    if (!PrefsManager.getInstance().getBoolean(ConfigKeys.unlockAllWallpaper, false) && !PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false)) {
                        if (VideoPagerActivity.getAdapter(likeListener.activity).getItem(position).getHasVideoAd() == 1) {
                            VideoPagerActivity.getVideoAdDialog(likeListener.activity).setUnlocked(true);
                        } else {
                            VideoPagerActivity.getVideoAdDialog(likeListener.activity).setUnlocked(false);
                        }
                    } else {
                        VideoPagerActivity.getVideoAdDialog(likeListener.activity).setUnlocked(true);
                    }
                }
            });
            // Recommend hands only the position to the listener.
            recommendView.setOnClickListener(v -> ((VideoLikeListener)listener).onRecommendClick(position));
        }
    }
}
