/*
 * Shows activity_camera_main as a plain screen and closes it when the back icon is tapped; start()
 * opens it from a given Context.
 */
package com.belnenor.videos.amazing.wallpapers.activity.camera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belnenor.videos.amazing.wallpapers.R;

/**
 * 摄像头背景主页面
 */
public class CameraMainActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_main);

        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Uses an explicit intent with no extras or flags.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CameraMainActivity.class));
    }

}
