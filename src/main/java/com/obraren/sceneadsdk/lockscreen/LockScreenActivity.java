/*
 * Full-screen lock screen host. onCreate sets window flags to show over the keyguard, paints a
 * wallpaper background behind the content, lets LockScreenPresenter choose a fragment from
 * configuration, and registers a receiver for system-dialog closes. The presenter talks back
 * through the FragmentContainer and LockScreenCallback methods to show fragments, report events,
 * exit, or hand off to the phone and camera apps. onDestroy unregisters the receiver and releases
 * the background view and presenter, leaving those fields null.
 */
package com.obraren.sceneadsdk.lockscreen;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.receiver.HomeWatcherReceiver;
import com.obraren.sceneadsdk.base.utils.device.SystemAppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.lockscreen.base.BaseLockScreenActivity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ThreadPoolManager;
import unnamed.LauncherWallpaperManager;

/**
 * 锁屏界面
 */
public class LockScreenActivity extends BaseLockScreenActivity implements FragmentContainer, LockScreenCallback {

    public static final String KEY_AD_STYLE = "key_ad_style";
    public static final String KEY_IS_AUTO_OPEN = "key_is_auto_open";
    public static final String KEY_POSITION = "key_position";

    final String TAG = this.getClass().getSimpleName();

    /**
     * 监听home键
     */
    private HomeWatcherReceiver mHomeKeyReceiver;
    FragmentTransaction mFransaction;
    private LockScreenPresenter mPresenter;

    /**
     * Layout style number; onBackPressed lets a back press through only when it is 2.
     */
    int mStyle;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Flags are set before setContentView so the first frame is already full screen and shown
        // over the lock.
        initWindow();
        setContentView(R.layout.lockersdk_activity_lock_screen);
        setBlurBg();
        mPresenter = new LockScreenPresenter(this, this);
        // Runs after setContentView, so any container in the layout exists when a fragment is
        // shown.
        mPresenter.loadFragmentFromConfig();
        initData();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

    }

    @Override
    public void showFragment(final int type) {
        // Callers may be on any thread; ShowFragmentTask is posted to the UI thread, where
        // fragment work must run.
        runOnUiThread(new ShowFragmentTask(this, type));
    }

    private void initWindow() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Lays content out behind the system bars with stable insets; with the transparent
            // navigation bar this lets the background fill the screen.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    private void initData() {
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast on home and recent-apps presses; the receiver
        // must be unregistered in onDestroy.
        mHomeKeyReceiver = new HomeKeyListener(this);
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeKeyReceiver, homeFilter);
    }


    // 模糊背景
    ViewGroup mChargeBgViewGroup;

    /**
     * Shows the cached blurred wallpaper when usable, else the raw launcher wallpaper, then starts
     * a re-blur on a pool thread if needed. Example: a usable blur exists and the wallpaper bitmap
     * matches the last one, so the blur is shown and no task starts. Any Throwable is only logged.
     */
    private void setBlurBg() {
        mChargeBgViewGroup = findViewById(R.id.charge_screen_bgs);
        try {
            LauncherWallpaperManager wallpaperManager = LauncherWallpaperManager.getInstance(this);

            Drawable launcherWallpaper = wallpaperManager.getLauncherWallpaper();
            boolean hasBlurBitmap = hasBlurBitmap();
            if (hasBlurBitmap) {
                mChargeBgViewGroup.setBackground(new BitmapDrawable(getResources(), wallpaperManager.getBlurLaunchWallpaper()));
            } else {
                mChargeBgViewGroup.setBackground(launcherWallpaper);
            }

            boolean isTheSameLaunchWallpaper = isTheSameLaunchWallpaper(launcherWallpaper);
            // Re-blur when there is no usable blur, or the wallpaper has changed since the cached
            // one was made.
            if (!hasBlurBitmap || !isTheSameLaunchWallpaper) {
                ThreadPoolManager.getInstance().createDefaultPool().execute(new WallpaperBlurTask(this, launcherWallpaper, wallpaperManager));
            }
        } catch (Throwable e) {
            LogUtils.logi(TAG, "锁屏设置高斯模糊失败： " + e.getMessage());
        }
    }

    // 判断缓存中是否有模糊图
    private boolean hasBlurBitmap() {
        Bitmap bitmap = LauncherWallpaperManager.getInstance(this).getBlurLaunchWallpaper();
        // A recycled bitmap cannot be drawn, so it counts as no cache.
        return bitmap != null && !bitmap.isRecycled();
    }

    // 是否是同一张壁纸
    private boolean isTheSameLaunchWallpaper(Drawable launcherWallpaper) {
        // Drawables that are not bitmaps cannot be compared, so they count as a changed wallpaper
        // and force a re-blur.
        if (!(launcherWallpaper instanceof BitmapDrawable)) {
            return false;
        }
        Drawable lastWallpaper = LauncherWallpaperManager.getInstance(this).getLastLauncherWallpaper();
        if (!(lastWallpaper instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) launcherWallpaper).getBitmap();
        Bitmap lastBitmap = ((BitmapDrawable) lastWallpaper).getBitmap();
        // A null current bitmap also counts as different.
        return bitmap != null && bitmap.equals(lastBitmap);
    }

    @Override
    public void uploadEvent(String eventName, JSONObject properties) {
        try {
            // A null map is replaced so the auto-open flag can always be attached; a JSONException
            // drops the event without any report.
            if (properties == null) {
                properties = new JSONObject();
            }
            properties.put("lock_screen_isauto", mIsAutoOpen);
            LockScreenManager.getInstance(getApplicationContext()).uploadLockEvent(eventName, properties);
        } catch (JSONException e) {
        }
    }

    @Override
    public void lockerScreenExit() {
        finish();
    }

    @Override
    public void gotoLockScreenSetting() {

    }

    @Override
    public void slideLockScreenOutFromLeft() {
        // A slide out to the left opens the phone dialer, and a slide to the right opens the
        // camera.
        SystemAppUtils.gotoPhoneCall(getApplicationContext());
    }

    @Override
    public void slideLockScreenOutFromRight() {
        SystemAppUtils.gotoCamera(this);
    }

    @Override
    public void onBackPressed() {
        //仅样式2允许返回
        switch (mStyle) {
            case 2:
                // Errors from the default back handling are printed and swallowed, leaving the
                // activity open.
                try {
                    super.onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the fade animations replace the default exit transition.
        overridePendingTransition(R.anim.lockersdk_alpha_in, R.anim.lockersdk_alpha_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws, so the null check and reset keep
        // this to one unregister.
        if (mHomeKeyReceiver != null) {
            unregisterReceiver(mHomeKeyReceiver);
            mHomeKeyReceiver = null;
        }

        if (mChargeBgViewGroup != null) {
            mChargeBgViewGroup.clearAnimation();
            mChargeBgViewGroup = null;
        }

        if (mPresenter != null) {
            mPresenter.destory();
            mPresenter = null;
        }
    }
}
