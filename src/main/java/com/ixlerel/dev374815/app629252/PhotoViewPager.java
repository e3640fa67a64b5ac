/*
 * Extends ViewPager with a package-visible field for the current page's view, so the gallery
 * screens can read and set it directly.
 */
package com.ixlerel.dev374815.app629252;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The gallery screens' pager (R.id.pager in photo_main).
 */
public class PhotoViewPager extends ViewPager {

    /**
     * The current page's view; the screens clear it when another page is selected.
     */
    View currentView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
