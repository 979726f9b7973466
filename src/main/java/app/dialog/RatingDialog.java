/*
 * Asks the user for a star rating and routes by score. Above three stars, it marks the app as
 * rated and opens the link from the rating_url string. Three or fewer closes the dialog and asks
 * MainActivity to show its notice dialog. Each path resets the bar to zero on dismiss, and each
 * whole-star choice logs its own event.
 */
package app.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.activity.MainActivity;

import app.storage.PrefsManager;
import app.storage.analytics.EventTracker;

/**
 *  首次评分对话框
 */
public class RatingDialog extends BaseDialog implements View.OnClickListener {
    public AppCompatRatingBar ratingBar;
    /**
     * Must be a MainActivity for the low-rating path, which casts it.
     */
    public Activity activity;

    public RatingDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void onBackPressed() {
        this.resetRatingAndDismiss();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() ==  R.id.iv_close){
            this.resetRatingAndDismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_rating);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER); // 窗口位置设置到屏幕中间
        // Color.alpha(0) is 0, which gives a fully transparent window background.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.alpha(0))); //设置背景全透明
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        this.findViewById(R.id.iv_close).setOnClickListener(this);
        this.ratingBar = findViewById(R.id.ratingBar);
        EventTracker.getInstance().logEvent("rate_us_page_show");
        ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> {
            // Programmatic changes, such as the reset to zero, arrive with fromUser false and are
            // ignored here.
            if (fromUser){
                // Any value above 3, such as 4, takes this branch; 3 itself goes to the else
                // branch.
                if (rating > 3){
                    String url = activity.getString(R.string.rating_url);
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        // The flag is written and the dialog closed before the activity starts.
                        // Both therefore happen even if no app can open the link and the exception
                        // is only printed.
                        PrefsManager.getInstance().prefs.edit().putBoolean("RATING_VALUE", true).apply();
                        this.resetRatingAndDismiss();
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }else {
                    if (this.isShowing()) {
                        this.resetRatingAndDismiss();
                    }
                    ((MainActivity) activity).showNoticeDialog();
                    EventTracker.getInstance().logEvent("feed_back_page_show");
                }
                // Events are logged after either branch; a fractional rating matches none of these
                // and logs nothing.
                if (rating == 1) {
                    EventTracker.getInstance().logEvent("rate_us_page_one_click");
                } else if(rating == 2) {
                    EventTracker.getInstance().logEvent("rate_us_page_two_click");
                } else if(rating == 3) {
                    EventTracker.getInstance().logEvent("rate_us_page_three_click");
                } else if(rating == 4) {
                    EventTracker.getInstance().logEvent("rate_us_page_four_click");
                } else if(rating == 5) {
                    EventTracker.getInstance().logEvent("rate_us_page_five_click");
                }
            }
        });
    }

    public void resetRatingAndDismiss(){
        // Zeroing the bar means the next show starts unrated.
        ratingBar.setRating(0f);
        this.dismiss();
    }

}
