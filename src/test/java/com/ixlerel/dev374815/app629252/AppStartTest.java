/*
 * Starts the app the way the launcher does and walks every row of its list, checking each row's
 * text and the screen a tap starts.
 */
package com.ixlerel.dev374815.app629252;

import static com.ixlerel.dev374815.app629252.Screens.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherListsTheScreensAndStartsTheOneTapped() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AndromoApplication);
        // WallpaperCompat and WallpaperSupport reach the package manager and WallpaperManager
        // through getAppContext(), so it must be this same Application.
        assertSame(app, AndromoApplication.getAppContext());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();

        // MainActivity passes its RecyclerView straight to setContentView, so the list is the
        // first child of android.R.id.content.
        RecyclerView list = (RecyclerView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(list.getLayoutManager() instanceof ColumnGridLayoutManager);
        // Each row pairs a title resource with the class that MainActivity.SCREENS holds at the
        // same index, so the order must match both arrays.
        Object[][] entries = {
                {R.string.Photogallery_1584232121_11ad21a00e_activity_title, Photogallery_1584232121_11ad21a00e_Content.class},
                {R.string.Photogallery_1584233073_ea890f49a7_activity_title, Photogallery_1584233073_ea890f49a7_Content.class},
                {R.string.Photogallery_1584233379_ae2c097b3d_activity_title, Photogallery_1584233379_ae2c097b3d_Content.class},
                {R.string.Photogallery_1584233696_0f7c83352b_activity_title, Photogallery_1584233696_0f7c83352b_Content.class},
                {R.string.Photogallery_1584277079_a2b19f6997_activity_title, Photogallery_1584277079_a2b19f6997_Content.class},
        };
        // One more row than the table holds, for the About entry; the table leaves it out because
        // its title is formatted with the app name.
        assertEquals(entries.length + 1, list.getChildCount());
        for (int i = 0; i < entries.length; i++) {
            TextView entry = (TextView) list.getChildAt(i);
            assertEquals(app.getString((Integer) entries[i][0]), entry.getText().toString());
            entry.performClick();
            // getNextStartedActivity takes the oldest started intent off the queue, so each round
            // of the loop sees only the start that its own click caused.
            assertEquals(((Class<?>) entries[i][1]).getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        }
        TextView about = (TextView) list.getChildAt(entries.length);
        assertEquals(app.getString(R.string.about_dialog_title, app.getString(R.string.app_name)), about.getText().toString());
        about.performClick();
        assertEquals(AndromoAboutActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
