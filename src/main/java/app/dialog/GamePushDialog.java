/*
 * Shows a promoted item with an image and a name, which callers fill through the public views once
 * the dialog has been created. The close icon and back both just dismiss. The setting action calls
 * the listener first and then dismisses.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.belnenor.videos.amazing.wallpapers.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class GamePushDialog extends BaseDialog{
    public  interface GamePushListener {
        public void onSettingClicked();
    };

    public GamePushListener listener;
    public RoundedImageView gameImage;

    public TextView nameText;

    public GamePushDialog(Context context) {
        super(context);
    }

    @Override
    public void onBackPressed() {
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game_push);
        findViewById(R.id.iv_close).setOnClickListener((v)->{this.dismiss();});
        gameImage = findViewById(R.id.iv_game_push);

        nameText = findViewById(R.id.tv_name);

        findViewById(R.id.tv_setting).setOnClickListener((v)->{
            // The listener must be set before this is tapped, since it is called without a null
            // check.
            listener.onSettingClicked();
            this.dismiss();
        });
    }

}
