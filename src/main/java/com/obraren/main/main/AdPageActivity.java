/*
 * A full-screen activity, reached through its ARouter route, that shows the SplashScreen view from
 * layout_splash_screen and closes itself once that view reports it is invisible. Window flags are
 * set in initBeforeContentView, the view is wired up in initView, and onDestroy releases the view
 * and resets the launch checker's intercept flag.
 */
package com.obraren.main.main;

import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.ToastUtils;
import com.obraren.base.utils.FullscreenUtils;
import com.obraren.business.activity.BaseTitleBarActivity;
import com.obraren.business.activity.TitleBarOptions;
import com.obraren.business.scenead.ADSdkPageLaunchChecker;
import com.obraren.business.utils.AppConfig;
import com.obraren.main.R;
import com.obraren.main.main.view.SplashScreen;
import com.obraren.main.utils.WeatherSensorUtils;

import unnamed.DebugConfig;

/**
 * 热启动页面广告页面
 */
@Route(path = "/main/main/AdPageActivity")
public class AdPageActivity extends BaseTitleBarActivity {

    /**
     * Set in init; onDestroy calls destroy on it, so init must have run before the activity is
     * destroyed.
     */
    private SplashScreen mSplashScreen;

    @Override
    @Nullable
    protected TitleBarOptions titleBarOptions() {
        // Returns null, so no TitleBarOptions are passed to the base class.
        return null;
    }

    @Override
    protected void initBeforeContentView() {
        super.initBeforeContentView();
        // Runs before the content view is set, so the window is already full screen when the
        // splash layout first draws.
        FullscreenUtils.fullscreen(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected int layoutResID() {
        return R.layout.layout_splash_screen;
    }

    private void init() {
        if (DebugConfig.isDebug()) {
            ToastUtils.showSingleToast(AppContextHolder.get().getContext(), "加载热启动页广告");
        }
        WeatherSensorUtils.weatherStateJxTrack("后台回前台页面展示");
        mSplashScreen = findViewById(R.id.view_splash);
        mSplashScreen.init();
        mSplashScreen.setCallback(new SplashScreen.SplashCallback() {
            @Override
            public void onSplashScreenInVisible() {
                // Finishing here ties the activity's lifetime to the splash: once the splash is
                // hidden, onDestroy runs and cleans up.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (DebugConfig.isDebug()) {
            ToastUtils.showSingleToast(AppContextHolder.get().getContext(), "关闭热启动页");
        }
        mSplashScreen.destroy();
        ADSdkPageLaunchChecker adSdkPageLaunchChecker = AppConfig.getInstance().getAdSdkPageLaunchChecker();
        // Clears the intercept flag when this page closes.
        if (adSdkPageLaunchChecker != null) {
            adSdkPageLaunchChecker.setIsIntercept(false);
        }
    }
}
