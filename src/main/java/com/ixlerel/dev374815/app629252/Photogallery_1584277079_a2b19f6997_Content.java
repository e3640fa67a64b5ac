/*
 * Shows a swipeable gallery of image assets, with titles and captions taken from string array
 * resources, inside a detail screen. A pager adapter builds one viewer fragment per image and
 * keeps weak references to them by position, so the shared captionsVisible flag can be pushed to
 * every live page when the user toggles captions, and again to the visible pages as the user
 * scrolls. Sharing copies the asset into internal storage and exposes it through a FileProvider
 * URI. Setting a wallpaper first checks the external-storage write permission. It then either
 * streams the asset straight to WallpaperManager, or saves a copy under the public Pictures
 * folder, resolves its MediaStore URI and opens an "attach data" chooser. A broadcast receiver
 * registered in onCreate and unregistered in onDestroy shows a success toast only after a
 * wallpaper change this screen started.
 */
package com.ixlerel.dev374815.app629252;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixlerel.dev374815.app629252.ads.AdPlacements;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1584277079_a2b19f6997_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so one helper is shared by every instance; only isParentReachable uses it.
     */
    private static final AndromoActivity.ParentNavHelper navigationHelper = new AndromoActivity.ParentNavHelper();

    /**
     * Set to 2 in setWallpaperWithPermission; onRequestPermissionsResult matches the literal 2, so
     * the two must stay equal.
     */
    private int permissionRequestCode;

    private boolean useIndexExtra = true;
    /**
     * Evaluated once per instance at construction; when false, the wallpaper menu items are
     * removed and both wallpaper methods return without acting.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    /**
     * The same instance must be passed to registerReceiver in onCreate and unregisterReceiver in
     * onDestroy.
     */
    private final BroadcastReceiver
            wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * True only between the start of a wallpaper write from this screen and the resulting
     * broadcast, or an IOException that resets it.
     */
    private boolean wallpaperSetPending = false;

    /**
     * Shared with every fragment: getItem passes it to new pages and refreshFragment pushes it to
     * existing ones. onCreate overwrites this initial value.
     */
    private boolean captionsVisible = captionsEnabled;

    /**
     * Created in onCreate and handed to each fragment in getItem, so it is null until onCreate
     * runs.
     */
    private PhotoCaptionHelper
            captionHelper = null;

    /**
     * ACTION_WALLPAPER_CHANGED fires for any wallpaper change, including ones made by other apps,
     * so the pending flag decides whether to react.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Cleared so a later change made elsewhere does not show the toast again.
                wallpaperSetPending = false;
            }
        }
    }

    //----------------------------------------------------------------------------------------------

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    int position = -1;


    /**
     * Page count is the length of the photo_files array; an empty array gives an empty pager.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keyed by page position. Weak references keep the map from holding destroyed fragments
         * alive. Entries are cleared but never removed, so a lookup can yield a reference whose
         * get() returns null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            final Resources resources = getResources();
            if (resources != null) {
                // The same index reads all three arrays, so the titles and captions arrays need at
                // least as many entries as the files array.
                final String[] imageFiles = resources.getStringArray(R.array.Photogallery_1584277079_a2b19f6997_photo_files),
                        imageTitles = resources.getStringArray(R.array.Photogallery_1584277079_a2b19f6997_photo_titles),
                        imageCaptions = resources.getStringArray(R.array.Photogallery_1584277079_a2b19f6997_photo_captions);
                if (imageFiles != null && imageTitles != null && imageCaptions != null) {
                    // The asset path is the gallery folder plus the file name, the same form
                    // getPhotoPath builds.
                    return PhotoViewerFragment.newInstance("Photogallery_1584277079_a2b19f6997/gallery_3/" + imageFiles[position],
                            imageTitles[position], imageCaptions[position], captionsVisible, captionHelper);
                } else return null;
            } else return null;
        }

        @Override
        public final int getCount() {
            return getResources().getStringArray(R.array.Photogallery_1584277079_a2b19f6997_photo_files).length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The base class returns the fragment already created for this position, or builds one
            // through getItem.
            final Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                final PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
                if (fragmentRef != null) {
                    // Clears any older reference for this slot before the new fragment's reference
                    // replaces it.
                    fragmentRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clearing here makes the caption toggle skip pages whose fragments were destroyed;
            // the map entry stays with an empty referent.
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }
    }

    //----------------------------------------------------------------------------------------------

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        // While dragging, the page at position and the one to its right can both be on screen, so
        // both get the flag. At the last page, position + 1 fails the bounds check in
        // refreshFragment and is skipped.
        refreshFragment(position, captionsVisible, false);
        refreshFragment(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        viewPager.currentView = null;

        refreshFragment(position, captionsVisible, false);
    }

    //----------------------------------------------------------------------------------------------

    private void refreshFragment(int position, boolean captionsVisible, boolean force) {
        // Bounds guard; e.g. with 5 photos, a scroll on page 4 asks for page 5, which is ignored.
        if (position >= 0 && position < pagerAdapter.getCount()) {
            // instantiateItem serves as a lookup here: it returns the existing fragment, or
            // creates one, and records its weak reference either way.
            final PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(captionsVisible, force);
            }
        }
    }

    //----------------------------------------------------------------------------------------------

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Menu items for disabled features are removed after inflation. The share item is added in
        // code and pinned to the action bar.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // The current page gets a forced refresh. Every other live fragment is updated
                // unforced. Pages created later read the flag in getItem.
                captionsVisible = !captionsVisible;
                final int currentPosition = viewPager.getCurrentItem();
                refreshFragment(currentPosition, captionsVisible, true);
                for (int position = 0; position < pagerAdapter.getCount(); position++) {
                    // A missing entry and a cleared reference both give a null fragment, which the
                    // loop skips.
                    final WeakReference<Fragment>  fragmentRef = pagerAdapter.fragmentRefs.get(position);
                    PhotoViewerFragment fragment = fragmentRef != null ? (PhotoViewerFragment) fragmentRef.get() : null;
                    if (position != currentPosition && fragment != null) {
                        fragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                return true;
            case R.id.share:
                // The chooser is null when sharing is off or the asset copy failed; nothing starts
                // then.
                Intent shareChooser = createShareChooser(viewPager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            case R.id.set_as_wallpaper:
                // Wallpaper setting always goes through the storage permission check first.
                setWallpaperWithPermission();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    //----------------------------------------------------------------------------------------------

    private Intent createShareIntent(int position) {
        if (shareEnabled) {
            // Builds an ACTION_SEND intent for the current image. The asset is first copied into
            // the app's internal files folder, because the share target needs a content URI for a
            // real file.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            final String imagePath = getPhotoPath(position);
            if (imagePath != "") {
                // The extension keeps its dot. A name without a dot makes substring throw, and the
                // catch below turns that into a null result.
                String extension = imagePath.substring(imagePath.lastIndexOf("."));
                // The copy is named by the current time in milliseconds plus the extension, e.g.
                // "<millis>.jpg".
                String newFileName = System.currentTimeMillis() + extension;
                File newFile = new File(getFilesDir(), newFileName);
                try {
                    try (final InputStream istream = getAssets().open(imagePath);
                         FileOutputStream ostream = new FileOutputStream(newFile)) {
                        byte[] buffer = new byte[1024];
                        int length;
                        // Copies in 1 KB chunks until read reports no more bytes.
                        while ((length = istream.read(buffer, 0, buffer.length)) > 0) {
                            ostream.write(buffer, 0, length);
                        }
                    }
                    // The FileProvider authority is the package name plus ".provider". The
                    // read-permission flag lets the receiving app open the URI.
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", newFile);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (Exception e) {
                   // Any failure while copying or building the URI yields null, so no share is
                   // started.
                   e.printStackTrace();
                   return null;
                }
                return shareIntent;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    private String getPhotoPath(int index) {
        final String[] imageFiles = getResources().getStringArray(R.array.Photogallery_1584277079_a2b19f6997_photo_files);
        // Returns "" for an out-of-range index or an empty array entry. Callers test for that
        // value before using the path.
        return (index >= 0 && index < imageFiles.length && !"".equals(imageFiles[index])) ? "Photogallery_1584277079_a2b19f6997/gallery_3" + "/" + imageFiles[index] : "";
    }

    private Intent createShareChooser(int position) {
        if (shareEnabled) {
            Intent sendIntent = createShareIntent(position);
            if (sendIntent != null) {
                return Intent.createChooser(sendIntent, getString(R.string.share_using));
            } else return null;
        } else {
            return null;
        }
    }

    //----------------------------------------------------------------------------------------------

    private void setWallpaper(int position) {
        // Streams the asset straight into WallpaperManager only on SDK levels below GINGERBREAD
        // when WallpaperCompat lacks set-as support. Otherwise it hands off to setAsWallpaper's
        // chooser.
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.supportsSetAs()) {
                final String imagePath = getPhotoPath(position);
                if (imagePath != "") {
                    try {
                        // Set before the write so the broadcast the change triggers finds it true.
                        wallpaperSetPending = true;
                        try (final InputStream istream = getResources().getAssets().open(imagePath)) {
                            final WallpaperManager manager = WallpaperManager.getInstance(this);
                            manager.setStream(istream);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        // Reset so a later wallpaper change made elsewhere does not produce a
                        // success toast.
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setAsWallpaper(position);
            }
        }
    }

    /**
     * Saves a copy of the image under Pictures, resolves its MediaStore content URI, and offers an
     * ACTION_ATTACH_DATA chooser with read and write grants. If no activity handles it, it uses
     * WallpaperCompat's fallback or, failing that, streams the asset directly to WallpaperManager.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            final String imagePath = getPhotoPath(position);
            if (imagePath != "") {
                Uri uri = saveToPictures(position, wallpaperEnabled);
                File destination = new File(uri.getPath());
                // The chooser receives a MediaStore content URI rather than the file path.
                Uri mediaUri = findMediaUri(this, destination);
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK is added to the chooser intent.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e1) {
                        // Reached only when no installed activity accepts the attach-data intent.
                        if (WallpaperCompat.hasFallback()) {
                            WallpaperCompat.showFallback(this);
                        } else {
                            try {
                                if (imagePath != "") {
                                    try {
                                        wallpaperSetPending = true;
                                        try (final InputStream istream = getResources().getAssets().open(imagePath)) {
                                            final WallpaperManager manager = WallpaperManager.getInstance(this);
                                            manager.setStream(istream);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e2) {
                                        wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e3) {
                                // do nothing
                            }
                        }
                    }
                }
            }
        }
    }

    private Uri saveToPictures(int position, boolean isWallpaper) {
        String imagePath = getPhotoPath(position);
        if (imagePath != "") {
            Uri uri = Uri.parse(imagePath);
            if (uri != null) {
                String imageName = uri.getLastPathSegment();
                // Extension with its dot, taken from the last "." in the asset file name.
                String postfix = imageName.substring(imageName.lastIndexOf("."));
                if (isWallpaper) {
                    if (imageName == null || "".equals(imageName)) {
                        imageName = "wallpaper";
                        postfix = ".jpg";
                    } else {
                        postfix = imageName.substring(imageName.lastIndexOf("."));
                        imageName = "wallpaper";
                    }
                } else {
                    if (imageName == null || "".equals(imageName)) {
                        imageName = "image";
                        postfix = ".jpg";
                    }
                }
                final File newDir;
                // From FROYO on, the platform supplies the public Pictures directory; older
                // versions build the same location from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    newDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator +
                            "Saluditos Buenos Días");
                } else {
                    newDir = new File(Environment.getExternalStorageDirectory() + File.separator +
                            "Pictures" + File.separator + "Saluditos Buenos Días");
                }
                if (!newDir.exists()) {
                    // mkdirs also creates any missing parent folders, so the copy below has a
                    // target folder.
                    newDir.mkdirs();
                }
                String directoryPath = newDir.getAbsolutePath();
                String uniqueFileName = null;
                if (directoryPath != null) {
                    // Picks a name not yet present in the folder, so earlier saves are not
                    // overwritten.
                    uniqueFileName = buildUniqueFileName(directoryPath, imageName, postfix);
                }
                final Uri newFileUri;
                File newFile = null;
                if (uniqueFileName != null) {
                    newFileUri = Uri.parse(uniqueFileName);
                    if (newFileUri != null) {
                        newFile = new File(newFileUri.getPath());
                    }
                } else {
                    newFileUri = null;
                }
                if (newFile != null) {
                    try {
                        // On IOException the stack trace is printed and the URI below is still
                        // returned.
                        copyAsset(getResources().getAssets().openFd(imagePath), newFile);
                        // Asks the media scanner to index the new file so it shows up in
                        // galleries.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newFileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return newFileUri;
            } else return null;
        } else return null;
    }

    /**
     * Copies an asset descriptor's bytes to a file in 8 KB buffered chunks. Both streams are
     * closed in finally, input first, and any IOException is printed and rethrown to the caller.
     */
    private static void copyAsset(AssetFileDescriptor fd, File dst)
            throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(fd.createInputStream());
            out = new BufferedOutputStream(
                    new FileOutputStream(dst));
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Finds the MediaStore image row whose DATA column equals the file's absolute path and returns
     * its content URI. If there is none but the file exists, a new row holding just that path is
     * inserted and its URI returned. A missing file gives null. The cursor is closed on every
     * branch.
     */
    private static Uri findMediaUri(Context context, File file) {
        final String path = file.getAbsolutePath();
        final Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{path}, null
        );
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            if (cursor != null) cursor.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            if (cursor != null) cursor.close();
            return null;
        }
    }

    private static String buildUniqueFileName(String dir,
                                              String imageFileNamePrefix, String postfix) {
        String newFileName = imageFileNamePrefix + postfix;
        File file = new File(dir, newFileName);
        int i = 0;
        while (file.exists()) {
            newFileName = imageFileNamePrefix + (++i) + postfix;
            file = new File(dir, newFileName);
        }
        return "file://" + dir + File.separator + newFileName;
    }

    private void setWallpaperWithPermission() {
        // Kept both in a field and in a final local so the anonymous listener below can capture
        // it.
        final int requestCode = permissionRequestCode = 2;

        if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // Used for both dialog buttons; only the positive button asks for the permission.
                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1584277079_a2b19f6997_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                        }
                    }
                };

                // Shown when the user earlier denied the permission, explaining why file saving
                // needs it before asking again.
                showPermissionRationale(getString(R.string.file_save_permission_request), listener);

            } else {

                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);

            }
        } else {
            // Permission is already granted, go ahead
            setWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * Both buttons share one listener, which tells them apart by the which argument.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
    }

    /**
     * For code 2, a grant sets the wallpaper for the page current when the result arrives. An
     * empty result, as on cancellation, or a denial does nothing. Other codes go to the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    setWallpaper(viewPager.getCurrentItem());

                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    //----------------------------------------------------------------------------------------------

    @Override protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override protected boolean isParentReachable() {
        return navigationHelper.isParentReachable(this, "material");
    }

    @Override protected boolean isDetailActivity() {
        return true;
    }

    /**
     * Swaps the two unpinned detail styles for their pinned counterparts and leaves any other
     * style id unchanged.
     */
    @Override protected int getDetailOverridesResId() {
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    @Override protected boolean isToolbarEnabled() {
        return true;
    }

    @Override protected void setContentView() {
        // The layout must contain the pager and contentAdLayout views that onCreate looks up.
        setContentView(R.layout.photo_main);
    }

    @Override public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

//----------------------------------------------------------------------------------------------

    @Override protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1584277079_a2b19f6997_activity_title);
    }

    @Override protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    //----------------------------------------------------------------------------------------------

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1584277079_a2b19f6997_activity_title);

        // After recreation, the saved flag wins, with true when the key is absent. On a fresh
        // start, the flag starts at captionsEnabled. It must be set before the adapter creates
        // fragments, since getItem reads it.
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
        captionHelper = PhotoCaptionHelper.create(this);

        final IntentFilter iFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(wallpaperReceiver, iFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.pager);
        // 16 dp converted to pixels for the current density, e.g. 32 px at density 2.0.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        if (useIndexExtra) {
            int targetIndex = -1;
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The caller may pass "index_position" to open at a given photo; -1 means none was
                // given.
                targetIndex = extras.getInt("index_position", -1);
            }
            if (targetIndex != -1) {
                // can only be set once the pager adapter has been set
                viewPager.setCurrentItem(targetIndex, false);
            }
        }

        // Loads the content banner into the layout's ad container; onDelayedAdLoad repeats this
        // call.
        AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout),
                AdPlacements.CONTENT);
    }

    @Override public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout),
                AdPlacements.CONTENT);
    }

    @Override public void onCreateContextMenu(ContextMenu menu, View v,
                                              ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            // Items are told apart by group id, not item id: group 1 is wallpaper and group 3 is
            // share, matching the switch in onContextItemSelected.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override public boolean onContextItemSelected(MenuItem item) {
        int position = viewPager.getCurrentItem();
        if (position == -1) {
            return super.onContextItemSelected(item);
        } else {
            switch (item.getGroupId()) {
                case 1:
                    // setWallpaperWithPermission reads the pager's current item itself rather than
                    // the position above.
                    if (wallpaperEnabled) setWallpaperWithPermission();
                    return true;
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        // Shares the page that is current when the item is picked.
                        Intent sendIntent = createShareChooser(position);
                        if (sendIntent != null) {
                            startActivity(sendIntent);
                        }
                    }
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        }
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stored under "CaptionState", the key read back in onCreate and
            // onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the same key as onCreate, with the same default of true.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onStop() {
        super.onStop();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy, with the receiver instance registered in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();
    }

}
