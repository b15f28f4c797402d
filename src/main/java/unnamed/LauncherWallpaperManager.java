package unnamed;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * The launcher's wallpaper and a blurred copy of it for the lock screen's background. The blurred
 * copy and the wallpaper it was made from are kept in memory for the life of the process.
 */
public class LauncherWallpaperManager {

    /**
     * The wallpaper is shrunk by this factor before blurring, which is both faster and blurs more.
     */
    private static final int SCALE = 8;
    private static final int BLUR_RADIUS = 8;

    private static volatile LauncherWallpaperManager instance;

    private final Context appContext;
    private volatile Bitmap blurLaunchWallpaper;
    private volatile Drawable lastLauncherWallpaper;

    private LauncherWallpaperManager(Context context) {
        appContext = context.getApplicationContext();
    }

    public static LauncherWallpaperManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LauncherWallpaperManager.class) {
                if (instance == null) {
                    instance = new LauncherWallpaperManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The current system wallpaper; null when the phone has none. Reading it may need the storage
     * permission, without which the system throws a SecurityException.
     */
    public Drawable getLauncherWallpaper() {
        return WallpaperManager.getInstance(appContext).getDrawable();
    }

    /**
     * The last blurred wallpaper, or null before the first blur.
     */
    public Bitmap getBlurLaunchWallpaper() {
        return blurLaunchWallpaper;
    }

    /**
     * The wallpaper the cached blur was made from, or null before the first blur.
     */
    public Drawable getLastLauncherWallpaper() {
        return lastLauncherWallpaper;
    }

    /**
     * Blurs the wallpaper and caches the result with the wallpaper it came from. Slow: call it off
     * the UI thread.
     *
     * @return the blurred bitmap, or null for a missing or empty wallpaper (the cache is kept)
     */
    public Bitmap blurLaunchWallpaper(Drawable wallpaper) {
        if (wallpaper == null) {
            return null;
        }
        Bitmap small = toSmallBitmap(wallpaper);
        if (small == null) {
            return null;
        }
        Bitmap blur = boxBlur(small, BLUR_RADIUS);
        blurLaunchWallpaper = blur;
        lastLauncherWallpaper = wallpaper;
        return blur;
    }

    private static Bitmap toSmallBitmap(Drawable drawable) {
        int width;
        int height;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        } else {
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        int smallWidth = Math.max(1, width / SCALE);
        int smallHeight = Math.max(1, height / SCALE);
        Bitmap small = Bitmap.createBitmap(smallWidth, smallHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        // setBounds changes the drawable that the caller may still show, so its bounds are restored.
        Rect oldBounds = drawable.copyBounds();
        drawable.setBounds(0, 0, smallWidth, smallHeight);
        drawable.draw(canvas);
        drawable.setBounds(oldBounds);
        return small;
    }

    /**
     * Two passes of a box blur (horizontal, then vertical) over each colour channel, which comes
     * close to a Gaussian blur of the given radius.
     */
    private static Bitmap boxBlur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        for (int pass = 0; pass < 2; pass++) {
            blurLine(pixels, buffer, w, h, radius, true);
            blurLine(buffer, pixels, w, h, radius, false);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Averages each pixel with its neighbours within radius along rows (horizontal) or columns,
     * clamping at the edges.
     */
    private static void blurLine(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, length), w, horizontal)];
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, w, horizontal)] = (int) ((a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window));
                // Slides the window one pixel on: the pixel leaving is taken off, the one entering
                // is added.
                int leaving = in[index(line, clamp(i - radius, length), w, horizontal)];
                int entering = in[index(line, clamp(i + radius + 1, length), w, horizontal)];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                b += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
