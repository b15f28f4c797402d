/*
 * Builds and drives a full-screen lock-screen overlay showing the clock, date, a rotating
 * background wallpaper, weather text and an optional mid-screen native ad. show() must run first:
 * it inflates the layout, binds every child view in initViews() and fills them in refreshViews(),
 * so the public update methods rely on those fields being set. The wallpaper index and the time of
 * the last change are kept in LockScreenSettings, so the rotation continues across separate
 * showings. Ads are requested through an AdWorker bound to the current top Activity, and loaded
 * ads are rendered by addNativeAd into midAdContainer.
 */
package com.obraren.wallpaper.view;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding2.view.RxView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.business.utils.ActivityStackManager;
import com.obraren.business.utils.ImageLoadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.wallpaper.R;
import com.obraren.wallpaper.model.bean.LockScreenAdBean;
import com.obraren.base.utils.DateTimeUtils;
import com.obraren.wallpaper.utils.LockScreenSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.WeatherUtilsService;

public class LockScreenViewStyle3 extends RelativeLayout
{
    private final int wallpaperStyle = 1;
    /**
     * Written as 48 by refreshViews on each showing.
     */
    private float bubbleHeight;
    private float touchStartX;
    private float touchStartY;
    private View lockScreenView;
    TextView timeView;
    private TextView dateView;
    private ImageView weatherIconView;
    private TextView weatherStateView;
    private TextView airView;
    private ImageView bgWallpaperView;
    FrameLayout midAdContainer;
    private View headerLayout;
    private String weatherCity;
    private boolean adEnabled;
    private boolean adLoaded;
    private int adPosition;
    /**
     * Set by show() and used as the zero point for getElapsedSeconds().
     */
    private long showStartTime;
    private ImageView upTouchView;
    private AnimationDrawable upTouchAnimation;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private Calendar calendar = Calendar.getInstance(Locale.CHINESE);
    /**
     * Handler tied to this view; messages with what == 1 are cleared in onDetachedFromWindow so
     * none run after the view leaves the window.
     */
    Handler handler = new LockScreenHandler(this);

    /**
     * Renders a native ad into midAdContainer; style 2 uses an icon plus title card, and any other
     * style uses a single large image with a close button. The early return needs a non-null ad, a
     * non-empty description and at least one image URL, so a style-2 ad without image URLs is also
     * dropped even though that layout shows only the icon.
     */
    final void addNativeAd(int style, NativeAd nativeAd)
    {
        if (nativeAd == null || TextUtils.isEmpty(nativeAd.getDescription()) || nativeAd.getImageUrlList() == null || nativeAd.getImageUrlList().size() <= 0)
        {
            return;
        }

        if (style == 2)
        {
            View layout = LayoutInflater.from(getContext()).inflate(R.layout.weather_lockscene_ad_style1, null);

            ConstraintLayout rootView = layout.findViewById(R.id.rootView);
            ImageView iv_ad_icon = layout.findViewById(R.id.iv_ad_icon);
            ImageView ad_tag = layout.findViewById(R.id.ad_tag);
            TextView news_title = layout.findViewById(R.id.news_title);
            TextView news_info = layout.findViewById(R.id.news_info);

            String title = nativeAd.getTitle();
            String description = nativeAd.getDescription();
            String iconUrl = nativeAd.getIconUrl();
            int adTag = nativeAd.getAdTag();

            news_info.setText(description);
            news_title.setText(title);
            ImageLoadUtils.loadImageOrGif(getContext(), iv_ad_icon, iconUrl);
            // A positive tag is used directly as a drawable resource id; zero or a negative value
            // keeps the layout's default tag image.
            if (adTag > 0)
            {
                ad_tag.setImageResource(adTag);
            }

            // Binds the ad to the inflated layout so the ad object handles impressions and clicks
            // on rootView.
            nativeAd.registerView(rootView, layout);
            LogUtils.d("锁屏广告展示成功");
            midAdContainer.addView(layout);
        }
        else
        {
            View mAdTemplateView = LayoutInflater.from(getContext()).inflate(R.layout.weather_lockscene_ad_style2, null);
            FrameLayout rootView = mAdTemplateView.findViewById(R.id.rootView);
            ImageView news_single_img = mAdTemplateView.findViewById(R.id.news_single_img);
            ImageView ad_tag = mAdTemplateView.findViewById(R.id.ad_tag);
            ImageView close_btn = mAdTemplateView.findViewById(R.id.close_btn);
            TextView news_info = mAdTemplateView.findViewById(R.id.news_info);

            String description = nativeAd.getDescription();
            // Only the first image URL is shown; the guard above ensures the list has at least one
            // entry.
            String imgUrl = nativeAd.getImageUrlList().get(0).toString();
            int adTag = nativeAd.getAdTag();

            news_info.setText(description);

            ImageLoadUtils.loadImageOrGif(getContext(), news_single_img, imgUrl);

            if (adTag > 0)
            {
                ad_tag.setImageResource(adTag);
            }

            close_btn.setOnClickListener(v -> onCloseClick(v));

            nativeAd.registerView(rootView, mAdTemplateView);
            LogUtils.d("锁屏广告展示成功");
            midAdContainer.addView(mAdTemplateView);
        }

    }

    public LockScreenViewStyle3(Context context)
    {
        super(context);
    }

    public LockScreenViewStyle3(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LockScreenViewStyle3(Context context, AttributeSet attrs,
                                int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Entry point that must be called once before any update method, because the view fields stay
     * null until initViews() runs. Calling it again would inflate and add a second copy of the
     * layout on top of the first.
     */
    public void show(boolean enableAd)
    {
        showStartTime = System.currentTimeMillis();
        adEnabled = enableAd;
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_lock_screen_style3, null);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initViews();
        refreshViews();
    }

    private void initViews()
    {
        lockScreenView = findViewById(R.id.view_lockscreen);
        timeView = findViewById(R.id.tv_time);
        dateView = findViewById(R.id.tv_date);
        weatherIconView = findViewById(R.id.iv_weather);
        airView = findViewById(R.id.tv_air);
        weatherStateView = findViewById(R.id.tv_weather_state);
        bgWallpaperView = findViewById(R.id.bg_wallpaper);
        midAdContainer = findViewById(R.id.fl_lock_screen_mid_ad_container);
        headerLayout = findViewById(R.id.layout_header);

        View clickView = findViewById(R.id.click_area);
        upTouchView = findViewById(R.id.iv_uptouch);
        // The cast assumes the drawable resource is an animation-list; the null check below covers
        // a null result before starting it.
        upTouchAnimation = (AnimationDrawable) upTouchView.getResources().getDrawable(R.drawable.lockscreen_uptouch_anim);
        upTouchView.setBackgroundDrawable(upTouchAnimation);
        if (upTouchAnimation != null)
        {
            if (!upTouchAnimation.isRunning())
            {
                upTouchAnimation.start();
            }
        }
        if (clickView != null)
        {
            // throttleFirst lets the first click in each 2-second window through and drops the
            // rest, so rapid taps trigger HeaderClickConsumer at most once per window.
            RxView.clicks(clickView)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HeaderClickConsumer(LockScreenViewStyle3.this));
        }
        initExtra();
    }

    private void initExtra()
    {
    }

    private void refreshViews()
    {
        // Each step below writes into views that initViews() has just bound.
        bubbleHeight = 48;
        updateTimeView();
        updateWallpaper();
        // All-null arguments make updateWeatherView return at once, so the weather views keep
        // their layout defaults until a real update arrives.
        updateWeatherView(null, null, 0, null);
        if (adEnabled)
        {
            updateFloatBubblesView(null);
            updateAdFlowView(weatherCity, adPosition);
        }
    }

    /**
     * Fills the clock as hours and minutes in 24-hour form and the date line as month/day, a
     * spaced bar, then the weekday text from DateTimeUtils.
     */
    public void updateTimeView()
    {
        Date date = new Date();
        timeView.setText(timeFormat.format(date));
        dateView.setText(dateFormat.format(date) + "  |  " + DateTimeUtils.getWeekDay());
    }

    public void updateFloatBubblesView(List<LockScreenAdBean.WeatherFloatingBubblesBean> floatingBubblesBeans)
    {
        // In auditing mode no bubbles are shown at all.
        if (AppConfigStore.getAuditing(AppContextHolder.get().getContext()))
        {
            return;
        }


    }

    /**
     * Returns without changing anything if the code, name or air-quality text is null. The state
     * label shows weatherCode, the icon is chosen from weatherName by a service looked up by route
     * path, and temperature is not shown.
     */
    public void updateWeatherView(String weatherCode, String weatherName, int temperature, String aQIName)
    {
        if (weatherCode == null || weatherName == null || aQIName == null)
        {
            return;
        }
        // 隐藏温度
        weatherStateView.setText(weatherCode);
        ((WeatherUtilsService) ARouter.getInstance().build("/main/provider/WeatherUtilsService").navigation()).setWeatherImageResourceByType(weatherIconView, weatherName);
        airView.setText(" | 空气质量" + aQIName);
    }

    /**
     * Starts an asynchronous ad load for the given city. It is skipped in auditing mode, when the
     * container is not yet bound, when city is null or empty, or when no current Activity exists
     * to host the AdWorker. The result goes to AdFlowListener, which receives the worker and
     * position.
     */
    public void updateAdFlowView(String city, int position)
    {
        if (AppConfigStore.getAuditing(AppContextHolder.get().getContext()))
        {
            return;
        }
        if (midAdContainer == null || TextUtils.isEmpty(city))
        {
            return;
        }
        Activity topActivity = ActivityStackManager.getInstance().getCurrentActivity();
        if (topActivity == null)
        {
            return;
        }

        AdWorkerParams params = new AdWorkerParams();

        //广告容器
        params.setBannerContainer(midAdContainer);

        SceneAdPath scenePoolId = new SceneAdPath("40009", "30015");
        SceneAdRequest request = new SceneAdRequest(city, scenePoolId);

        AdWorker worker = new AdWorker(topActivity, request, params);
        worker.setAdListener(new AdFlowListener(this, worker, position));
        worker.load();
    }

    /**
     * Picks the background from a stored index and advances it only after the configured interval
     * has passed since the last change. The new index is saved along with the current time, so the
     * next showing within the interval reuses the same image.
     */
    private void updateWallpaper()
    {
        LogUtils.d("COUnt:", "updateBgWallpaper");

        long lastTimeWallpaper = LockScreenSettings.getIns(AppContextHolder.get().getContext()).getLastTimeWallpaper();
        long lockScreenWallpaperChangeInterval = LockScreenSettings.getIns(AppContextHolder.get().getContext()).getLockScreenWallpaperChangeInterval();

        int wndwallpaperStyle = LockScreenSettings.getIns(AppContextHolder.get().getContext()).getWallpaperCount();

        if (System.currentTimeMillis() - lastTimeWallpaper > lockScreenWallpaperChangeInterval)
        {
            int maxStyle = 6;
            int newStyle = wndwallpaperStyle + 1;
            // Only an index of exactly 7 wraps to 1: a stored 6 gives 7 and then 1, while a stored
            // 3 gives 4. A stored value already outside 1..6 is not clamped and falls through to
            // the system wallpaper in showWallpaper.
            newStyle = (newStyle == maxStyle + 1) ? 1 : newStyle;
            showWallpaper(newStyle);
            LockScreenSettings.getIns(AppContextHolder.get().getContext()).addWallpaperCount(newStyle);
            LockScreenSettings.getIns(AppContextHolder.get().getContext()).saveLastTimeWallpaper(System.currentTimeMillis());
        }
        else
        {
            showWallpaper(wndwallpaperStyle);
        }
    }

    /**
     * Indices 1 to 6 map to bundled images. Any other value uses the device's current system
     * wallpaper, and if that is empty the view gets a mostly opaque black background instead.
     */
    private void showWallpaper(int newStyle)
    {
        LogUtils.d("COUnt:", newStyle);
        if (newStyle == 1)
        {
            bgWallpaperView.setImageResource(R.drawable.bg_lockscreen_wallpaper_01);
        }
        else if (newStyle == 2)
        {
            bgWallpaperView.setImageResource(R.drawable.bg_lockscreen_wallpaper_02);
        }
        else if (newStyle == 3)
        {
            bgWallpaperView.setImageResource(R.drawable.bg_lockscreen_wallpaper_03);
        }
        else if (newStyle == 4)
        {
            bgWallpaperView.setImageResource(R.drawable.bg_lockscreen_wallpaper_04);
        }
        else if (newStyle == 5)
        {
            bgWallpaperView.setImageResource(R.drawable.bg_lockscreen_wallpaper_05);
        }
        else if (newStyle == 6)
        {
            bgWallpaperView.setImageResource(R.drawable.bg_lockscreen_wallpaper_06);
        }
        else
        {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getContext());
            if (wallpaperManager == null)
            {
                return;
            }
            try
            {
                @SuppressWarnings("deprecation")
                Drawable wallpaperDrawable = wallpaperManager.getDrawable();
                if (wallpaperDrawable == null)
                {
                    bgWallpaperView.setBackgroundColor(0xCC000000);
                    return;
                }
                // The cast assumes a bitmap-backed wallpaper; any other drawable type throws
                // ClassCastException, which is a RuntimeException, so the catch below handles it
                // and leaves the image unchanged.
                Bitmap bitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
                bgWallpaperView.setImageBitmap(bitmap);
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Integer division drops the remainder, so 2,999 ms since show() gives 2 seconds.
     */
    private long getElapsedSeconds()
    {
        return (System.currentTimeMillis() - showStartTime) / 1000;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        handler.removeMessages(1);
        if (upTouchAnimation != null)
        {
            upTouchAnimation.stop();
            // Clearing the field makes a later detach skip the stop call.
            upTouchAnimation = null;
        }
    }

    /**
     * Removes the whole ad container from its parent, not only the current ad, so later ads added
     * to midAdContainer stay hidden for this view. The click is then passed to the analytics click
     * tracker.
     */
    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        ViewUtils.removeParent(midAdContainer);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    public void updateFloatBubblesViewWithTime()
    {
    }
}
