/*
 * Asks the package manager, through AndromoApplication's context, whether any activity answers the
 * two wallpaper intents, and starts the ACTION_SET_WALLPAPER one on request.
 */
package com.ixlerel.dev374815.app629252;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class WallpaperCompat {

    private WallpaperCompat() {
    }

    /**
     * Whether an app takes an image through the set-as chooser (ACTION_ATTACH_DATA). The screens
     * ask only below API 9; from there on they always use the chooser.
     */
    public static boolean supportsSetAs() {
        Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
        setAs.setType("image/*");
        return answered(setAs);
    }

    /**
     * Whether an activity answers ACTION_SET_WALLPAPER, for when no app takes the chooser.
     */
    public static boolean hasFallback() {
        return answered(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean answered(Intent intent) {
        PackageManager packageManager = AndromoApplication.getAppContext().getPackageManager();
        // Flags 0 lists all matching activities; an empty list means the intent would find no
        // handler.
        return !packageManager.queryIntentActivities(intent, 0).isEmpty();
    }
}
