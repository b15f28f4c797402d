package com.obraren.outsidead.service;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.outsidead.R;

import unnamed.ThreadUtils;

/**
 * @Class: ResetWallpaperService
 * @Description: 重置壁纸
 */

public class ResetWallpaperService extends WallpaperService {

    private Bitmap wallpaperBitmap;

    @Override
    public void onCreate() {
        super.onCreate();
        // Captures the current system wallpaper once, at creation, as the fallback image. The cast
        // assumes that wallpaper's drawable is a BitmapDrawable.
        wallpaperBitmap = ((BitmapDrawable) WallpaperManager.getInstance(AppContextHolder.get().getContext()).getDrawable()).getBitmap();
    }

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    class WallpaperEngine extends WallpaperService.Engine {
        private int surfaceWidth;
        private int surfaceHeight;
        private boolean drawing;

        @Override
        public void onVisibilityChanged(boolean visible) {
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            drawFrame();
        }

        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
        }

        private void drawFrame() {
            try {
                // A null canvas means the surface can't be drawn now, so the frame is skipped. Any
                // exception here is swallowed.
                Canvas canvas = getSurfaceHolder().lockCanvas();
                if (canvas == null) {
                    return;
                }
                // The size comes from the first locked canvas and is then kept. onSurfaceChanged
                // never updates it.
                surfaceWidth = surfaceWidth == 0 ? canvas.getWidth() : surfaceWidth;
                surfaceHeight = surfaceHeight == 0 ? canvas.getHeight() : surfaceHeight;
                // Only one background draw runs at a time. releaseCanvas clears the flag on the UI
                // thread after the frame is posted.
                if (!drawing) {
                    drawing = true;
                    // 在后台线程加载并绘制，绘制完成后回到主线程提交画布
                    ThreadUtils.execute(() -> drawWallpaper(canvas));
                }
            } catch (Exception ignore) {
            }
        }

        private void drawWallpaper(Canvas canvas) {
            Bitmap bitmap = loadWallpaperBitmap(surfaceWidth, surfaceHeight);
            // A missing or recycled bitmap gives a plain black frame.
            if (bitmap == null || bitmap.isRecycled()) {
                canvas.drawColor(Color.BLACK);
            } else {
                Paint paint = new Paint();
                canvas.drawBitmap(bitmap, 0, 0, paint);
            }
            // The locked canvas is posted and the flag cleared on the UI thread, only after
            // drawing finishes.
            ThreadUtils.runInUIThread(() -> releaseCanvas(canvas));
        }

        private void releaseCanvas(Canvas canvas) {
            getSurfaceHolder().unlockCanvasAndPost(canvas);
            drawing = false;
        }

        private Bitmap loadWallpaperBitmap(int width, int height) {
            // Glide scales and centre-crops to the requested surface size. DATA caches the source
            // data on disk.
            RequestOptions options = new RequestOptions().priority(Priority.IMMEDIATE).optionalCenterCrop().diskCacheStrategy(DiskCacheStrategy.DATA);
            Bitmap bitmap = null;
            // Preview shows a bundled sample: style 1 picks the first, any other value the second.
            // target.get() blocks, which is fine here because this runs on the background thread.
            // On failure the bitmap stays null and the fallback below is used.
            if (isPreview()) {
                FutureTarget<Bitmap> target;
                if (AppConfigStore.getWallpaperBgStyle(AppContextHolder.get().getContext()) == 1) {
                    target = Glide.with(getApplicationContext()).asBitmap().load(R.drawable.bg_wall_preview_1).apply(options).submit(width, height);
                } else {
                    target = Glide.with(getApplicationContext()).asBitmap().load(R.drawable.bg_wall_preview_2).apply(options).submit(width, height);

                }
                try {
                    bitmap = target.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The fallback wallpaper is not resized to the surface. It is drawn at 0,0 as it is.
            if (bitmap == null) {
                if (ResetWallpaperService.this.wallpaperBitmap != null) {
                    bitmap = ResetWallpaperService.this.wallpaperBitmap;
                } else {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) WallpaperManager.getInstance(AppContextHolder.get().getContext()).getDrawable();
                    bitmap = bitmapDrawable.getBitmap();
                }
            }
            return bitmap;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
