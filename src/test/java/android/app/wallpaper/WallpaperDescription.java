package android.app.wallpaper;

/**
 * Test host only: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class in its
 * method signatures, and the SDK 35 framework it runs lacks it, so WallpaperManager could not load
 * under test without this empty stand-in. The app never uses it.
 */
public final class WallpaperDescription {
}
