package com.belnenor.videos.amazing.wallpapers;

import android.app.IWallpaperManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;

/**
 * The home-screen wallpaper of the host. Robolectric 4.18.1's own WallpaperManager shadow needs a
 * class that SDK 35 lacks, so this one takes its place: it keeps the image last set.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {

    public static Bitmap wallpaper;

    @Implementation
    protected void __constructor__(IWallpaperManager service, Context context, Handler handler) {
    }

    @Implementation
    protected void setStream(InputStream data) {
        wallpaper = BitmapFactory.decodeStream(data);
    }
}
