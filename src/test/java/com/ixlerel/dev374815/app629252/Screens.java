/*
 * Helpers shared by the gallery tests: galleries() supplies the screen class and folder pairs for
 * parameterized runs, and the other methods derive resource and asset names from a screen class,
 * build its launch intent, reach the pager's page views and drive the long-press context menu.
 * Resource arrays are found by the gallery name plus a suffix, so array and assetPath need an
 * array of that name in the app's package. Methods that act on views call idle() so that posted
 * main-looper work has run before results are read.
 */
package com.ixlerel.dev374815.app629252;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;

/** The five gallery screens and what the tests read off them. */
final class Screens {

    /**
     * Each row is {screen class, folder name}; the folder string in position 1 is also what the
     * test runner shows as each run's name.
     */
    static Collection<Object[]> galleries() {
        return Arrays.asList(new Object[][] {
                {Photogallery_1584232121_11ad21a00e_Content.class, "gallery_0"},
                {Photogallery_1584233073_ea890f49a7_Content.class, "gallery_1"},
                {Photogallery_1584233379_ae2c097b3d_Content.class, "gallery_2"},
                {Photogallery_1584277079_a2b19f6997_Content.class, "gallery_3"},
                {Photogallery_1584233696_0f7c83352b_Content.class, "gallery_4"},
        });
    }

    /** The gallery's name, such as Photogallery_1584232121_11ad21a00e. */
    static String gallery(Class<?> screen) {
        // replace removes every occurrence of "_Content", not only a trailing one.
        return screen.getSimpleName().replace("_Content", "");
    }

    static String[] array(Class<?> screen, String suffix) {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // The array is looked up by name at run time, so suffix "_photo_files" resolves
        // "<gallery>_photo_files"; getIdentifier gives 0 when no such array exists, and
        // getStringArray then throws Resources.NotFoundException.
        return res.getStringArray(res.getIdentifier(gallery(screen) + suffix, "array",
                RuntimeEnvironment.getApplication().getPackageName()));
    }

    static String assetPath(Class<?> screen, String folder, int index) {
        // For index 1 and folder "gallery_0" this yields "<gallery>/gallery_0/<second entry of the
        // _photo_files array>".
        return gallery(screen) + "/" + folder + "/" + array(screen, "_photo_files")[index];
    }

    static int assetColour(String path) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            // Only the pixel at (1,1) is sampled, the same spot shownColour and the wallpaper
            // check read, so images are compared by one colour.
            return BitmapFactory.decodeStream(in).getPixel(1, 1);
        }
    }

    static Intent start(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static void idle() {
        // Advances the paused main looper by two seconds, running every task posted up to then,
        // delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static PhotoViewPager pager(Activity activity) {
        return activity.findViewById(R.id.pager);
    }

    static View page(Activity activity, int index) {
        PhotoViewPager pager = pager(activity);
        // The cast assumes the adapter hands back a PhotoViewerFragment; its getView is null until
        // that fragment's view has been created.
        return ((PhotoViewerFragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static int shownColour(View page) {
        android.widget.ImageView photo = (android.widget.ImageView) page.findViewById(R.id.photo);
        Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) photo.getDrawable()).getBitmap();
        // The cast assumes the photo was set as a BitmapDrawable; the pixel at (1,1) is read so
        // the result can be compared with assetColour.
        return bitmap.getPixel(1, 1);
    }

    /** Long-presses the current photo and returns the context menu that opens. */
    static ListView contextMenu(Activity activity) {
        // Uses the page shown now, not a fixed index, so it follows any paging done before.
        page(activity, pager(activity).getCurrentItem()).findViewById(R.id.photo).performLongClick();
        idle();
        // The newest dialog is taken to be the menu that the long press opened.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    static String[] entries(ListView menu) {
        String[] titles = new String[menu.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = menu.getAdapter().getItem(i).toString();
        }
        return titles;
    }

    static void choose(ListView menu, int titleRes) {
        // Finds the entry by its title text rather than by position, so the menu's order does not
        // matter; a title that is missing gives -1, and the click then goes to position -1.
        int position = Arrays.asList(entries(menu)).indexOf(menu.getContext().getString(titleRes));
        // The id argument repeats the position.
        menu.performItemClick(null, position, position);
        idle();
    }

    private Screens() {
    }
}
