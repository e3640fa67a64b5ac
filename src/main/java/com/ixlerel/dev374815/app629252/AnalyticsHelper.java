/*
 * Keeps one process-wide analytics flag: enable sets it, disable clears it and isEnabled reads it;
 * the flag starts false and nothing else happens.
 */
package com.ixlerel.dev374815.app629252;

import android.content.Context;

/**
 * Stand-in for the analytics service, which is not part of this app: it only holds whether
 * analytics is on, and sends nothing.
 */
public final class AnalyticsHelper {

    private static boolean enabled;

    private AnalyticsHelper() {
    }

    public static void enable(Context context) {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
