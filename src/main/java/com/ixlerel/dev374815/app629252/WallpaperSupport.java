/*
 * Answers whether setting a wallpaper is off, asking the application-context WallpaperManager only
 * on API 24 and up, so older devices never reach those methods.
 */
package com.ixlerel.dev374815.app629252;

import android.app.WallpaperManager;
import android.os.Build;

public final class WallpaperSupport {

    private WallpaperSupport() {
    }

    /**
     * True where this app may not set the wallpaper: the device has none, or a policy forbids it.
     * Both checks exist from API 24 on; before it the wallpaper could always be set.
     */
    public static boolean isDisabled() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        WallpaperManager manager = WallpaperManager.getInstance(AndromoApplication.getAppContext());
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }
}
