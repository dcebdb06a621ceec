package android.app.wallpaper;

/** Test-only: Robolectric's WallpaperManager shadow names this SDK 36 class, which SDK 35 lacks. */
public final class WallpaperDescription {
}
