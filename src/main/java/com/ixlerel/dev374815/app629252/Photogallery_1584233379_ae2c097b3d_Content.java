/*
 * Shows a swipeable gallery of photos bundled as app assets, one fragment per page, with menu and
 * long-press actions to toggle captions, share the current photo or set it as wallpaper. The photo
 * list comes from a string array of asset file names. PhotoPagerAdapter builds a
 * PhotoViewerFragment for each position and keeps weak references to them, so caption changes can
 * be pushed to pages that are still alive. Sharing copies the asset into app-private storage and
 * hands it out through a FileProvider URI. Setting a wallpaper first passes the write-storage
 * permission check, then either exports the photo to the public Pictures folder and offers a "set
 * as" chooser, or streams the asset straight into WallpaperManager, with a broadcast receiver
 * confirming the change.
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
import android.content.res.AssetManager;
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
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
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

public class Photogallery_1584233379_ae2c097b3d_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so one helper is shared by every instance of this screen; isParentReachable only
     * delegates to it.
     */
    private static AndromoActivity.ParentNavHelper parentNavHelper = new AndromoActivity.ParentNavHelper();

    @Override
    protected boolean isParentReachable() {
        return parentNavHelper.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The parent class names come from a resource array, so the up-navigation target is set in
        // resources rather than in code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult; both
     * permission request paths end up using this value.
     */
    private static final int MEDIA_STORE_PERMISSION_REQUEST_CODE = 2;

    int selectedIndex = -1;
    /**
     * Always true here, so onCreate always looks for a starting index in the launching intent.
     */
    private boolean restoreIndexFromIntent = true;

    /**
     * Read once when the activity is constructed; when false, the wallpaper menu and context items
     * are left out and both wallpaper methods do nothing.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    private boolean shareEnabled = true;
    /**
     * Also decides whether the captions toggle exists: with false, onCreateOptionsMenu removes the
     * item and captions start hidden.
     */
    private boolean captionsDefault = true;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
    /**
     * Set true only just before WallpaperManager.setStream, so the receiver shows its toast only
     * for changes this screen made directly, not for changes made through the chooser.
     */
    private boolean wallpaperPending = false;
    /**
     * Set from the constant in requestStoragePermission and read later by the rationale dialog's
     * click listener.
     */
    private int permissionRequestCode;

    /**
     * Caption visibility shared by all pages; new fragments are created with it, and it survives
     * recreation under the "CaptionState" key.
     */
    private boolean captionsShown = captionsDefault;
    /**
     * Created in onCreate and handed to each fragment that getItem builds.
     */
    private PhotoCaptionHelper captionHelper = null;

    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1584233379_ae2c097b3d_activity_title);

        // A saved state wins over the default; a bundle without the key falls back to true.
        captionsShown = (savedInstanceState != null) ?
                savedInstanceState.getBoolean("CaptionState", true) :
                captionsDefault;
        captionHelper = PhotoCaptionHelper.create(this);

        /* listen to wallpaper change broadcast */
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with the unregisterReceiver call in onDestroy, so the receiver lives as long as
        // the activity.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        /* set up adapter */
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        /* set up viewpager */
        pager = findViewById(R.id.pager);
        // Converts 16 dp to pixels for the gap between pages; at a density of 2.0 this gives 32.0,
        // truncated to 32 px on the next line.
        float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin((int) margin);
        pager.setAdapter(pagerAdapter);
        // The activity receives the page events itself, and they drive updateFragment.
        pager.setOnPageChangeListener(this);

        if (restoreIndexFromIntent) {
            /* a child activity requested to load photo_main from a specific index */
            Bundle extras = getIntent().getExtras();
            int index = -1;
            if (extras != null) {
                // A missing extra yields -1, which leaves the pager on its default first page.
                index = extras.getInt("index_position", -1);
            }
            if (index != -1) {
                // false jumps to the page directly, without a scroll animation.
                pager.setCurrentItem(index, false);
            }
        }

        AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected int getDetailOverridesResId() {
        /* detail pages always use the pinned variant of the parent's style */
        int returnId = super.getDetailOverridesResId();
        // Example: a parent using the unpinned background-image style gets the pinned
        // background-image style here; any other style id is returned unchanged.
        if (returnId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            returnId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (returnId == R.style.DetailOverrides_UnpinnedNoImage) {
            returnId = R.style.DetailOverrides_PinnedNoImage;
        }
        return returnId;
    }

    /**
     * Listens for the system wallpaper-changed broadcast. It shows the success toast only while a
     * direct setStream call from this screen is pending, then clears the flag so later changes
     * made by other apps stay silent.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        /* make sure the wallpaper changed receiver is unregistered */
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        /* Inflate the menu; this adds items to the action bar if it is present. */
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // Items are removed after inflation, so one menu resource serves every configuration.
            if (!captionsDefault) {
                menu.removeItem(R.id.captions); /* removing by id to make sure the correct one is removed */
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper); /* removing by id to make sure the correct one is removed */
            }
        }
        /* setup share action */
        if (shareEnabled) {
            // Share is added in code instead of being inflated, and is always shown in the action
            // bar with its own icon.
            MenuItem share = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (share != null) {
                share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                share.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                // The chooser is null when the asset path is empty or the copy fails; then nothing
                // starts, but the item still counts as handled.
                Intent share = createShareChooser(pager.getCurrentItem());
                if (share != null) {
                    startActivity(share);
                }
                return true;

            case R.id.set_as_wallpaper:
                // The permission check comes first; the wallpaper is applied either right there or
                // later in onRequestPermissionsResult.
                requestStoragePermission();
                return true;

            case R.id.captions:
                /* inverse captionShown state and update the UI */
                captionsShown = !captionsShown;

                /* update current fragment */
                int currentPosition = pager.getCurrentItem();
                // The visible page is updated with manual=true; the loop below updates the other
                // live pages with manual=false.
                updateFragment(currentPosition, captionsShown, true);

                /* check each cached fragment and toggle the captions for it */
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment cached = null;
                    // Only pages whose fragments can still be reached through the weak cache are
                    // updated; pages created later get captionsShown in getItem.
                    WeakReference<Fragment> reference = pagerAdapter.fragmentCache.get(i);
                    if (reference != null) {
                        cached = reference.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if ((i != currentPosition) && (fragment != null)) {
                        fragment.setCaptionsVisible(captionsShown, false);
                    }
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        /* setup context menu for options specific to this activity */
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            // Every item uses id 0, so onContextItemSelected tells the actions apart by group id:
            // 1 is wallpaper and 3 is share.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int pos = pager.getCurrentItem();
        // A position of -1 passes the item to the superclass without handling it.
        if (pos != -1) {
            switch (item.getGroupId()) {
                case 1: // action: apply wallpaper
                    if (wallpaperEnabled) {
                        requestStoragePermission();
                    }
                    break;

                // Group 2 is never added here; it is accepted and consumed without any action.
                case 2: // no action for this group
                    break;

                case 3: /* action: share */
                    if (shareEnabled) {
                        Intent shareIntent = createShareChooser(pos);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;

                default:
                    // Groups this screen did not add are passed on to the superclass.
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Copies the asset into app-private storage, since assets packed in the APK have no file path
     * another app can read, then wraps the copy in a FileProvider content URI.
     */
    private Intent buildShareIntent(int pos) {
        if (shareEnabled) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            Uri photoShareUri;

            String imgPath = getPhotoAssetPath(pos);
            if (imgPath != "") {
                // The extension is kept from the asset name. For example, ".../photo.png" at a
                // clock value of 12345 ms gives "12345.png", so each share writes a new file.
                String ext = imgPath.substring(imgPath.lastIndexOf("."));
                String fileName = System.currentTimeMillis() + ext;

                File sharedFile = new File(getFilesDir(), fileName);
                try {
                    try (InputStream is = getAssets().open(imgPath);
                         FileOutputStream out = new FileOutputStream(sharedFile)) {
                        // Copies in 1 KB chunks; the loop ends when read no longer returns a
                        // positive count.
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = is.read(buf, 0, buf.length)) > 0) {
                            out.write(buf, 0, len);
                        }
                    }

                    // The authority is the package name plus ".provider". It has to match a
                    // FileProvider declared for the app, or getUriForFile throws and the catch
                    // below returns null.
                    photoShareUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", sharedFile);
                    // Lets the receiving app read the content URI without holding any storage
                    // permission of its own.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoShareUri);

                    return shareIntent;
                } catch (Exception e) {
                    // Any failure during the copy or URI creation yields null, which callers treat
                    // as nothing to share.
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Wraps the share intent in a system chooser titled with share_using; returns null whenever
     * buildShareIntent does.
     */
    private Intent createShareChooser(int pos) {
        if (shareEnabled) {
            Intent shareIntent = buildShareIntent(pos);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int offsetPixels) {
        /* prepopulate fragments to the right with captions */
        updateFragment(position, captionsShown, false);
        // While a drag is in progress, the page to the right is prepared too, so its captions
        // already match when it slides in; position + 1 past the last page is ignored by the range
        // check in updateFragment.
        updateFragment(position + 1, captionsShown, false);
    }

    @Override
    public void onPageSelected(int position) {
        // Resets the pager's currentView on every page change before the newly selected page's
        // captions are synced.
        pager.currentView = null;
        updateFragment(position, captionsShown, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the same key that onSaveInstanceState writes, with true when it is absent.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Stored after super so it sits in the same bundle that onCreate and
            // onRestoreInstanceState read back.
            savedInstanceState.putBoolean("CaptionState", captionsShown);
        }
    }

    /**
     * FragmentStatePagerAdapter saves and destroys off-screen fragments, so fragmentCache holds
     * only weak references. Entries are cleared rather than removed, so a key may map to an empty
     * reference.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            /* keep a weak reference to the created fragment */
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;
                WeakReference<Fragment> fragReference = fragmentCache.get(position);
                if (fragReference != null) {
                    // Any earlier reference for this position is cleared before it is replaced.
                    fragReference.clear();
                }
                fragmentCache.put(position, new WeakReference<Fragment>(fragment));
            }
            return object;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            /* remove reference to destroyed fragment */
            super.destroyItem(container, position, object);
            // Clearing instead of removing leaves the key in the map, so readers must treat a null
            // get() as having no fragment.
            WeakReference<Fragment> reference = fragmentCache.get(position);
            if (reference != null) {
                reference.clear();
            }
        }

        @Override
        public final int getCount() {
            // The array is read on each call, so the count always equals the length of
            // photo_files.
            Resources res = getResources();
            /* each photo String array should have the same number of items */
            String[] fileList = res.getStringArray(R.array.Photogallery_1584233379_ae2c097b3d_photo_files);
            return fileList.length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources res = getResources();
            if (res == null) return null;
            String[] fileList = res.getStringArray(R.array.Photogallery_1584233379_ae2c097b3d_photo_files);
            String[] titleList = res.getStringArray(R.array.Photogallery_1584233379_ae2c097b3d_photo_titles);
            String[] captionList = res.getStringArray(R.array.Photogallery_1584233379_ae2c097b3d_photo_captions);

            if ((fileList == null) || (titleList == null) || (captionList == null)) return null;

            // The same fixed asset folder prefix is built in getPhotoAssetPath, so the two must
            // change together.
            String imagePath = "Photogallery_1584233379_ae2c097b3d/gallery_2/" + fileList[position];
            String title = titleList[position];
            String caption = captionList[position];
            // New fragments take the current captionsShown, so pages created after a toggle
            // already match it.
            return PhotoViewerFragment.newInstance(imagePath, title, caption, captionsShown, captionHelper);
        }
    }

    private void updateFragment(int position, boolean captionsVisible, boolean manual) {
        // The range check turns out-of-range positions, such as position + 1 on the last page,
        // into a no-op.
        if ((position < 0) || (position >= pagerAdapter.getCount())) {
            return;
        }
        /* grab reference to fragment and update its captions */
        PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
        if (fragment != null) {
            fragment.setCaptionsVisible(captionsVisible, manual);
        }
    }

    /**
     * Takes an android.content.res.AssetFileDescriptor and copies the file to the destination file location
     *
     * @param fd Android AssetFileDescriptor to copy from
     * @param dst File where the contents should be copied to
     */
    private static void copyAssetToFile(AssetFileDescriptor fd, File dst) throws IOException {
        InputStream fis = null;
        OutputStream fos = null;
        try {
            // Copies 8 KB at a time through buffered streams; read returns -1 at end of stream.
            byte[] buf = new byte[8192];
            fis = new BufferedInputStream(fd.createInputStream());
            fos = new BufferedOutputStream(new FileOutputStream(dst));
            int len;
            while ((len = fis.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
        } catch(IOException e) {
            e.printStackTrace();
            // The exception is logged and then rethrown, so the caller decides how to handle a
            // failed copy.
            throw(e);
        } finally {
            // Both streams are closed in finally, whether the copy finished or threw.
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch(IOException e) {
                e.printStackTrace();
                throw(e);
            }
        }
    }

    private static Uri findOrInsertMediaUri(Context context, File imageFile)
    {
        String imagePath = imageFile.getAbsolutePath();
        // Looks the file up in the MediaStore images table by matching its absolute path against
        // the DATA column.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { imagePath }, null);

        if (cursor != null && cursor.moveToFirst()) {
            // Example: a matching row with _ID 42 yields EXTERNAL_CONTENT_URI with "/42" appended.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

        } else {
            if (cursor != null) cursor.close();
            // When no row matches, a new one is inserted only if the file exists on disk;
            // otherwise null tells the caller there is nothing to offer.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, imagePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values);
            }
            else return null;
        }
    }

    private static String uniqueFileUri(String basePath, String baseFileName, String ext) {
        String newFileName = baseFileName + ext;
        File file = new File(basePath, newFileName);
        int i = 0;
        while (file.exists()) {
            i = i + 1;
            newFileName = baseFileName + i + ext;
            file = new File(basePath, newFileName);
        }
        return "file://" + basePath + File.separator + newFileName;
    }

    private Uri exportToPictures(int position, boolean isWallpaperExport) {
        Uri returnUri = null;

        String assetPath = getPhotoAssetPath(position);
        if (assetPath != "") {
            Uri photoUri = Uri.parse(assetPath);
            if (photoUri != null) {
                // The last path segment of the asset path is the file name, so ".../sunset.png"
                // gives "sunset.png" and the extension ".png".
                String fileName = photoUri.getLastPathSegment();
                String ext = fileName.substring(fileName.lastIndexOf("."));
                // Wallpaper exports keep the extension but are renamed to "wallpaper", so repeated
                // exports become wallpaper.png, wallpaper1.png and so on through uniqueFileUri.
                if (isWallpaperExport) {
                    if (null == fileName || "".equals(fileName)) {
                        fileName = "wallpaper";
                        ext = ".jpg";
                    } else {
                        ext = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if (null == fileName || "".equals(fileName)) {
                        fileName = "image";
                        ext = ".jpg";
                    }
                }

                /* save wallpaper: prepare folder */
                File saveDir;
                // From API 8 on, the public Pictures directory is used; older versions build a
                // path of the same shape by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    /* Android 2.2 and up */
                    saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Saluditos Buenos D\u00edas");
                } else {
                    /* older APIs */
                    saveDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Saluditos Buenos D\u00edas");
                }

                /* create save folder - if necessary */
                if (!saveDir.exists()) {
                    // mkdirs also creates any missing parent folders.
                    saveDir.mkdirs();
                }
                /* save wallpaper: save to disk */
                String photoStoragePath = saveDir.getAbsolutePath();
                String photoStorageUri = null;
                if (photoStoragePath != null) {
                    photoStorageUri = uniqueFileUri(photoStoragePath, fileName, ext);
                }

                File out = null;
                if (photoStorageUri != null) {
                    returnUri = Uri.parse(photoStorageUri);
                    if (returnUri != null) {
                        out = new File(returnUri.getPath());
                    }
                }

                if (out != null) {
                    try {
                        AssetFileDescriptor assetFd = getResources().getAssets().openFd(assetPath);
                        // After the copy, the media scanner broadcast lets MediaStore and gallery
                        // apps pick up the new file.
                        copyAssetToFile(assetFd, out);
                        /* notify media store of new asset */
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, returnUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return returnUri;
    }

    /**
     * sets the photo at the given position as wallpaper, directly or through a chooser
     */
    private void applyWallpaper(int position) {
        if (wallpaperEnabled) {
            // From Gingerbread on, or whenever WallpaperCompat allows "set as", the photo goes
            // through the chooser; only older devices without that support call WallpaperManager
            // directly.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperCompat.supportsSetAs()) {
                setWallpaperViaChooser(position);
            } else {
                /* older APIs: set the wallpaper directly */
                String imgPath = getPhotoAssetPath(position);
                if (imgPath != "") {
                    try {
                        // Set before setStream so the wallpaper-changed broadcast shows the
                        // success toast; it is reset on failure so a later unrelated change shows
                        // nothing.
                        wallpaperPending = true;

                        AssetManager assetManager = getResources().getAssets();

                        // try-with-resources closes the asset stream once setStream has read it.
                        try (InputStream inputStream = assetManager.open(imgPath)) {
                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                            wallpaperManager.setStream(inputStream);
                        }

                        getActivityTitleForAnalytics();
                    } catch (IOException ex) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private void requestStoragePermission() {
        permissionRequestCode = MEDIA_STORE_PERMISSION_REQUEST_CODE;
        // Write access is needed because the chooser path exports the photo to shared Pictures
        // storage.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user and request the permission
                // once the user has confirmed it.
                showPermissionDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both dialog buttons share this listener; only OK triggers the system
                        // request, and cancel does nothing.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1584233379_ae2c097b3d_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }
                });
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MEDIA_STORE_PERMISSION_REQUEST_CODE);
            }
        } else {
            // Permission has already been granted
            applyWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * exports the photo and lets the user pick an app to set it with
     */
    private void setWallpaperViaChooser(int position) {
        if (wallpaperEnabled) {
            String imgPath = getPhotoAssetPath(position);
            if (imgPath != "") {
                // Exporting gives the photo a real file that MediaStore can index, and the
                // resulting content URI is what the receiving app gets.
                Uri pictureUri = exportToPictures(position, wallpaperEnabled);
                Uri mediaStoreUri = findOrInsertMediaUri(this, new File(pictureUri.getPath()));
                if (mediaStoreUri != null) {
                    // ACTION_ATTACH_DATA with an image type is the platform's "set as" action,
                    // which wallpaper and similar apps answer.
                    Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAs.setDataAndType(mediaStoreUri, "image/*");
                    setAs.putExtra("mimeType", "image/*");
                    // Grants the chosen app access to the MediaStore URI without it needing its
                    // own storage permission.
                    setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(setAs, getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // When no app handles the chooser, WallpaperCompat's fallback is
                        // preferred; without one, the asset is streamed straight into
                        // WallpaperManager, as in the older-API branch of applyWallpaper.
                        if (WallpaperCompat.hasFallback()) {
                            WallpaperCompat.showFallback(Photogallery_1584233379_ae2c097b3d_Content.this);
                        } else {
                            try {
                                if (imgPath != "") {
                                    try {
                                        // Same pending-flag handling as in applyWallpaper: set
                                        // before setStream and cleared again on failure.
                                        wallpaperPending = true;

                                        AssetManager assetManager = getResources().getAssets();

                                        try (InputStream inputStream = assetManager.open(imgPath)) {
                                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(Photogallery_1584233379_ae2c097b3d_Content.this);
                                            wallpaperManager.setStream(inputStream);
                                        }

                                        getActivityTitleForAnalytics();
                                    } catch (IOException ex) {
                                        wallpaperPending = false;
                                        Toast.makeText(Photogallery_1584233379_ae2c097b3d_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                // A null pointer in this direct path ends the method silently,
                                // with no message.
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * show dialog informing user that we need file to disk permission for wallpaper feature
     */
    private void showPermissionDialog(String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Both buttons get the same listener, so the listener has to check which button was
        // pressed.
        builder.setMessage(message).setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create().show();
    }

    private String getPhotoAssetPath(int position) {
        String[] fileList = getResources().getStringArray(R.array.Photogallery_1584233379_ae2c097b3d_photo_files);
        // Returns "" for out-of-range positions or empty entries, and callers check for "" before
        // using the path.
        if ((position >= 0) && (position < fileList.length) && (!"".equals(fileList[position]))) {
            return "Photogallery_1584233379_ae2c097b3d/gallery_2/" + fileList[position];
        }
        return "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MEDIA_STORE_PERMISSION_REQUEST_CODE:
                // Only the first result is checked, since only one permission is requested; a
                // denial or an empty result does nothing.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    applyWallpaper(pager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // The activity title string is reused as the analytics name.
        return getString(R.string.Photogallery_1584233379_ae2c097b3d_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // Supplies the photo_main layout, which must contain the pager and contentAdLayout views
        // that onCreate looks up.
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads the content banner again, into the same layout slot as in onCreate, when a delayed
        // ad load is signalled.
        AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
