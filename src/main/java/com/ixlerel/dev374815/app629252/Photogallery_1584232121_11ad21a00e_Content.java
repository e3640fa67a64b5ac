/*
 * Shows a swipeable gallery of images bundled as assets, with one PhotoViewerFragment per page,
 * and lets the user toggle captions, share the current image or set it as wallpaper. getPhotoPath
 * turns a page index into an asset path from a string-array resource, and the pager adapter, share
 * code and wallpaper code all rely on it. Sharing copies the asset into app-private storage and
 * exposes it through a FileProvider. Setting a wallpaper first needs storage write permission; the
 * image is then exported to the public Pictures folder, registered with the media store and
 * offered through a set-as chooser, with WallpaperManager as the direct route. Caption visibility
 * lives in captionsShown, survives recreation through the saved-state bundle, and is pushed to
 * live fragments as pages scroll.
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
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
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

public class Photogallery_1584232121_11ad21a00e_Content extends AndromoActivity
    implements ViewPager.OnPageChangeListener {
  /**
   * Static, so one helper is shared by every instance of this activity; isParentReachable is its
   * only user here.
   */
  private static ParentNavHelper parentNavHelper = new ParentNavHelper();
  PhotoPagerAdapter pagerAdapter;
  PhotoViewPager pager;
  int selectedIndex = -1;
  
  /**
   * When true, onCreate opens the pager at the "index_position" extra of the launching intent
   * instead of page 0.
   */
  private boolean useIntentIndex = true;
  /**
   * Read once at construction; it gates the context menu entry, the options menu entry and both
   * wallpaper paths.
   */
  private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
  private boolean shareEnabled = true;
  /**
   * Initial caption state; when false, onCreateOptionsMenu also removes the captions toggle from
   * the menu.
   */
  private boolean captionsDefault = true;

  private Uri exportPhotoToPictures(int idx, boolean wallpaperFlag) {
    String fileName = "";
    String fileExt = "";

    String imagePath = getPhotoPath(idx);
    
    if (imagePath != "") {
      Uri fileUri = Uri.parse(imagePath);
      if (fileUri != null) {
        String assetName = fileUri.getLastPathSegment();
        // The extension keeps its dot, so "beach.jpg" gives ".jpg".
        fileExt = assetName.substring(assetName.lastIndexOf("."));
  
        if (wallpaperFlag) {
          if (assetName != null && !"".equals(assetName)) {
            fileName = "wallpaper";
            fileExt = assetName.substring(assetName.lastIndexOf("."));
          } else {
            // Provide a default
            fileName = "wallpaper";
            fileExt = ".jpg";
          }
        } else {
          if (assetName == null || "".equals(assetName)) {
            // Provide a default
            fileName = "image";
            fileExt = ".jpg";
          } else {
            fileName = assetName;
          }
        }
  
        File dir = null;
        // API 8 and above ask the platform for the public Pictures directory; older builds build
        // the same kind of path by hand under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          dir = new File(
              Environment.getExternalStoragePublicDirectory(
                  Environment.DIRECTORY_PICTURES), 
              File.separator + "Saluditos Buenos D\u00edas");
        } else {
          dir = new File(Environment.getExternalStorageDirectory() + 
              File.separator + "Pictures" + 
              File.separator + "Saluditos Buenos D\u00edas");
        }
        
        // Missing parent folders are created so the FileOutputStream in copyStream has a directory
        // to write into.
        if (!dir.exists()) {
          dir.mkdirs();
        }
        
        String destFileName = dir.getAbsolutePath();
        if (destFileName != null) {
          destFileName = uniqueFileName(destFileName, fileName, fileExt);
        }
  
        Uri destFileUri = null;
        File destFile = null;
        if (destFileName != null) {
          destFileUri = Uri.parse(destFileName);
          if (destFileUri != null) {
            destFile = new File(destFileUri.getPath());
          }
        }
        
        if (destFile != null) {
          try {
          
            // openFd works on the asset path relative to the assets root; for assets stored
            // compressed it throws an IOException, which falls into the catch below.
            AssetFileDescriptor afd = getResources().getAssets()
                .openFd(imagePath);
            copyStream(afd, destFile);
            // The scan broadcast lets the new file appear in gallery apps and get a row in
            // MediaStore, which findOrInsertMediaUri then looks up.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                destFileUri);
            sendBroadcast(scanIntent);
          } catch (IOException ioEx) {
            ioEx.printStackTrace();
          }
        }
        
        return destFileUri;
      }
    }
    
    return null;
  }
  
  /**
   * Resolves a file on external storage to a MediaStore content Uri. It first queries by the DATA
   * path column and, on a hit, builds EXTERNAL_CONTENT_URI/<id>. On a miss it inserts a new row
   * for the file when the file exists, and otherwise returns null. The content Uri, not the file
   * Uri, is what the set-as intent hands to other apps.
   */
  private static Uri findOrInsertMediaUri(Context ctx, File file) {
    final String DATA = MediaStore.Images.Media.DATA;
    final String ID = MediaStore.Images.Media._ID;

    String path = file.getAbsolutePath();
    // Try to find the file in the media storage media database
    Cursor c = ctx.getContentResolver().query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
        new String[] { ID }, 
        DATA + "=? ",
        new String[] { path }, 
        null);
    // Only the first matching row is used if several share the path.
    if (c != null && c.moveToFirst()) {
      // File was found in the media database
      int i = c.getInt(c.getColumnIndex(ID));
      // The cursor is closed on both the found and not-found paths before any return.
      c.close();
      return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
          String.valueOf(i));
    }
    if (c != null) {
      c.close();
    }
    
    // Not in the media database, let's try to insert it.
    if (file.exists()) {
      ContentValues values = new ContentValues();
      values.put(DATA, path);
      return ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
          values);
    }
    
    return null;
  }
    
  private static String uniqueFileName(String path, String fileName,
      String fileExt) {
    // Check to see if the file exists
    // If it does, then append an incremental number until we
    // generate a unique file name.
    String checkFileName = fileName + fileExt;
    File file = new File(path, checkFileName);
    int i = 0;
    while (file.exists()) {
      i++;
      checkFileName = fileName + i + fileExt;
      file = new File(path, checkFileName);
    }

    return "file://" + path + File.separator + checkFileName;
  }
  
  /**
   * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy.
   */
  private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();
  /**
   * True only while this activity sets the wallpaper directly through WallpaperManager, so the
   * receiver toasts for changes this activity started and not for ones made through the chooser or
   * by other apps.
   */
  private boolean wallpaperPending = false;
  
  /**
   * Holds 2, the code that onRequestPermissionsResult matches to resume setting the wallpaper.
   */
  private int permissionRequestCode;
  
  /**
   * Sets the current page as wallpaper straight away when WRITE_EXTERNAL_STORAGE is already
   * granted. Otherwise it requests the permission, first through a rationale dialog if the system
   * says one should be shown. The flow then continues in onRequestPermissionsResult under request
   * code 2, which again uses the page current at that time.
   */
  private void checkPermissionThenSetWallpaper() {
    permissionRequestCode = 2;

    String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    int hasPermission = ContextCompat
        .checkSelfPermission(this, permission);
    
    if (hasPermission != PackageManager.PERMISSION_GRANTED) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(
          this, permission)) {
        // Show an explanation to the user *asynchronously* -- 
        // don't block this thread waiting for the user's response!
        // After the user sees the explanation, try again to request
        // the permission.
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface,
              int i) {

            // The Cancel button shares this listener, so only the positive button leads to a
            // request; cancelling leaves the wallpaper unchanged.
            if (i == DialogInterface.BUTTON_POSITIVE) {
              // Request the permission
              ActivityCompat.requestPermissions(
                  Photogallery_1584232121_11ad21a00e_Content.this,
                  new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                  permissionRequestCode);
            }
          }
        };
        
        showPermissionRationale(
            getString(R.string.file_save_permission_request),
            onClickListener);
      } else {
        // No explanation needed, we can request the permission.
        ActivityCompat.requestPermissions(this,
            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
            2);
      }
    } else {
      // Permission already granted
      setWallpaper(pager.getCurrentItem());
    }
  }

  /**
   * Pushes a caption state to the fragment for one page, ignoring positions outside 0..count-1
   * such as position + 1 on the last page. instantiateItem returns the fragment the adapter
   * already holds for that position, or builds one through getItem. Because the call goes through
   * the adapter's override, it also refreshes the weak reference stored for that position.
   */
  private void refreshFragmentAt(int index, boolean captionState, boolean scrollMode) {
    if (index >= 0 && index < pagerAdapter.getCount()) {
      PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter
          .instantiateItem(pager, index);
      if (fragment != null) {
        fragment.setCaptionsVisible(captionState, scrollMode);
      }
    }
  }
  
  /**
   * Streams an asset into a file in 8 KB chunks. Read, write and close errors are logged and then
   * rethrown, so exportPhotoToPictures sees them in its own catch.
   */
  private static void copyStream(AssetFileDescriptor assetInput, File dst)
      throws IOException {
    InputStream in = null;
    OutputStream out = null;
    try {

      in = new BufferedInputStream(assetInput.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(dst));

      // Transfer bytes from in to out
      byte[] buf = new byte[8192];
      int len;
      while ((len = in.read(buf)) != -1) {
        out.write(buf, 0, len);
      }
    } catch (IOException ioEx1) {
      ioEx1.printStackTrace();
      throw ioEx1;
    } finally {
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      } catch (IOException ioEx2) {
        ioEx2.printStackTrace();
        throw ioEx2;
      }
    }
  }

  /**
   * Both buttons get the same listener, and the listener tells them apart by the button id it
   * receives.
   */
  private void showPermissionRationale(String message,
      DialogInterface.OnClickListener onClickListener) {
    new android.support.v7.app.AlertDialog.Builder(this).setMessage(message)
        .setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
  }

  /**
   * Builds an ACTION_SEND intent for page photo. The asset is copied into getFilesDir under a name
   * made of the current time in milliseconds plus the original extension, so each share writes a
   * new file. The file is exposed through the FileProvider whose authority is the package name
   * plus ".provider", which must match the provider declared in the manifest. Returns null when
   * sharing is off, the page has no asset, or the copy or Uri lookup throws.
   */
  private Intent createShareIntent(int photo) {
    if (shareEnabled) {
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.setType("image/*");

      String imagePath = getPhotoPath(photo);
      if (imagePath != "") {
        String extension = imagePath.substring(imagePath.lastIndexOf("."));
        String fileName = System.currentTimeMillis() + extension;

        File sharedFile = new File(getFilesDir(), fileName);
        try {
          try (InputStream is = getAssets().open(imagePath);
              FileOutputStream fos = new FileOutputStream(sharedFile)) {
            int size = 0;
            byte[] buffer = new byte[1024];
            // Copies in 1 KB chunks until read reports end of stream.
            while ((size = is.read(buffer, 0, buffer.length)) > 0) {
              fos.write(buffer, 0, size);
            }
          }
          Uri fileUri = FileProvider.getUriForFile(
              getApplicationContext(),
              getPackageName() + ".provider",
              sharedFile);
          // The read grant lets the receiving app open the content Uri without any storage
          // permission of its own.
          shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
          return shareIntent;
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
    
    return null;
  }
  
  /**
   * Wraps the share intent in a system chooser; it passes on null from createShareIntent, so
   * callers must check the result before startActivity.
   */
  private Intent createShareChooser(int photo) {
    if (shareEnabled) {
      Intent shareIntent = createShareIntent(photo);
      if (shareIntent != null) {
        return Intent.createChooser(shareIntent, 
            getString(R.string.share_using));
      }
    }
    
    return null;
  }

  /**
   * Set from captionsDefault at construction and set again in onCreate before any saved state is
   * applied.
   */
  private boolean captionsShown = captionsDefault;
  
  /**
   * Maps a page index to an asset path under "Photogallery_1584232121_11ad21a00e/gallery_0/". For
   * index 2 with an array entry "c.jpg" it returns ".../gallery_0/c.jpg". An out-of-range index or
   * a blank entry gives an empty string, which every caller checks for before touching assets.
   */
  private String getPhotoPath(int index) {
    String[] assetList;
    assetList = getResources()
        .getStringArray(R.array.Photogallery_1584232121_11ad21a00e_photo_files);
    
    if (index < 0 || index >= assetList.length
        || "".equals(assetList[index])) {
      return "";
    }
    
    
    return "Photogallery_1584232121_11ad21a00e/gallery_0/"
        + assetList[index];
  }
  
  /**
   * Created in onCreate and handed to every fragment that getItem builds.
   */
  private PhotoCaptionHelper captionHelper = null;

  /**
   * Chooses how to apply the wallpaper. Only builds below API 9 that also lack set-as support use
   * WallpaperManager directly here; every other build goes to setWallpaperViaAttach.
   */
  private void setWallpaper(int index) {   
    if (wallpaperEnabled) {
      boolean legacyWallpaperApi = false;
      // The WallpaperManager API is used directly only on devices
      // below API level 9 that don't support the set-as chooser.
  
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.supportsSetAs()) {
        legacyWallpaperApi = true;
      }
  
      if (!legacyWallpaperApi) {
        setWallpaperViaAttach(index);
        return;
      }
  
      String imagePath = getPhotoPath(index);
      if (imagePath != "") {
        try {
          // Raised before setStream so that the ACTION_WALLPAPER_CHANGED broadcast fired by the
          // change finds it true and shows the success toast.
          wallpaperPending = true;
          try (InputStream is = getResources().getAssets()
              .open(imagePath)) {
            WallpaperManager.getInstance(this)
                .setStream(is);
          }
  
          getActivityTitleForAnalytics();
        } catch (IOException wmEx) {
          // Cleared on failure so a later wallpaper change made elsewhere does not show a success
          // toast.
          wallpaperPending = false;
          Toast.makeText(this, R.string.failed_to_set_wallpaper,
              Toast.LENGTH_LONG).show();
          return;
        }
      }
    }
  }

  /**
   * Exports the asset to a public file, turns it into a MediaStore content Uri and opens an
   * ACTION_ATTACH_DATA chooser so the user picks the app that applies it. If no activity can
   * handle the chooser, WallpaperCompat's fallback is shown when available; otherwise the asset is
   * streamed into WallpaperManager with the same pending and toast handling as setWallpaper. No
   * chooser is launched when the media Uri cannot be found or inserted.
   */
  private void setWallpaperViaAttach(int index) {
    if (wallpaperEnabled) {
      String imagePath = getPhotoPath(index);
      if (imagePath != "") {
        Uri fileUri = exportPhotoToPictures(index,
            wallpaperEnabled);
        File file = new File(fileUri.getPath());
        Uri mediaUri = findOrInsertMediaUri(this, file);
        if (mediaUri != null) {
          Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
          setAsIntent.setDataAndType(mediaUri, "image/*");
          setAsIntent.putExtra("mimeType", "image/*");
          // Read and write grants are given on the media Uri so the chosen app can open the image.
          setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
              | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
  
          Intent chooserIntent = Intent.createChooser(setAsIntent,
              getString(R.string.set_as_chooser_title));
          // NEW_TASK lets the chooser start as its own task.
          chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  
          getActivityTitleForAnalytics();
          try {
            startActivity(chooserIntent);
            return;
          } catch (ActivityNotFoundException setAsEx) {
            if (WallpaperCompat.hasFallback()) {
              WallpaperCompat.showFallback(this);
              return;
            }

            // No chooser available, set the wallpaper directly
            try {
              if (imagePath != "") {
                try {
                  wallpaperPending = true;
                  try (InputStream is = getResources().getAssets()
                      .open(imagePath)) {
                    WallpaperManager.getInstance(this)
                        .setStream(is);
                  }

                  getActivityTitleForAnalytics();
                  return;
                } catch (IOException wmEx) {
                  wallpaperPending = false;
                  Toast.makeText(this, R.string.failed_to_set_wallpaper,
                      Toast.LENGTH_LONG).show();
                  return;
                }
              }
            } catch (NullPointerException npe) {
            }
          }
        }
      }
    }
  }
  
  /**
   * Runs on every ACTION_WALLPAPER_CHANGED broadcast but toasts only when wallpaperPending is set,
   * and clears the flag so one change gives one toast.
   */
  final class WallpaperSetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully,
            Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }
  
  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Photogallery_1584232121_11ad21a00e_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "Photo";
  }

  @Override
  public String[] getParentClassNamesArray() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  /**
   * Swaps the two unpinned detail styles for their pinned counterparts, so UnpinnedNoImage becomes
   * PinnedNoImage; any other style id from the base class passes through unchanged.
   */
  @Override
  protected int getDetailOverridesResId() {
    int resId = super.getDetailOverridesResId();
    if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
      return R.style.DetailOverrides_PinnedWithBackgroundImage;
    else if (resId == R.style.DetailOverrides_UnpinnedNoImage)
      return R.style.DetailOverrides_PinnedNoImage;
    return resId;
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
  protected boolean isParentReachable() {
    return parentNavHelper.isParentReachable(this, "material");
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  /**
   * Builds a PhotoViewerFragment per page from three parallel string arrays. It also keeps a weak
   * reference per position so the caption toggle can reach live fragments without keeping
   * destroyed ones in memory.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
  {
    /**
     * Keyed by page position; destroyItem clears the reference but leaves the key, so a lookup may
     * return a reference whose get() is null.
     */
    Map<Integer, WeakReference<Fragment>> fragmentRefs;
    
    @Override
    public final void destroyItem(ViewGroup container, int position,
        Object objectAt) {
      super.destroyItem(container, position, objectAt);
      WeakReference<Fragment> ref = fragmentRefs.get(position);
      if (ref != null) ref.clear();
    }
    
    public PhotoPagerAdapter(FragmentManager fm) {
      super(fm);
      fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();
    }

    @Override
    public final int getCount() {
      // The page count is the length of the file-name array; getItem indexes the titles and
      // captions arrays with the same position, so they need at least as many entries.
      return getResources().getStringArray(R.array.Photogallery_1584232121_11ad21a00e_photo_files).length;
    }

    @Override
    public final Fragment getItem(int index) {
      String[] filenames;
      String[] titles;
      String[] captions;

      Resources r = getResources();
      if (r != null) {
        filenames = r.getStringArray(R.array.Photogallery_1584232121_11ad21a00e_photo_files);
        titles = r.getStringArray(R.array.Photogallery_1584232121_11ad21a00e_photo_titles);
        captions = r
            .getStringArray(R.array.Photogallery_1584232121_11ad21a00e_photo_captions);
      } else {
        return null;
      }
      
      if (filenames != null && titles != null && captions != null) {
        // Builds the asset path the same way as getPhotoPath and passes the current captionsShown,
        // so a newly created page starts with the present caption state.
        return PhotoViewerFragment.newInstance("Photogallery_1584232121_11ad21a00e" + "/" 
          + "gallery_0" + "/" + filenames[index],
            titles[index], captions[index], captionsShown, captionHelper);
      } else {
        return null;
      }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
      Object obj = super.instantiateItem(container, position);
      if (obj != null) {
        PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
        WeakReference<Fragment> ref = fragmentRefs.get(position);
        // Any older reference for this slot is cleared before the new fragment's reference
        // replaces it.
        if (ref != null) ref.clear();
        fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
      }
      
      return obj;
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    // Context menu actions always apply to the page on screen, read from the pager when an item is
    // chosen.
    int position = pager.getCurrentItem();
    
    if (position != -1) {
      // Group ids 1 and 3 match the ids used by menu.add in onCreateContextMenu; group 2 is
      // consumed without doing anything.
      switch (item.getGroupId()) {
        case 1: {
          // Set as wallpaper
          if (wallpaperEnabled) {
            checkPermissionThenSetWallpaper();
          }
          break;
        }
        case 2: {
          break;
        }
        case 3: {
          // Share
          if (shareEnabled) {
            Intent shareIntent = createShareChooser(position);
            if (shareIntent != null) {
              startActivity(shareIntent);
            }
          }
          break;
        }
        default:
          return super.onContextItemSelected(item);
      }
    } else {
      return super.onContextItemSelected(item);
    }
    
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbarTitle(R.string.Photogallery_1584232121_11ad21a00e_activity_title);
    
    // The default comes first and any value saved under "CaptionState" overrides it, with true
    // when the key is missing.
    captionsShown = captionsDefault;
    if (savedInstanceState != null) {
      captionsShown = savedInstanceState.getBoolean("CaptionState", true);
    }
    
    captionHelper = PhotoCaptionHelper.create(this);

    IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // Paired with unregisterReceiver in onDestroy; the receiver only reacts when wallpaperPending
    // is set.
    this.registerReceiver(this.wallpaperChangeReceiver, intentFilter);

    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
    pager = findViewById(R.id.pager);
    // Converts 16dp into pixels for the gap between pages, giving 32 px on a display with density
    // 2.0.
    pager.setPageMargin((int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
    pager.setAdapter(pagerAdapter);
    // The activity itself receives scroll and selection callbacks, which keep caption state in
    // sync on neighbouring pages.
    pager.setOnPageChangeListener(this);

    if (useIntentIndex) {
      int intentIndex = -1;
      Bundle b = getIntent().getExtras();
      if (b != null) {
        intentIndex = b.getInt("index_position", -1);
      }
      // Jumps without animation; -1 means the extra is missing and page 0 stays selected.
      if (intentIndex != -1) pager.setCurrentItem(intentIndex, false);
    }

    LinearLayout adLayout = findViewById(R.id.contentAdLayout);
    // The same banner load runs again in onDelayedAdLoad.
    AdBannerLoader.loadBanner(this, adLayout, AdPlacements.CONTENT);
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v,
      ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    
    menu.setHeaderTitle(R.string.photo_context_menu_title);
    if (wallpaperEnabled) {
      // Both items use item id 0, so onContextItemSelected tells them apart only by group id.
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    }
    if (shareEnabled) {
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.photo_viewer_options_menu, menu);
    
    if (menu != null) {
      // Entries from the XML menu are removed when their feature is off, while the share action is
      // added in code and always shown in the toolbar with its icon.
      if (!captionsDefault) {
        menu.removeItem(R.id.captions);
      }
      if (!wallpaperEnabled) {
        menu.removeItem(R.id.set_as_wallpaper);
      }
    }
      
    if (shareEnabled) {
      MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE,
          R.string.options_menu_share);
      if (shareMenuItem != null) {
        shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        shareMenuItem
            .setIcon(R.drawable.ic_share_black_24dp);
      }
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    LinearLayout adLayout = findViewById(R.id.contentAdLayout);
    AdBannerLoader.loadBanner(this, adLayout, AdPlacements.CONTENT);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregisters the receiver registered in onCreate; unregistering a receiver that was never
    // registered throws IllegalArgumentException.
    unregisterReceiver(wallpaperChangeReceiver);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.captions: {
        // Show or hide captions
        captionsShown = !captionsShown;
        
        int index = pager.getCurrentItem();
        refreshFragmentAt(index, captionsShown, true);
        for (int i = 0; i < pagerAdapter.getCount(); ++i) {
          Fragment cached = null;
          WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
          if (ref != null) {
            cached = ref.get();
          }
          PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
          if (i != index && fragment != null) {
            fragment.setCaptionsVisible(captionsShown, false);
          }
        }

        return true;
      }
      case R.id.set_as_wallpaper: {
        checkPermissionThenSetWallpaper();
        return true;
      }
      case R.id.share: {
        Intent shareChooser = createShareChooser(pager.getCurrentItem());
        if (shareChooser != null) {
          startActivity(shareChooser);
        }
        return true;
      }
      default: {
        return super.onOptionsItemSelected(item);
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, 
      String permissions[], int[] grantResults) {
    switch (requestCode) {
      // Code 2 is the request issued by checkPermissionThenSetWallpaper; a grant resumes the
      // wallpaper flow for whatever page is current now.
      case 2: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

          // Permission was granted
          setWallpaper(pager.getCurrentItem());
        }
        break;
      }
      default: {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
      }
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      // Reads the same key that onSaveInstanceState writes, defaulting to true.
      captionsShown = savedInstanceState.getBoolean("CaptionState", true);
    }
    
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    
    if (outState != null) {
      // Saved under "CaptionState", which onCreate and onRestoreInstanceState read back.
      outState.putBoolean("CaptionState", captionsShown);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.photo_main);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float offset, int offsetPixels) {
    // During a swipe the page at position and the one after it can both be on screen, so both get
    // the current caption state without animation; refreshFragmentAt skips position + 1 past the
    // last page.
    refreshFragmentAt(position, captionsShown, false);
    refreshFragmentAt(position + 1, captionsShown, false);
  }

  @Override
  public void onPageSelected(int position) {
    pager.currentView = null;
    // Once a page settles as selected, its fragment is brought in line with captionsShown in case
    // it was created or restored with another state.
    refreshFragmentAt(position, captionsShown, false);
  }

}
