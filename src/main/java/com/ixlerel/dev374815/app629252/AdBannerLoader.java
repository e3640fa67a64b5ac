/*
 * Keeps ad space out of the screens: loadBanner empties and hides whatever container a screen
 * passes it, and init does nothing.
 */
package com.ixlerel.dev374815.app629252;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ixlerel.dev374815.app629252.ads.AdPlacements;

/**
 * Stand-in for the ad network, which is not part of this app: it loads no ad and collapses the ad
 * container, so the screen keeps its whole height for its content.
 */
public final class AdBannerLoader {

    private AdBannerLoader() {
    }

    /**
     * The ad network would be started here; the stand-in has nothing to start.
     */
    public static void init(Context context) {
    }

    public static void loadBanner(Activity activity, LinearLayout adLayout, AdPlacements placement) {
        // A null container is skipped; GONE rather than INVISIBLE gives the container's space back
        // to the content, and removeAllViews drops any views already in it.
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
        }
    }
}
