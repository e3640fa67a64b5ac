/*
 * Runs once per gallery from Screens.galleries() and checks the share and set-as-wallpaper actions
 * of each screen, opened on its second photo. Each test opens the screen, triggers an action from
 * the toolbar menu or the long-press context menu, then reads the started intent, permission
 * request, dialog, copied file, wallpaper bitmap or toast back from Robolectric shadows. The
 * shared expectations are request code 2 for the storage write permission, a provider authority of
 * the package name plus ".provider", and photo bytes equal to the asset at index 1. Setup such as
 * permissions, the rationale flag, resolvable activities or wallpaper support is done before
 * open() or before the action it must affect.
 */
package com.ixlerel.dev374815.app629252;

import static com.ixlerel.dev374815.app629252.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;

/** Share and set as wallpaper on each of the five gallery screens. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ShareAndWallpaperTest {
    /**
     * The only permission the wallpaper tests grant or expect to be requested.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * "{1}" names each run by its folder string.
     */
    @Parameters(name = "{1}")
    public static Collection<Object[]> parameters() {
        return galleries();
    }

    private final Class<? extends AppCompatActivity> screen;
    private final String folder;
    private final Application app = RuntimeEnvironment.getApplication();

    public ShareAndWallpaperTest(Class<? extends AppCompatActivity> screen, String folder) {
        this.screen = screen;
        this.folder = folder;
    }

    /** FileProvider keeps its roots for the process, and each test here has a files dir of its own. */
    @Before
    public void forgetProviderRoots() throws Exception {
        // A private static field, hence get(null); emptying the map before each test makes the
        // provider build its roots again from the current files dir.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** The screen on its second photo. */
    private AppCompatActivity open() {
        // The "index_position" extra of 1 selects the second photo; setup() takes the activity
        // through create, start and resume, and idle() then runs work posted while the pages load.
        AppCompatActivity activity = Robolectric.buildActivity(screen, start(screen).putExtra("index_position", 1)).setup().get();
        idle();
        return activity;
    }

    private byte[] asset() throws Exception {
        try (InputStream in = app.getAssets().open(assetPath(screen, folder, 1))) {
            // available() is taken as the whole length, and the assertEquals fails the test if a
            // single read does not fill the array.
            byte[] bytes = new byte[in.available()];
            assertEquals(bytes.length, in.read(bytes));
            return bytes;
        }
    }

    private void assertSharesCurrentPhoto(AppCompatActivity activity) throws Exception {
        // getNextStartedActivity removes the intent it returns, so a second call in the same test
        // sees the next started activity.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // Checked with a bitwise and because other flags may be set as well.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            // Reads exactly the asset's length; a full read plus equal arrays shows the shared
            // content begins with the same bytes as the photo.
            byte[] shared = new byte[asset().length];
            assertEquals(shared.length, in.read(shared));
            assertArrayEquals(asset(), shared);
        }
    }

    @Test
    public void shareFromToolbarAndContextMenu() throws Exception {
        AppCompatActivity activity = open();
        // The toolbar path is checked first and the context menu second, and each check consumes
        // its own chooser intent.
        shadowOf(activity).clickMenuItem(R.id.share);
        assertSharesCurrentPhoto(activity);

        choose(contextMenu(activity), R.string.photo_context_menu_share);
        assertSharesCurrentPhoto(activity);
    }

    /** With a file where the files dir should be, the copy fails and no chooser is built. */
    @Test
    public void shareThatCannotCopyThePhotoStartsNothing() throws Exception {
        AppCompatActivity activity = open();
        File files = activity.getFilesDir();
        for (File file : files.listFiles()) {
            assertTrue(file.delete());
        }
        // File.delete fails on a directory that is not empty, so its contents go first; a plain
        // file then takes the directory's path.
        assertTrue(files.delete() && files.createNewFile());

        shadowOf(activity).clickMenuItem(R.id.share);
        // Null means no activity was started at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutPermissionItIsRequestedWithCode2() {
        AppCompatActivity activity = open();
        // The write permission is not granted here, so the wallpaper action has to ask for it.
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);
    }

    @Test
    public void rationaleDialogRequestsPermissionOnPositiveButton() {
        // Set before open() so the screen sees the rationale flag from its first query.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        AppCompatActivity activity = open();
        choose(contextMenu(activity), R.string.photo_context_menu_wallpaper);
        // With a rationale to show, nothing is requested until the dialog's positive button is
        // pressed.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void grantedPermissionOffersACopyInPicturesThroughTheSetAsChooser() throws Exception {
        AppCompatActivity activity = open();
        shadowOf(app).grantPermissions(WRITE);
        // The grant is made in the shadow first, then the result is delivered by hand with code 2,
        // as the system would deliver it.
        activity.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
        choose(contextMenu(activity), R.string.photo_context_menu_wallpaper);

        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Saluditos Buenos D\u00edas");
        // The test expects two copies in this order, each with its own chooser: one from the
        // permission result and one from the menu choice.
        for (String name : new String[] {"wallpaper.png", "wallpaper1.png"}) {
            assertArrayEquals(asset(), Files.readAllBytes(new File(pictures, name).toPath()));
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
            assertEquals("content", setAs.getData().getScheme());
            // The set-as intent points at a content URI with the "media" authority, not at the
            // file or the app's own provider.
            assertEquals("media", setAs.getData().getAuthority());
        }
    }

    @Test
    public void withoutChooserTheFallbackPickerOpens() {
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "wallpaper.picker";
        picker.activityInfo.name = "wallpaper.picker.Picker";
        // Only ACTION_SET_WALLPAPER resolves; with checkActivities(true), starting an intent that
        // nothing resolves throws, so the chooser path fails and the fallback is taken.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        shadowOf(app).grantPermissions(WRITE);
        shadowOf(app).checkActivities(true);
        AppCompatActivity activity = open();

        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutChooserOrFallbackThePhotoBecomesTheWallpaper() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // Nothing is registered to resolve, so both the chooser and the fallback picker fail and
        // the photo is set directly.
        shadowOf(app).checkActivities(true);
        AppCompatActivity activity = open();

        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // Compares the pixel at (1,1) of the asset with the same pixel of the system wallpaper
        // bitmap.
        assertEquals(assetColour(assetPath(screen, folder, 1)),
                shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(1, 1));
        // The success toast is expected to follow the wallpaper-changed broadcast, so the test
        // sends that broadcast itself and idles to deliver it.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whereWallpaperIsDisabledBothMenusLeaveItOut() {
        // Set before open() so both menus are built with wallpaper unsupported.
        shadowOf(WallpaperManager.getInstance(app)).setIsWallpaperSupported(false);
        AppCompatActivity activity = open();
        assertNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.set_as_wallpaper));
        // The context menu must shrink to exactly the share entry.
        assertEquals(Arrays.asList(activity.getString(R.string.photo_context_menu_share)), Arrays.asList(entries(contextMenu(activity))));
    }
}
