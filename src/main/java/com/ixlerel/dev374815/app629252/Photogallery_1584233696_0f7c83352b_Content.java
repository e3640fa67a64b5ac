/*
 * Shows a swipeable gallery of photos bundled as app assets, one fragment per page, with menus to
 * toggle captions, share the current photo or set it as wallpaper. The pager adapter builds pages
 * from three parallel string-array resources (files, titles, captions) and keeps weak references
 * to live fragments so the activity can push caption visibility to every page. Sharing copies the
 * asset into internal storage and exposes it through a file provider. Setting wallpaper first asks
 * for external-storage write permission, then either streams the asset to the wallpaper manager or
 * saves it under Pictures, registers it with the media store and offers an attach-data chooser. A
 * receiver registered in onCreate and unregistered in onDestroy reports success when a wallpaper
 * change arrives while a direct set is pending.
 */
package com.ixlerel.dev374815.app629252;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.widget.LinearLayout;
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

/**
 * Also acts as its own page-change listener, so caption state follows each page as it comes into
 * view during a swipe.
 */
public class Photogallery_1584233696_0f7c83352b_Content extends AndromoActivity
        implements ViewPager.OnPageChangeListener {

    /**
     * Static, so one helper serves every instance of this screen; isParentReachable delegates to
     * it.
     */
    private static AndromoActivity.ParentNavHelper parentNavHelper = new AndromoActivity.ParentNavHelper();

    PhotoViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;

    /**
     * Set to 2 before a storage permission request; the rationale dialog's listener reads it,
     * while the direct request and onRequestPermissionsResult use the literal 2, so the values
     * must stay equal.
     */
    private int permissionRequestCode;
    /**
     * Never changed in this class, so onCreate always looks for the "index_position" extra.
     */
    private boolean restoreIndexFromIntent = true;
    int currentIndex = -1;

    /**
     * Fixed when the instance is built; when false, the wallpaper entry is dropped from both menus
     * and setWallpaperFromAsset does nothing.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    private boolean shareEnabled = true;
    /**
     * Caption state for a fresh launch; when false, the captions item is removed from the options
     * menu.
     */
    private boolean captionsDefault = true;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * True only between starting a direct WallpaperManager.setStream call and either the next
     * wallpaper-changed broadcast or an IOException; it gates the success toast.
     */
    private boolean wallpaperPending = false;

    /**
     * Current caption visibility, saved under "CaptionState" so it survives recreation; toggled by
     * the captions menu item and passed to every page.
     */
    private boolean captionsShown = captionsDefault;
    /**
     * Created in onCreate before the adapter, because getItem hands it to every page it builds.
     */
    private PhotoCaptionHelper captionHelper = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return parentNavHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected int getDetailOverridesResId() {
        // Maps each unpinned detail style to its pinned twin, e.g. UnpinnedNoImage becomes
        // PinnedNoImage; any other style passes through unchanged.
        int result = super.getDetailOverridesResId();
        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            result = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
            result = R.style.DetailOverrides_PinnedNoImage;
        }

        return result;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1584233696_0f7c83352b_activity_title);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Loads the content banner into the same layout that onCreate already filled.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdBannerLoader.loadBanner(this, contentAdLayout, AdPlacements.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Disabled features are removed after inflation rather than hidden, so they leave no menu
        // entry at all.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // Share is added in code rather than from the menu resource and is pinned to the
            // toolbar as an icon.
            MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);

            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions: {
                // The state is flipped once, so the visible page and the off-screen pages all
                // receive the same new value.
                captionsShown = !captionsShown;
                int currentIndex = viewPager.getCurrentItem();
                // The visible page is updated with forced set to true; the loop below passes false
                // for the other pages.
                updateFragmentCaptions(currentIndex, captionsShown, true);
                // Ensure that all off-screen fragments are updated
                for (int index = 0; index < pagerAdapter.getCount(); index++) {
                    // Only pages the adapter still holds weak references to are reached; pages
                    // built later pick up captionsShown from getItem.
                    Fragment fragment = null;
                    WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(index);
                    if (fragmentRef != null) {
                        fragment = fragmentRef.get();
                    }
                    // Skips the current page, handled above, and any reference whose fragment has
                    // been collected or cleared by destroyItem.
                    if (index != currentIndex && fragment != null) {
                        ((PhotoViewerFragment) fragment).setCaptionsVisible(captionsShown, false);
                    }
                }

                return true;
            }
            case R.id.share: {
                // A null chooser means the asset is missing or the copy failed; the tap is still
                // consumed.
                Intent shareChooser = createShareChooser(viewPager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }

                return true;
            }
            case R.id.set_as_wallpaper: {
                // Goes through the permission check, which sets the wallpaper at once if write
                // access is already granted.
                ensureStoragePermission();

                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            // Items are told apart by group id, not item id: 1 is wallpaper and 3 is share,
            // matched in onContextItemSelected.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Reads the pager's current page into a local that shadows the field of the same name.
        int currentIndex = viewPager.getCurrentItem();

        if (currentIndex == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1: {
                // The flags are checked again because the handler keys only on the group id.
                if (wallpaperEnabled) {
                    ensureStoragePermission();
                }
                break;
            }
            case 3: {
                if (shareEnabled) {
                    Intent shareIntent = createShareChooser(currentIndex);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;
            }
            case 2: {

                break;
            }
            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1584233696_0f7c83352b_activity_title);

        // Restores caption state from the saved bundle, defaulting to shown; a fresh launch uses
        // captionsDefault.
        captionsShown = (savedInstanceState != null) ? savedInstanceState.getBoolean("CaptionState", true) : captionsDefault;
        captionHelper = PhotoCaptionHelper.create(this);

        IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the activity's whole life; onDestroy unregisters it, so the two calls
        // must stay paired.
        registerReceiver(wallpaperReceiver, wallpaperIntentFilter);

        // The adapter must exist before setAdapter below, and captionHelper must already be set
        // since pages read it.
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.pager);
        // A 16 dp gap between pages converted to pixels for the screen density, e.g. 32 px at a
        // density of 2.0.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        if (restoreIndexFromIntent) {
            Bundle extras = getIntent().getExtras();
            // The launching screen passes the tapped photo's position; a missing extra or -1
            // leaves the pager on the first page.
            int indexPosition = (extras != null) ? extras.getInt("index_position", -1) : -1;
            if (indexPosition != -1) {
                viewPager.setCurrentItem(indexPosition, false);
            }
        }
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // The same banner placement is loaded again when onDelayedAdLoad runs.
        AdBannerLoader.loadBanner(this, contentAdLayout, AdPlacements.CONTENT);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Same key that onCreate and onRestoreInstanceState read back.
            outState.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the saved caption state before handing the bundle to the superclass.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with registerReceiver in onCreate; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(wallpaperReceiver);
    }

    // From interface ViewPager.OnPageChangeListener: a page was selected
    @Override
    public void onPageSelected(int position) {
        viewPager.currentView = null;
        updateFragmentCaptions(position, captionsShown, false);
    }

    // From interface ViewPager.OnPageChangeListener: the pages are scrolling
    @Override
    public void onPageScrolled(int position, float positionOffset, int offsetPixels) {
        // During a swipe the page at position and the one to its right can both be on screen, so
        // both get the caption state; position + 1 past the last page is filtered out by
        // updateFragmentCaptions.
        updateFragmentCaptions(position, captionsShown, false);
        updateFragmentCaptions(position + 1, captionsShown, false);
    }

    // From interface ViewPager.OnPageChangeListener: the scroll state changed
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Ignores positions outside 0 to count - 1. instantiateItem returns the page the adapter
     * already holds or builds one through getItem, and also refreshes its weak reference.
     */
    private void updateFragmentCaptions(int position, boolean newState, boolean forced) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(newState, forced);
            }
        }
    }

    /**
     * Wraps the send intent in a system chooser titled with share_using; returns null when sharing
     * is off or the send intent cannot be built.
     */
    private Intent createShareChooser(int indexPosition) {
        if (shareEnabled) {
            Intent shareIntent = getShareIntent(indexPosition);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }

        return null;
    }

    /**
     * Copies the asset into the app's internal files directory under a name made of the current
     * time in milliseconds plus the asset's extension, e.g. 12345.jpg, then exposes it through the
     * file provider and grants the receiving app read access to that URI.
     */
    private Intent getShareIntent(int indexPosition) {
        if (!shareEnabled) {
            return null;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        String imagePath = getPhotoAssetPath(indexPosition);
        if (imagePath != "") {
            // The extension keeps its leading dot, so it can be appended straight to the
            // timestamp.
            String newPictureExtension = imagePath.substring(imagePath.lastIndexOf("."));
            String fileName = System.currentTimeMillis() + newPictureExtension;
            File sharedFile = new File(getFilesDir(), fileName);
            try {
                try (InputStream is = getAssets().open(imagePath);
                     FileOutputStream out = new FileOutputStream(sharedFile)) {
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    // Copies in 1 KB chunks until the read returns end of stream or zero bytes;
                    // try-with-resources closes both streams.
                    while ((bytesRead = is.read(buffer, 0, buffer.length)) > 0)
                        out.write(buffer, 0, bytesRead);
                }
                // The authority is the package name with ".provider" appended and must match the
                // provider declared for the app; any failure here lands in the catch below.
                Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", sharedFile);

                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                return shareIntent;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }

    private Uri saveImageToPictures(int indexPosition, boolean addWallpaperFileName) {
        Uri imageUri = null;

        String assetPath = getPhotoAssetPath(indexPosition);
        if (assetPath != "") {
            // The asset path is parsed only to take its last segment, the file name.
            imageUri = Uri.parse(assetPath);
            if (imageUri != null) {
                String imageFileName;
                String imageExtension;

                String lastPathSegment = imageUri.getLastPathSegment();
                imageFileName = lastPathSegment;
                imageExtension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));

                if (addWallpaperFileName) {
                    if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                        imageExtension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                    } else {
                        imageExtension = ".jpg";
                    }

                    imageFileName = "wallpaper";
                } else {
                    if (lastPathSegment == null || "".equals(lastPathSegment)) {
                        imageFileName = "image";
                        imageExtension = ".jpg";
                    }
                }

                File destinationFolder;
                // The public Pictures API exists from API 8; older systems get the same path built
                // by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destinationFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Saluditos Buenos D\u00edas");
                } else {
                    destinationFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Saluditos Buenos D\u00edas");
                }

                if (!destinationFolder.exists())
                    destinationFolder.mkdirs();

                String destinationPath = destinationFolder.getAbsolutePath();
                if (destinationPath != null) {
                    destinationPath = uniqueFileName(destinationPath, imageFileName, imageExtension);
                }
                imageUri = null;
                File newFile = null;
                if (destinationPath != null) {
                    imageUri = Uri.parse(destinationPath);
                    if (imageUri != null) {
                        newFile = new File(imageUri.getPath());
                    }
                }

                if (newFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package; a
                        // compressed asset throws here and is caught below.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), newFile);
                        // The scan broadcast lets the media store index the new file, so
                        // getMediaStoreUri can later find it by path.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(imageUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return imageUri;
    }

    /**
     * Sets the wallpaper for the current page once WRITE_EXTERNAL_STORAGE is held; otherwise
     * requests it, first showing a rationale dialog when the system says one should be shown. The
     * answer arrives in onRequestPermissionsResult under code 2.
     */
    private void ensureStoragePermission() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat
                    .shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK and Cancel share this listener; only OK triggers the request, Cancel
                        // just closes the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat
                                    .requestPermissions(Photogallery_1584233696_0f7c83352b_Content.this,
                                            new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                            permissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat
                        .requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                2);
            }
        } else {
            setWallpaperFromAsset(viewPager.getCurrentItem());
        }
    }

    /**
     * One listener serves both buttons, so it must check which button was pressed.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // Only code 2 belongs to this screen; any other result goes to the superclass.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result array means the request was interrupted; a denial does nothing further.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setWallpaperFromAsset(viewPager.getCurrentItem());
        }
    }

    /**
     * Chooses the route: on systems older than API 9 without set-as support, the asset is streamed
     * straight into WallpaperManager; otherwise setWallpaperViaIntent takes over.
     */
    private void setWallpaperFromAsset(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.supportsSetAs()) {
                final String imageAssetPath = getPhotoAssetPath(position);
                if (imageAssetPath != "") {
                    try {
                        // Set before setStream so the wallpaper-changed broadcast that follows
                        // shows the success toast; cleared on failure so no toast appears later.
                        wallpaperPending = true;
                        try (InputStream is = getResources().getAssets().open(imageAssetPath)) {
                            WallpaperManager wm = WallpaperManager.getInstance(this);
                            wm.setStream(is);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setWallpaperViaIntent(position);
            }
        }
    }

    /**
     * Saves the asset as a numbered "wallpaper" file, finds or creates its media store entry and
     * sends ACTION_ATTACH_DATA through a chooser so the user picks the app that applies it. If no
     * activity handles the chooser, WallpaperCompat's fallback is shown when it has one; otherwise
     * the asset is streamed directly into WallpaperManager.
     */
    private void setWallpaperViaIntent(final int position) {
        if (wallpaperEnabled) {
            final String imageAssetPath = getPhotoAssetPath(position);
            if (imageAssetPath != "") {
                // wallpaperEnabled is true on this path, so the file is saved under the
                // "wallpaper" base name.
                Uri tempImageUri = saveImageToPictures(position, wallpaperEnabled);
                File tempImageFile = new File(tempImageUri.getPath());
                // A content URI is passed because the receiving app gets read and write grants on
                // it through the flags below.
                Uri contentUri = getMediaStoreUri(this, tempImageFile);
                if (contentUri != null) {
                    Intent showAttachDataIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    showAttachDataIntent.setDataAndType(contentUri, "image/*");
                    showAttachDataIntent.putExtra("mimeType", "image/*");
                    showAttachDataIntent.addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent
                                    .FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(showAttachDataIntent,
                            getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperCompat.hasFallback()) {
                            WallpaperCompat.showFallback(this);
                        } else {
                            try {
                                if (imageAssetPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        try (InputStream is = getResources().getAssets().open(imageAssetPath)) {
                                            WallpaperManager wm = WallpaperManager.getInstance(this);
                                            wm.setStream(is);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ioException) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                // the wallpaper is left unchanged
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the image row whose DATA column equals the file's absolute path and returns its
     * content URI, e.g. _ID 42 gives the external images URI with /42 appended. When no row
     * matches but the file exists, inserts a row holding just the path; when the file is missing,
     * returns null. The cursor is closed on every branch.
     */
    private static Uri getMediaStoreUri(Context context, File imageFile) {
        final String path = imageFile.getAbsolutePath();
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.ImageColumns._ID },
                MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[]{ path }, null);
        // Only the first matching row is used if several share the path.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (imageFile.exists()) {
            if (cursor != null) cursor.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATA, path);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            if (cursor != null) cursor.close();
            return null;
        }
    }

    /**
     * Maps a page to its asset path under the gallery folder; out-of-range positions and empty
     * entries yield "", which callers test before using the path.
     */
    private String getPhotoAssetPath(int position) {
        String[] files = getResources().getStringArray(R.array
                .Photogallery_1584233696_0f7c83352b_photo_files);
        return (position >= 0 && position < files.length && !"".equals(files[position])) ? "Photogallery_1584233696_0f7c83352b/gallery_4/" + files[position] : "";
    }

    private static String uniqueFileName(String fullDir, String baseName, String ext) {
        String name = baseName + ext;
        File file = new File(fullDir, name);
        int i = 0;
        while (file.exists()) {
            i++;
            name = baseName + i + ext;
            file = new File(fullDir, name);
        }
        return "file://" + fullDir + File.separator + name;
    }

    /**
     * Copies through 8 KB buffered streams; read and close errors are printed and rethrown, so the
     * caller's catch still sees them. The input is closed before the output.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor,
            File destinationFile)
            throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buff = new byte[8192];
            int len;
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));

            while ((len = in.read(buff)) != -1) {
                out.write(buff, 0, len);
            }
        } catch (final IOException e) {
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
            } catch (final IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * FragmentStatePagerAdapter can drop and recreate fragments, so each page is rebuilt from
     * resources by index and the live ones are tracked by position.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Weak references let the activity reach live pages without keeping destroyed ones alive;
         * destroyItem empties an entry rather than removing it.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            // files, titles and captions are parallel arrays, so titles and captions need at least
            // as many entries as files, whose length sets getCount. Each page gets the current
            // captionsShown and the shared captionHelper.
            Resources res = getResources();
            if (res == null) {
                return null;
            }

            String[] files
                    = res.getStringArray(R.array.Photogallery_1584233696_0f7c83352b_photo_files);
            String[] titles
                    = res.getStringArray(R.array.Photogallery_1584233696_0f7c83352b_photo_titles);
            String[] captions = res
                    .getStringArray(R.array.Photogallery_1584233696_0f7c83352b_photo_captions);
            if (files == null || titles == null || captions == null) {
                return null;
            }

            return PhotoViewerFragment
                    .newInstance("Photogallery_1584233696_0f7c83352b/gallery_4/" + files[index],
                            titles[index], captions[index], captionsShown, captionHelper);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment already held for the position or builds one
            // through getItem; any old reference is cleared and replaced so the map points to the
            // current instance.
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;
                WeakReference<Fragment> fr = fragmentRefs.get(position);
                if (fr != null) {
                    fr.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The map entry stays but its reference is emptied, so loops over fragmentRefs see a
            // null fragment for this position.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fr = fragmentRefs.get(position);
            if (fr != null) {
                fr.clear();
            }
        }

        @Override
        public int getCount() {
            // Reads the resource on each call; the page count equals the number of file entries,
            // empty ones included.
            String[] files = getResources()
                    .getStringArray(R.array.Photogallery_1584233696_0f7c83352b_photo_files);
            return files.length;
        }
    }

    /**
     * Fires on every system wallpaper change, but reports success only when this screen's direct
     * setStream call has set wallpaperPending, then clears the flag so one change gives one toast.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                        .show();
                wallpaperPending = false;
            }
        }
    }
}
