/*
 * Shows a swipeable gallery of images bundled as assets, one page fragment per photo, with
 * captions that can be toggled and options to share a photo or set it as wallpaper. The pager
 * adapter reads file names, titles and captions from three parallel string arrays by position. It
 * keeps weak references to its live page fragments so the caption toggle can reach pages other
 * than the current one. Sharing copies the asset into app-private storage and hands it out through
 * a FileProvider content Uri. Setting a wallpaper first checks the storage write permission, then
 * either streams the asset to WallpaperManager or exports it to public Pictures storage and opens
 * a "set as" chooser. A broadcast receiver, registered in onCreate and unregistered in onDestroy,
 * confirms only wallpaper changes started here.
 */
package com.ixlerel.dev374815.app629252;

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
 * Implements ViewPager.OnPageChangeListener so that page selection and scrolling keep each page's
 * caption visibility in step with the shared captionState flag.
 */
public class Photogallery_1584233073_ea890f49a7_Content extends AndromoActivity implements ViewPager.OnPageChangeListener
{
    // setting
    private boolean useIntentIndex = true;
    /**
     * Fixed when the activity is constructed; when false, the wallpaper menu entries are not
     * shown, and applyWallpaper and launchSetAsIntent do nothing.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    private boolean shareEnabled = true;
    /**
     * Seeds captionState on a fresh launch, and when false onCreateOptionsMenu removes the
     * captions toggle entirely.
     */
    private boolean captionsEnabledByDefault = true;

    // context menu
    private static final int WALLPAPER_OPTION = 0;
    /**
     * Context-menu item ids; onContextItemSelected tells entries apart by their group id (1 for
     * wallpaper, 3 for share), not by these ids.
     */
    private static final int SHARE_OPTION = 0;

    // wallpaper
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
    /**
     * Set to true just before a direct WallpaperManager.setStream call and back to false on
     * IOException or after one confirmation toast, so the receiver only reacts to changes this
     * activity started.
     */
    private boolean wallpaperPending = false;

    // viewer
    int currentPosition = -1;
    /**
     * Shared caption visibility flag, handed to every page fragment when it is created and saved
     * under "CaptionState"; a restored bundle that lacks the key yields true.
     */
    private boolean captionState = captionsEnabledByDefault;
    /**
     * Created in onCreate before the adapter exists, so every fragment built by getItem receives a
     * non-null helper.
     */
    private PhotoCaptionHelper captionHelper = null;
    PhotoViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;

    /**
     * Static, so one helper is shared by every instance of this activity; it is used only by
     * isParentReachable.
     */
    private static ParentNavHelper navigationHelper = new ParentNavHelper();

    // permissions
    private int permissionRequestCode;
    /**
     * onRequestPermissionsResult matches this code to resume applyWallpaper for the current page
     * once the write permission is granted.
     */
    private static final int WALLPAPER_PERMISSION_REQUEST_CODE = 2;

    final class WallpaperChangedReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // ACTION_WALLPAPER_CHANGED arrives for any wallpaper change on the device, so the
            // pending flag limits the toast to changes started here; clearing it means a later
            // external change stays silent.
            if (wallpaperPending)
            {
                Toast.makeText(context,
                              R.string.wallpaper_set_successfully,
                              Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * Maps each page position to a weak reference to its fragment, so the map never keeps a
         * destroyed page alive. The captions menu action walks it to update pages the adapter
         * still holds.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        /**
         * Builds the page for a position by reading the same index from all three arrays. The
         * title and caption arrays therefore need at least as many entries as the file array.
         * Returns null when resources or any array is unavailable.
         */
        @Override
        public final Fragment getItem(int position)
        {
            Resources res = getResources();

            if (res != null)
            {
                final String[] photoFiles = res.getStringArray(R.array.Photogallery_1584233073_ea890f49a7_photo_files);
                final String[] photoTitles = res.getStringArray(R.array.Photogallery_1584233073_ea890f49a7_photo_titles);
                final String[] photoCaption = res.getStringArray(R.array.Photogallery_1584233073_ea890f49a7_photo_captions);

                if (photoFiles != null && photoTitles != null && photoCaption != null)
                {
                    // Asset paths are relative to the assets root; a file entry "a.jpg" becomes
                    // "Photogallery_1584233073_ea890f49a7/gallery_1/a.jpg". This is the same
                    // prefix getPhotoAssetPath uses.
                    final String photoFile = "Photogallery_1584233073_ea890f49a7/gallery_1/" + photoFiles[position];
                    final String photoTitle = photoTitles[position];
                    final String photoCaptionText = photoCaption[position];

                    // captionState is read at creation time, so a page first built after a caption
                    // toggle already starts in the current state.
                    return PhotoViewerFragment.newInstance(photoFile,
                                                 photoTitle, photoCaptionText,
                                                 captionState, captionHelper);
                }
            }

            return null;
        }

        @Override
        public final int getCount()
        {
            // The page count is the length of the photo file array, which is read again on every
            // call.
            return getResources().getStringArray(R.array.Photogallery_1584233073_ea890f49a7_photo_files).length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position)
        {
            // The superclass returns the fragment it already holds for this position, or else
            // creates one through getItem. Either way, a fresh weak reference is recorded below.
            Object result = super.instantiateItem(container, position);

            if (result != null)
            {
                PhotoViewerFragment fragment = (PhotoViewerFragment) result;
                WeakReference<Fragment> weakReference = fragmentRefs.get(position);

                if (weakReference != null)
                {
                    // The previous reference is cleared before being replaced, so no stale
                    // reference to an older fragment remains reachable from this position.
                    weakReference.clear();
                }

                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return result;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object)
        {
            super.destroyItem(container, position, object);

            // The map entry stays after destroyItem, but its reference is cleared; later lookups
            // get a reference whose get() returns null, and the caption loop skips those pages.
            WeakReference<Fragment> weakReference = fragmentRefs.get(position);

            if (weakReference != null)
            {
                weakReference.clear();
            }
        }
    }

    /**
     * Fetches the fragment through instantiateItem rather than getItem, so an existing page is
     * reused. The bounds check ignores -1 and the position past the last page that onPageScrolled
     * can pass. For example, with 5 pages, position 5 is skipped.
     */
    private void updateFragmentCaptions(int changedPosition, boolean state, boolean animated)
    {
        if (changedPosition >= 0 && changedPosition < pagerAdapter.getCount())
        {
            Object object = pagerAdapter.instantiateItem(viewPager, changedPosition);

            if (object != null)
            {
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;
                fragment.setCaptionsVisible(state, animated);
            }
        }
    }

    private Uri exportPhoto(final int position, boolean wallpaper)
    {
        File exportedFile = null;
        String photoFile = getPhotoAssetPath(position);

        if (photoFile != "")
        {
            final Uri uri = Uri.parse(photoFile);

            if (uri != null)
            {
                String filename = uri.getLastPathSegment();
                // The extension keeps its dot: "beach.png" yields ".png".
                String extension = filename.substring(filename.lastIndexOf("."));

                if (wallpaper)
                {
                    if (filename == null || "".equals(filename))
                    {
                        filename = "wallpaper";
                        extension = ".jpg";
                    }
                    else
                    {
                        extension = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    }
                }
                else
                {
                    if (filename == null || "".equals(filename))
                    {
                        filename = "image";
                        extension = ".jpg";
                    }
                }

                File contentDir;

                // getExternalStoragePublicDirectory exists from API 8 (Froyo); older platforms
                // build the same Pictures path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    contentDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                          File.separator + "Saluditos Buenos Días");
                }
                else
                {
                    contentDir = new File(Environment.getExternalStorageDirectory() + File.separator
                                          + "Pictures" + File.separator + "Saluditos Buenos Días");
                }

                if (!contentDir.exists())
                {
                    // mkdirs also creates any missing parent directories of the target folder.
                    contentDir.mkdirs();
                }

                String destinationPath = contentDir.getAbsolutePath();

                // get a unique name
                if (destinationPath != null)
                {
                    destinationPath = uniqueFileName(destinationPath, filename, extension);
                }

                Uri destinationUri;

                if (destinationPath != null)
                {
                    destinationUri = Uri.parse(destinationPath);
                }
                else
                {
                    destinationUri = null;
                }

                if (destinationUri != null)
                {
                    exportedFile = new File(destinationUri.getPath());
                }

                if (exportedFile != null)
                {
                    try
                    {
                        // AssetManager.openFd only works for assets stored uncompressed in the
                        // package; otherwise it throws an IOException, which the catch below
                        // prints.
                        AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(photoFile);
                        copyAssetToFile(assetFileDescriptor, exportedFile);

                        // The media scanner broadcast lets the media store index the new file;
                        // getMediaStoreUri then looks the file up by its path.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri);
                        sendBroadcast(scanIntent);
                    }
                    catch (IOException ioe)
                    {
                        ioe.printStackTrace();
                    }
                }

                return destinationUri;
            }
        }

        return null;
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * returns a content Uri with its _ID appended; id 42 gives EXTERNAL_CONTENT_URI/42. If no row
     * exists but the file does, it inserts a row holding only the path and returns the new Uri,
     * since the asynchronous scan may not have finished. It returns null when the file is absent.
     * The cursor is closed on both branches.
     */
    private static Uri getMediaStoreUri(final Context context, final File imageFile)
    {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                                                          MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                          new String[] { MediaStore.Images.Media._ID },
                                                          MediaStore.Images.Media.DATA + "=? ",
                                                          new String[] { filePath }, null
        );

        if (cursor != null && cursor.moveToFirst())
        {
            final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        else
        {
            if (cursor != null)
            {
                cursor.close();
            }

            if (imageFile.exists())
            {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            else
            {
                return null;
            }
        }
    }

    private static String uniqueFileName(String destinationPath, String filename, String extension)
    {
        String newFilename = filename + extension;
        File file = new File(destinationPath, newFilename);
        int count = 0;

        while (file.exists())
        {
            count++;
            newFilename = filename + count + extension;
            file = new File(destinationPath, newFilename);
        }

        return "file://" + destinationPath + File.separator + newFilename;
    }

    /**
     * If write access is already granted, the wallpaper is applied at once for the current page.
     * Otherwise, permission is requested, after a rationale dialog when the platform asks for one,
     * and onRequestPermissionsResult continues the flow. In the dialog, only the positive button
     * sends the request; Cancel does nothing further.
     */
    private void ensureStoragePermission()
    {
        permissionRequestCode = WALLPAPER_PERMISSION_REQUEST_CODE;
        int permission = android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED)
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                // permission not granted -> notify user
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener()
                {
                    @Override
                    public final void onClick(DialogInterface dialog, int which)
                    {
                        if (which == DialogInterface.BUTTON_POSITIVE)
                        {
                            ActivityCompat.requestPermissions(Photogallery_1584233073_ea890f49a7_Content.this,
                                                             new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                             permissionRequestCode);
                        }
                    }
                });
            }
            else
            {
                ActivityCompat.requestPermissions(this,
                                                 new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                 WALLPAPER_PERMISSION_REQUEST_CODE);
            }
        }
        else
        {
            // storage permission granted -> continue
            applyWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1. Both streams are closed in finally,
     * and any IOException is printed and rethrown to exportPhoto.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File destinationFile) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;

        try
        {
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));

            byte[] buffer = new byte[8192];
            int len;

            while ((len = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, len);
            }
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            throw ioe;
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }

                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * OK and Cancel share one listener, so the listener has to check which button was pressed.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener onClickListener)
    {
        android.support.v7.app.AlertDialog.Builder ad = new android.support.v7.app.AlertDialog.Builder(this);
        ad.setMessage(message);
        ad.setPositiveButton(android.R.string.ok, onClickListener);
        ad.setNegativeButton(android.R.string.cancel, onClickListener);
        ad.create().show();
    }

    /**
     * Copies the asset into the app's private files directory under the current time in
     * milliseconds plus the original extension, so each share writes a new file. It then exposes
     * the file through FileProvider with the authority package name + ".provider". Any failure,
     * including FileProvider rejecting the file, makes it return null. It also returns null when
     * sharing is off or the asset path is empty.
     */
    private Intent buildShareIntent(int position)
    {
        if (shareEnabled)
        {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            String photoFile = getPhotoAssetPath(position);

            if (photoFile != "")
            {
                String extension = photoFile.substring(photoFile.lastIndexOf("."));
                String filename = System.currentTimeMillis() + extension;
                File newFile = new File(getFilesDir(), filename);

                try
                {
                    try (InputStream in = getAssets().open(photoFile);
                         FileOutputStream fos = new FileOutputStream(newFile))
                    {
                        byte[] buffer = new byte[1024];
                        int bytesRead;

                        // Stops once read returns -1 at end of stream, since the loop only
                        // continues while a positive count is read.
                        while ((bytesRead = in.read(buffer, 0, buffer.length)) > 0)
                        {
                            fos.write(buffer, 0, bytesRead);
                        }
                    }

                    Uri photoUri = FileProvider.getUriForFile(getApplicationContext(),
                                                        getPackageName() + ".provider",
                                                        newFile);

                    // Grants read access on the content Uri to whichever app receives the share.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return null;
                }

                return shareIntent;
            }
        }

        return null;
    }

    /**
     * Wraps the share intent in a chooser with a localized title; both callers check for null
     * before calling startActivity.
     */
    private Intent createShareChooser(int position)
    {
        if (shareEnabled)
        {
            Intent intent = buildShareIntent(position);

            if (intent != null)
            {
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }

        return null;
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        // Reports the gallery's localized activity title for analytics.
        return getString(R.string.Photogallery_1584233073_ea890f49a7_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        // Reports the fixed activity type "Photo" for analytics.
        return "Photo";
    }

    /**
     * Returns "" for a position outside the array or an empty entry, for example -1 from an empty
     * pager. Callers test for that result before touching assets.
     */
    private String getPhotoAssetPath(int position)
    {
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1584233073_ea890f49a7_photo_files);

        if (position < 0 || position >= photoFiles.length || "".equals(photoFiles[position]))
        {
            return "";
        }

        return "Photogallery_1584233073_ea890f49a7/gallery_1/" + photoFiles[position];
    }

    /**
     * Below Gingerbread without "set as" support, the asset is streamed straight into
     * WallpaperManager. Every other platform goes through launchSetAsIntent, which lets the user
     * pick an app.
     */
    private void applyWallpaper(int position)
    {
        if (wallpaperEnabled)
        {
            // legacy platform
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.supportsSetAs())
            {
                String photoFile = getPhotoAssetPath(position);

                if (photoFile != "")
                {
                    try
                    {
                        // The flag is raised before setStream so that the change broadcast finds
                        // it set; it is lowered again if opening or streaming the asset fails.
                        wallpaperPending = true;
                        try (InputStream wallpaperStream = getResources().getAssets().open(photoFile))
                        {
                            WallpaperManager.getInstance(Photogallery_1584233073_ea890f49a7_Content.this).setStream(wallpaperStream);
                        }
                        getActivityTitleForAnalytics();
                    }
                    catch (final IOException ioe)
                    {
                        wallpaperPending = false;
                        Toast.makeText(Photogallery_1584233073_ea890f49a7_Content.this,
                                      R.string.failed_to_set_wallpaper,
                                      Toast.LENGTH_LONG).show();
                    }
                }
            }
            else // modern
            {
                launchSetAsIntent(position);
            }
        }
    }

    /**
     * Exports the photo to public storage, resolves a MediaStore Uri for it and opens an
     * ACTION_ATTACH_DATA chooser. If no activity can handle the chooser, it falls back to
     * WallpaperCompat's fallback or, failing that, to a direct setStream call.
     */
    private void launchSetAsIntent(int position)
    {
        if (wallpaperEnabled)
        {
            String photoFile = getPhotoAssetPath(position);

            if (photoFile != "")
            {
                // wallpaperEnabled is always true at this point, so the exported file is named
                // "wallpaper" plus the asset's extension.
                final Uri uri = exportPhoto(position, wallpaperEnabled);
                final File imageFile = new File(uri.getPath());
                final Uri mediaStoreUri = getMediaStoreUri(this, imageFile);

                if (mediaStoreUri != null)
                {
                    final Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.setDataAndType(mediaStoreUri, "image/*");
                    setAsIntent.putExtra("mimeType", "image/*");
                    // Grants the chosen app both read and write access to the content Uri.
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent wallpaperIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                    // FLAG_ACTIVITY_NEW_TASK starts the chooser in its own task.
                    wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try
                    {
                        // startActivity throws ActivityNotFoundException when nothing resolves the
                        // intent, which leads into the fallbacks below.
                        startActivity(wallpaperIntent);
                    }
                    catch (ActivityNotFoundException anfe)
                    {
                        // no app for actions available -> try default wallpaper compat if available
                        if (WallpaperCompat.hasFallback())
                        {
                            WallpaperCompat.showFallback(Photogallery_1584233073_ea890f49a7_Content.this);
                        }
                        else
                        {
                            // no app for actions available -> try deprecated setStream as last resort
                            try
                            {
                                if (photoFile != "")
                                {
                                    try
                                    {
                                        wallpaperPending = true;
                                        try (final InputStream wallpaperStream = getResources().getAssets().open(photoFile))
                                        {
                                            WallpaperManager.getInstance(Photogallery_1584233073_ea890f49a7_Content.this).setStream(wallpaperStream);
                                        }
                                        getActivityTitleForAnalytics();
                                    }
                                    catch (final IOException ioe)
                                    {
                                        wallpaperPending = false;
                                        Toast.makeText(Photogallery_1584233073_ea890f49a7_Content.this,
                                                      R.string.failed_to_set_wallpaper,
                                                      Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (NullPointerException npe)
                            {
                                // ignore if anything doesn't work
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_main);
    }

    /**
     * Swaps the two unpinned detail styles for their pinned counterparts; any other style id
     * passes through unchanged.
     */
    @Override
    protected int getDetailOverridesResId()
    {
        int idRes = super.getDetailOverridesResId();

        if (idRes == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
        {
            idRes = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if (idRes == R.style.DetailOverrides_UnpinnedNoImage)
        {
            idRes = R.style.DetailOverrides_PinnedNoImage;
        }

        return idRes;
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        // Supplies the candidate parent activity class names from a string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity()
    {
        return true;
    }

    @Override
    protected boolean isParentReachable()
    {
        // Parent reachability is delegated to the shared static helper.
        return navigationHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * Dispatches on group id to match the groups added in onCreateContextMenu: 1 is wallpaper and
     * 3 is share. Group 2 is consumed without doing anything. A current item of -1 defers to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        int position = viewPager.getCurrentItem();

        if (position == -1)
        {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId())
        {
            case 1:
            {
                if (wallpaperEnabled)
                {
                    ensureStoragePermission();
                }
                break;
            }
            case 2:
            {
                break;
            }
            case 3:
            {
                if (shareEnabled)
                {
                    Intent intent = createShareChooser(position);

                    if (intent != null)
                    {
                        startActivity(intent);
                    }
                }

                break;
            }
            default:
            {
                return super.onContextItemSelected(item);
            }
        }

        return true;
    }

    /**
     * The order matters: captionState and captionHelper are set before the adapter is attached, so
     * the first pages get them. The adapter is attached before setCurrentItem. The 16 dp page
     * margin is converted to pixels, giving 32 px at density 2.0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1584233073_ea890f49a7_activity_title);

        if (savedInstanceState != null)
        {
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        }
        else
        {
            captionState = captionsEnabledByDefault;
        }

        captionHelper = PhotoCaptionHelper.create(this);
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(margin);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // The launching intent can select a starting page through "index_position". The default of
        // -1 leaves the pager on page 0, and setCurrentItem(index, false) jumps there without
        // animation.
        if (useIntentIndex)
        {
            Bundle extras = this.getIntent().getExtras();
            int index = -1;

            if (extras != null)
            {
                index = extras.getInt("index_position", -1);
            }

            if (index != -1)
            {
                viewPager.setCurrentItem(index, false);
            }
        }

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // The content banner is loaded here and again in onDelayedAdLoad.
        AdBannerLoader.loadBanner(this, contentAdLayout, AdPlacements.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled)
        {
            // Group 1 is what onContextItemSelected uses to route this entry to the permission
            // check and wallpaper flow.
            menu.add(1, WALLPAPER_OPTION, 0, R.string.photo_context_menu_wallpaper); // group id, item id, sort, item title
        }

        if (shareEnabled)
        {
            // Group 3 routes this entry to the share chooser in onContextItemSelected.
            menu.add(3, SHARE_OPTION, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Inflates the options menu, removes the captions and wallpaper entries when those features
     * are off, and adds a share action that is always shown in the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null)
        {
            if (!captionsEnabledByDefault)
            {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled)
            {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled)
        {
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);

            if (shareItem != null)
            {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdBannerLoader.loadBanner(this, contentAdLayout, AdPlacements.CONTENT);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, so the receiver lives exactly as long as the
        // activity.
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Share and wallpaper act on the current page. Captions flips the shared flag, updates the
     * current page with animation and then updates every other page still held in fragmentRefs
     * without animation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.share:
            {
                int position = viewPager.getCurrentItem();
                Intent intent = createShareChooser(position);
                if (intent != null)
                {
                    startActivity(intent);
                }
                break;
            }
            case R.id.set_as_wallpaper:
            {
                ensureStoragePermission();
                break;
            }
            case R.id.captions:
            {
                captionState = !captionState;
                int position = viewPager.getCurrentItem();
                updateFragmentCaptions(position, captionState, true);

                // update the other pages that are still held by the adapter without animation
                for (int i = 0; i < pagerAdapter.getCount(); i++)
                {
                    Fragment pageFragment = null;
                    WeakReference<Fragment> reference = pagerAdapter.fragmentRefs.get(i);

                    if (reference != null)
                    {
                        pageFragment = reference.get();
                    }

                    PhotoViewerFragment fragment = (PhotoViewerFragment) pageFragment;

                    if (i != position && fragment != null)
                    {
                        fragment.setCaptionsVisible(captionState, false);
                    }
                }

                break;
            }
            default:
            {
                return super.onOptionsItemSelected(item);
            }
        }

        return true;
    }

    @Override
    public void onPageSelected(int position)
    {
        // Clears the pager's currentView field before the newly selected page's captions are
        // refreshed.
        viewPager.currentView = null;
        updateFragmentCaptions(position, captionState, false);
    }

    /**
     * Refreshes the page under the left edge of the scroll and the one after it. When the scroll
     * is on the last page, position + 1 falls outside the range and is ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int offsetPixels)
    {
        updateFragmentCaptions(position, captionState, false);
        updateFragmentCaptions(position + 1, captionState, false);
    }

    @Override
    public void onPageScrollStateChanged(int position)
    {
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Only a grant for the wallpaper request code resumes the flow, and it uses the page current
     * at that moment. A denial or an empty result (an interrupted request) does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            case WALLPAPER_PERMISSION_REQUEST_CODE:
            {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    applyWallpaper(viewPager.getCurrentItem());
                }
                break;
            }
            default:
            {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    /**
     * captionState is restored before the superclass restores the views, and a missing key
     * defaults to true.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Saves the caption flag so that onCreate and onRestoreInstanceState can bring it back after
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        if (outState != null)
        {
            outState.putBoolean("CaptionState", captionState);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }
}
