/*
 * Gives the app's content screens one creation sequence and up navigation. onCreate layers the
 * detail style onto the theme before super.onCreate and tints the status bar on Lollipop and
 * later. It then calls the subclass's setContentView() and only afterwards looks up R.id.toolbar.
 * Subclasses steer this through the protected flag methods, which all default to off except the
 * window colour.
 */
package com.ixlerel.dev374815.app629252;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the content screens. onCreate applies the screen's detail style, calls the screen's
 * setContentView(), makes R.id.toolbar the action bar and shows the up arrow when the parent
 * screen can be reached.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Tells whether a screen's parent, the first class its getParentClassNamesArray() names, is a
     * class of this app. The theme names the navigation style; every style of this app leads up
     * to that parent alike.
     */
    public static class ParentNavHelper {
        public boolean isParentReachable(AndromoActivity activity, String theme) {
            return parentClass(activity) != null;
        }

        /**
         * isParentReachable and onOptionsItemSelected share this lookup, so the arrow and the tap
         * agree on the parent. A null or empty array, or a name that does not load, gives null.
         * Only parents[0] is tried.
         */
        static Class<?> parentClass(AndromoActivity activity) {
            String[] parents = activity.getParentClassNamesArray();
            if (parents == null || parents.length == 0) {
                return null;
            }
            try {
                return Class.forName(parents[0]);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate because the window and the support action bar read theme
        // attributes during creation; true lets the detail style override attributes already set.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);

        if (getHandleCustomWindowColor() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ThemeUtils.getAttrColor(this, R.attr.colorPrimaryDark));
        }

        // Must come before the toolbar lookup below, or findViewById finds no toolbar and no
        // action bar is set.
        setContentView();

        if (isToolbarEnabled()) {
            Toolbar toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null && isParentReachable()) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setHomeButtonEnabled(true);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // CLEAR_TOP clears the screens above an existing parent in the task instead of stacking
        // another parent on top, and finish() removes this screen. With no loadable parent, the
        // home item falls through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            Class<?> parent = ParentNavHelper.parentClass(this);
            if (parent != null) {
                startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleResId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleResId);
        }
    }

    /**
     * Called when a delayed ad may be loaded; screens with an ad container load their banner.
     */
    public void onDelayedAdLoad() {
    }

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected boolean getHandleCustomWindowColor() {
        return true;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isParentReachable() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return false;
    }

    /**
     * Sets the screen's layout; onCreate calls it, so a screen finds its views right after
     * super.onCreate.
     */
    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    /**
     * Public because ParentNavHelper reads it; the first entry must be a fully qualified class
     * name for Class.forName to find it.
     */
    public abstract String[] getParentClassNamesArray();
}
