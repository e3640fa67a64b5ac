/*
 * Reads the installed package's versionName through the package manager and turns a
 * NameNotFoundException into an empty string, so callers handle no checked exception.
 */
package com.ixlerel.dev374815.app629252;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppInfo {

    private AppInfo() {
    }

    /**
     * The versionName of the manifest, or "" when the package manager does not know this app.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
