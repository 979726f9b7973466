package com.belnenor.videos.amazing.wallpapers;

import android.service.wallpaper.WallpaperService;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

/**
 * Does the part of the system's wallpaper binding that Robolectric does not: the service creates
 * its engine, which is told whether it runs as a preview and then created on its surface.
 */
public final class WallpaperHost {

    public static WallpaperService.Engine engine(WallpaperService service, boolean preview) throws Exception {
        WallpaperService.Engine engine = service.onCreateEngine();
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
        Object binding = unsafe.allocateInstance(Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        Field isPreview = binding.getClass().getDeclaredField("mIsPreview");
        isPreview.setAccessible(true);
        isPreview.setBoolean(binding, preview);
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", binding);
        engine.onCreate(engine.getSurfaceHolder());
        return engine;
    }
}
