/*
 * Switches a caption between VISIBLE and GONE, either at once or by an alpha fade lasting the
 * platform's short animation time.
 */
package com.ixlerel.dev374815.app629252;

import android.app.Activity;
import android.view.View;

/**
 * Shows or hides a photo page's caption, with a fade on the page the user is on and at once on
 * the others.
 */
public class PhotoCaptionHelper {

    private final long fadeDuration;

    private PhotoCaptionHelper(long fadeDuration) {
        this.fadeDuration = fadeDuration;
    }

    public static PhotoCaptionHelper create(Activity activity) {
        return new PhotoCaptionHelper(activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
    }

    public void showCaption(final View caption, final boolean visible, boolean animate) {
        // Cancelling first keeps an earlier fade's end action from undoing this call. Resetting
        // alpha to 1 keeps a caption cut off mid-fade from staying half transparent.
        caption.animate().cancel();
        caption.setAlpha(1f);
        // No fade runs when the caption is already in the wanted state, e.g. when hiding a caption
        // that is GONE.
        if (!animate || (caption.getVisibility() == View.VISIBLE) == visible) {
            caption.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }

        // Fades from the current state to the new one; a hidden caption is shown from transparent.
        if (visible) {
            caption.setAlpha(0f);
            caption.setVisibility(View.VISIBLE);
        }
        caption.animate().alpha(visible ? 1f : 0f).setDuration(fadeDuration).withEndAction(new Runnable() {
            @Override
            public void run() {
                caption.setVisibility(visible ? View.VISIBLE : View.GONE);
                caption.setAlpha(1f);
            }
        });
    }
}
