/*
 * Runs every test once per gallery screen and checks its pager, pages, menus and ad container.
 * Expected values come from string arrays named after the screen, such as those ending in
 * _photo_titles, _photo_captions and _photo_files, so adding a photo to a gallery needs no change
 * here.
 */
package com.ixlerel.dev374815.app629252;

import static com.ixlerel.dev374815.app629252.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collection;

/** Open, swipe, captions, up, menus and the ad container on each of the five gallery screens. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GalleryScreensTest {

    /**
     * {1} names each run by the second value of a galleries() row, the folder, so the reports read
     * per gallery.
     */
    @Parameters(name = "{1}")
    public static Collection<Object[]> parameters() {
        return galleries();
    }

    private final Class<? extends AppCompatActivity> screen;
    private final String folder;

    public GalleryScreensTest(Class<? extends AppCompatActivity> screen, String folder) {
        this.screen = screen;
        this.folder = folder;
    }

    private AppCompatActivity open(int index) {
        // The "index_position" extra picks the photo the screen opens on; start(screen) supplies
        // the base intent.
        AppCompatActivity activity = Robolectric.buildActivity(screen, start(screen).putExtra("index_position", index)).setup().get();
        idle();
        return activity;
    }

    /**
     * Checks four things at once: the pager's current item, the page's title and caption against
     * the arrays at the same index, and that the shown colour equals the colour of that index's
     * asset.
     */
    private void assertShows(AppCompatActivity activity, int index) throws Exception {
        assertEquals(index, pager(activity).getCurrentItem());
        View page = page(activity, index);
        assertEquals(array(screen, "_photo_titles")[index], text(page, R.id.photo_title));
        assertEquals(array(screen, "_photo_captions")[index], text(page, R.id.photo_caption));
        assertEquals(assetColour(assetPath(screen, folder, index)), shownColour(page));
    }

    @Test
    public void opensAtTheIndexTheIntentGives() throws Exception {
        AppCompatActivity activity = open(1);
        // The title resource is looked up by name at run time, gallery(screen) plus
        // _activity_title, because each screen has its own; the adapter must also hold one page
        // per _photo_files entry.
        String title = activity.getString(activity.getResources().getIdentifier(gallery(screen) + "_activity_title", "string", activity.getPackageName()));
        assertEquals(title, activity.getSupportActionBar().getTitle());
        assertEquals(array(screen, "_photo_files").length, pager(activity).getAdapter().getCount());
        assertShows(activity, 1);
    }

    @Test
    public void startsOnTheFirstPhotoAndSwipesToTheNext() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(screen, start(screen)).setup().get();
        idle();
        assertShows(activity, 0);

        pager(activity).setCurrentItem(1, true);
        idle();
        assertShows(activity, 1);
    }

    @Test
    public void captionsToggleOnAllLivePagesAndSurviveRecreation() {
        ActivityController<? extends AppCompatActivity> controller = Robolectric.buildActivity(screen, start(screen)).setup();
        idle();
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        idle();
        assertEquals(View.GONE, page(controller.get(), 0).findViewById(R.id.photo_caption).getVisibility());
        assertEquals(View.GONE, page(controller.get(), 1).findViewById(R.id.photo_caption).getVisibility());

        controller.recreate();
        idle();
        assertEquals(View.GONE, page(controller.get(), 0).findViewById(R.id.photo_caption).getVisibility());
        assertEquals(View.GONE, page(controller.get(), 1).findViewById(R.id.photo_caption).getVisibility());

        // A second click must bring both captions back, so the item toggles rather than only
        // hiding.
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        idle();
        assertEquals(View.VISIBLE, page(controller.get(), 0).findViewById(R.id.photo_caption).getVisibility());
        assertEquals(View.VISIBLE, page(controller.get(), 1).findViewById(R.id.photo_caption).getVisibility());
    }

    @Test
    public void upArrowLeadsToTheLauncher() {
        AppCompatActivity activity = open(0);
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        shadowOf(activity).clickMenuItem(android.R.id.home);
        // The launcher is the expected parent, and the gallery must finish instead of staying
        // beneath it.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menusOfferCaptionsWallpaperAndShare() {
        AppCompatActivity activity = open(0);
        Menu options = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertNotNull(options.findItem(R.id.captions));
        assertNotNull(options.findItem(R.id.set_as_wallpaper));
        assertNotNull(options.findItem(R.id.share));

        // The photo's context menu must list wallpaper, then share, in that order.
        assertArrayEquals(new String[] {activity.getString(R.string.photo_context_menu_wallpaper), activity.getString(R.string.photo_context_menu_share)},
                entries(contextMenu(activity)));
    }

    @Test
    public void adContainerStaysEmpty() throws Exception {
        AppCompatActivity activity = open(1);
        LinearLayout ads = activity.findViewById(R.id.contentAdLayout);
        // Matches what AdBannerLoader.loadBanner leaves, no children and GONE; the page check
        // after it shows that the collapsed container leaves the pager unaffected.
        assertEquals(0, ads.getChildCount());
        assertEquals(View.GONE, ads.getVisibility());
        assertShows(activity, 1);
    }
}
