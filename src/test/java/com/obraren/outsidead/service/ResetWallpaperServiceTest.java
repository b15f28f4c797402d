package com.obraren.outsidead.service;

import static org.junit.Assert.assertEquals;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;

import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = ResetWallpaperServiceTest.ShadowSystemWallpaper.class)
public class ResetWallpaperServiceTest {

    /**
     * The system's current wallpaper. It stands in for Robolectric's own WallpaperManager shadow,
     * which can't load on SDK 35 (its methods name an SDK 36 class).
     */
    @Implements(WallpaperManager.class)
    public static class ShadowSystemWallpaper {
        static Bitmap sCurrent;

        @Implementation
        protected Drawable getDrawable() {
            return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), sCurrent);
        }
    }

    /**
     * The live wallpaper's engine, once its surface is there, draws the wallpaper that was on when
     * the service started, and posts the frame.
     */
    @Test
    public void engineDrawsTheWallpaperThatWasOn() throws Exception {
        TestApp.start();
        ShadowSystemWallpaper.sCurrent = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ShadowSystemWallpaper.sCurrent.eraseColor(0xFF336699);

        ResetWallpaperService service = Robolectric.buildService(ResetWallpaperService.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        // attached as the system attaches it for the home screen: its connection's wrapper, made
        // without the binder set-up (which Robolectric can't run), says it is no preview
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        Object wrapper = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe,
                Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);

        // the engine's surface, a canvas that keeps what is drawn on it
        AtomicReference<Bitmap> drawn = new AtomicReference<>();
        Canvas surfaceCanvas = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn.set(bitmap);
            }
        };
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        Object surface = Shadow.extract(engine.getSurfaceHolder().getSurface());
        ReflectionHelpers.setField(surface, "canvas", surfaceCanvas);
        AtomicBoolean locked = ReflectionHelpers.getField(surface, "canvasLocked");

        engine.onSurfaceCreated(engine.getSurfaceHolder());
        TestApp.await(() -> drawn.get() != null && !locked.get());
        assertEquals(0xFF336699, drawn.get().getPixel(4, 4));
    }
}
