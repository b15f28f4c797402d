/*
 * Builds a full-screen lock screen as a RelativeLayout. show() inflates the style-1 layout, looks
 * up its child views and fills in the time, the rotating background wallpaper and, when full mode
 * is requested, the bubbles and ad area. Outside callers then push fresh time, weather, bubble,
 * idiom or ad data through the public update methods, which all write into the views found during
 * show(). The idiom entry and native ads share one container, adContainer. Loaded ads reach the
 * screen through showNativeAd, and detaching from the window clears pending handler messages and
 * stops the swipe-up animation.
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
import com.obraren.base.utils.FullscreenUtils;
import com.obraren.business.utils.ActivityStackManager;
import com.obraren.business.utils.ImageLoadUtils;
import com.obraren.business.utils.RouterNavigator;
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
import unnamed.SensorsTrackService;
import unnamed.WeatherUtilsService;

/**
 * 锁屏界面样式1的布局类
 */
public class LockScreenViewStyle1 extends RelativeLayout {
    private final int styleId = 1;
    private View lockScreenView;

    TextView timeView;
    private TextView dateView;
    private ImageView weatherIconView;
    private View airQualityView;
    private TextView airView;
    private TextView weatherStateView;
    private ImageView wallpaperView;
    FrameLayout adContainer;
    private FloatingBubblesView bubblesView;
    private View headerView;
    private ImageView upTouchView;
    private AnimationDrawable upTouchAnimation;

    private int adStyle;

    private String adPosId;



    /**
     * A 24-hour clock pattern, so 9:05 PM shows as "21:05".
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Month and day with leading zeros, so March 7 becomes "03/07".
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
    private Calendar calendar = Calendar.getInstance(Locale.CHINESE);

    private boolean unusedFlag;

    private long createTimeMillis;

    private float bubbleOffset, bubbleSizeUnused, adSpacingUnused;

    /**
     * The handler is built with a reference to this view, and onDetachedFromWindow removes its
     * pending messages whose what is 1.
     */
    Handler handler = new LockScreenHandler(this);

    private boolean showFull;

    public LockScreenViewStyle1(Context context) {
        super(context);
    }

    public LockScreenViewStyle1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockScreenViewStyle1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * This must run before any other update method, because it is where the child views are looked
     * up; calling updateTimeView first would dereference a null timeView. The full flag decides
     * whether updateViews also fills the bubbles and ad area. The start time recorded here is the
     * base for getElapsedSeconds.
     */
    public void show(boolean full) {
        createTimeMillis = System.currentTimeMillis();
        this.showFull = full;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with a null parent, so the layout params are supplied explicitly when adding,
        // to make the content fill this view.
        View contentView = inflater.inflate(R.layout.layout_lock_screen_style1, null);
        addView(
                contentView,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        initViews();
        updateViews();
    }

    /**
     * Looks up every child of the inflated layout, starts the looping swipe-up animation on
     * upTouchView and wires header clicks. It ends with the notch adjustment.
     */
    private void initViews() {
        lockScreenView = findViewById(R.id.view_lockscreen);
        timeView = findViewById(R.id.tv_time);
        dateView = findViewById(R.id.tv_date);
        weatherIconView = findViewById(R.id.iv_weather);
        airQualityView = findViewById(R.id.view_air_quality);
        airView = findViewById(R.id.tv_air);
        weatherStateView = findViewById(R.id.tv_weather_state);
        wallpaperView = findViewById(R.id.bg_wallpaper);
        adContainer = findViewById(R.id.fl_lock_screen_mid_ad_container);
        bubblesView = findViewById(R.id.float_bubbles_view);
        headerView = findViewById(R.id.layout_header);
        upTouchView = findViewById(R.id.iv_uptouch);
        //上滑动画
        upTouchAnimation = (AnimationDrawable) upTouchView.getResources().getDrawable(
                R.drawable.lockscreen_uptouch_anim);
        upTouchView.setBackgroundDrawable(upTouchAnimation);
        // The start call is skipped when the animation is already running.
        if (upTouchAnimation != null && !upTouchAnimation.isRunning()) {
            upTouchAnimation.start();
        }

        if (headerView != null) {
            // throttleFirst passes the first click in each two-second window and drops the rest,
            // so repeated taps do not fire the consumer twice. Results are observed on the main
            // thread before HeaderClickConsumer receives them.
            RxView.clicks(headerView).throttleFirst(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HeaderClickConsumer(this));
        }
        adjustHeaderForNotch();
    }

    /**
     * 处理刘海屏机型
     */
    private void adjustHeaderForNotch() {
        // The context is cast to Activity outside the try block, so this view must be created with
        // an Activity context.
        int notchHeight = FullscreenUtils.sNotchHeight((Activity) getContext());
        // The header grows only when a notch is reported. Its height becomes the cpt_100dp
        // dimension plus the notch height, so an 80-pixel notch adds 80 pixels to the base value.
        // Any exception while resizing is printed and the layout keeps its default height.
        if (notchHeight > 0) {
            try {
                headerView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.cpt_100dp) + notchHeight;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the initial state. The weather call with nulls returns at once, so the weather widgets
     * keep their layout defaults until real data arrives. Likewise, the bubble call with null
     * changes nothing.
     */
    private void updateViews() {
        bubbleOffset = 48.0F;
        updateTimeView();
        updateWallpaper();
        updateWeatherView(null, null, 0, null);

        if (showFull) {
            updateFloatBubblesView(null);
            // Passes the adPosId and adStyle fields; updateAdFlowView returns early if the id is
            // empty.
            updateAdFlowView(adPosId, adStyle);
        }

    }

    public void updateTimeView() {
        Date now = new Date();
        timeView.setText(timeFormat.format(now));
        // Date text is the month/day, two spaces, a bar, two spaces, then the weekday from
        // DateTimeUtils.
        dateView.setText(dateFormat.format(now) + "  |  " + DateTimeUtils.getWeekDay());
    }

    /**
     * 气泡信息
     */
    public void updateFloatBubblesView(List<LockScreenAdBean.WeatherFloatingBubblesBean> bubblesBeans) {
        // While the app reports it is in auditing mode, bubbles are never filled; the same check
        // gates the idiom entry and ad loading.
        if (AppConfigStore.getAuditing(AppContextHolder.get().getContext())) {
            return;
        }
        // A null list leaves whatever bubbles are already shown.
        if (bubblesBeans != null) {
            bubblesView.setData(bubblesBeans);
        }
    }

    public void updateFloatBubblesViewWithTime() {
        bubblesView.setFloatBubblesTime();
    }

    public void updateWeatherView(String weather, String weatherUrl, int airQuality, String airQualityText) {
        // If any of the three strings is null, nothing is changed. The integer airQuality is not
        // checked and goes straight to the service, which picks the air-quality background from
        // it.
        if (weather == null || weatherUrl == null || airQualityText == null) {
            return;
        }
        weatherStateView.setText(weather);
        // The weather service is looked up by route path on each call, then used to set the icon
        // from weatherUrl and the badge colour from the numeric air quality.
        WeatherUtilsService service = (WeatherUtilsService) ARouter.getInstance().build("/main/provider/WeatherUtilsService").navigation();
        service.setWeatherImageResourceByType(weatherIconView, weatherUrl);
        service.setAirQualityViewBgByValue(airQualityView, airQuality);
        airView.setText(airQualityText);
    }

    /**
     * 成语流量展示
     */
    public void showIdiomView(LockScreenAdBean.IdiomInfo idiomInfo) {
        if (AppConfigStore.getAuditing(AppContextHolder.get().getContext())) {
            return;
        }
        if (idiomInfo == null) {
            return;
        }
        if (adContainer == null) {
            return;
        }
        // Clearing first keeps at most one idiom card or earlier content in the shared container.
        adContainer.removeAllViews();
        //解析布局
        LayoutInflater inflate = LayoutInflater.from(getContext());
        View idiomLayout = inflate.inflate(R.layout.weather_lockscene_ad_style3,
                null);
        FrameLayout rootView = idiomLayout.findViewById(R.id.rootView);
        ImageView newsSingleImg = idiomLayout.findViewById(R.id.news_single_img);
        TextView newsInfo = idiomLayout.findViewById(R.id.news_info);
        newsInfo.setText(idiomInfo.title);
        ImageLoadUtils.loadImageOrGif(getContext(), newsSingleImg, idiomInfo.imageUrl);
        rootView.setOnClickListener(v -> onIdiomClick(idiomInfo, v));
        adContainer.addView(idiomLayout);

        SensorsTrackService service = (SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService")
                .navigation();
        service.sensorsTrackWithEventStateType("weather_power",
                "power_state", "成语入口展示");
    }

    /**
     * Does nothing when jumpUrl is null or empty. Otherwise it appends an activityEntrance query
     * built from the SceneAdPath and navigates. A jumpUrl that already points at the main activity
     * route is opened directly. Any other URL is wrapped as the jumpData extra of the main
     * activity. A click event is tracked only after navigation.
     */
    private void onIdiomClick(LockScreenAdBean.IdiomInfo idiomInfo, View v) {
        String jumpUrl = idiomInfo.jumpUrl;
        if (jumpUrl != null && !TextUtils.isEmpty(jumpUrl)) {
            SceneAdPath sceneAdPath = new SceneAdPath("40009", "30004");
            String activityEntrance = "&activityEntrance=" + sceneAdPath.getActivityEntrance();

            if (jumpUrl.contains("/main/main/MainActivity")) {
                RouterNavigator.navigation(jumpUrl + activityEntrance, getContext());
            } else {
                ARouter.getInstance().build("/main/main/MainActivity")
                        .withString("jumpData", jumpUrl + activityEntrance)
                        .navigation(getContext());
            }
            SensorsTrackService sensorService = (SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService")
                    .navigation();
            sensorService.sensorsTrackWithEventStateType("weather_power",
                    "power_state", "成语入口点击");
        }

    }

    /**
     * 加载广告数据
     *
     * @param adPosId 广告位id
     * @param adStyle 广告类型 2.图标+标题+文本样式 其他.大图+文本样式
     */
    public void updateAdFlowView(String adPosId, int adStyle) {
        if (AppConfigStore.getAuditing(AppContextHolder.get().getContext())) {
            return;
        }
        if (adContainer == null || TextUtils.isEmpty(adPosId)) {
            return;
        }

        Activity activity = ActivityStackManager.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }

        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(adContainer);
        SceneAdPath adPath = new SceneAdPath("40009", "30015");
        SceneAdRequest adRequest = new SceneAdRequest(adPosId, adPath);
        AdWorker dspAdWorker = new AdWorker(activity, adRequest, adWorkerParams);
        // The listener receives this view, the worker and the style, so the style chosen here
        // decides the layout showNativeAd uses later.
        dspAdWorker.setAdListener(new AdLoadListener(this,dspAdWorker,adStyle));
        dspAdWorker.load();
    }


    /**
     * An ad is shown only if it is non-null, has a non-empty description and has at least one
     * image URL. These checks hold for style 2 even though that branch does not read the image
     * list. The finished card is added to adContainer without clearing it first.
     */
    void showNativeAd(int adStyle, NativeAd ad) {

        if (ad == null || TextUtils.isEmpty(ad.getDescription()) || ad.getImageUrlList() == null || ad.getImageUrlList().size() <= 0) {
            return;
        }

        // Style 2 uses the icon, title and text card. Any other value uses the large-image card
        // built from the first image URL, with a close button.
        if (adStyle == 2) {
            LayoutInflater inflate = LayoutInflater.from(getContext());
            View adLayout = inflate.inflate(R.layout.weather_lockscene_ad_style1, null);
            ConstraintLayout adView = adLayout.findViewById(R.id.rootView);
            ImageView adIcon = adLayout.findViewById(R.id.iv_ad_icon);
            ImageView adTag = adLayout.findViewById(R.id.ad_tag);
            TextView adTitle = adLayout.findViewById(R.id.news_title);
            TextView adText = adLayout.findViewById(R.id.news_info);
            String title = ad.getTitle();
            String description = ad.getDescription();
            String iconUrl = ad.getIconUrl();
            int adTagRes = ad.getAdTag();
            adText.setText(description);
            adTitle.setText(title);
            ImageLoadUtils.loadImageOrGif(getContext(), adIcon, iconUrl);
            // The tag image is set only for a positive resource id, so zero keeps the layout's
            // default tag.
            if (adTagRes > 0) {
                adTag.setImageResource(adTagRes);
            }

            // registerView receives the clickable root and the whole card, so the ad SDK can
            // handle clicks and impressions on it.
            ad.registerView(adView, adLayout);
            LogUtils.d("锁屏广告展示成功");
            adContainer.addView(adLayout);
        } else {
            LayoutInflater inflate = LayoutInflater.from(getContext());
            View adLayout = inflate.inflate(R.layout.weather_lockscene_ad_style2, null);
            FrameLayout adView = adLayout.findViewById(R.id.rootView);
            ImageView adBannerImg = adLayout.findViewById(R.id.news_single_img);
            ImageView adTag = adLayout.findViewById(R.id.ad_tag);
            ImageView adClose = adLayout.findViewById(R.id.close_btn);
            TextView adText = adLayout.findViewById(R.id.news_info);
            String description = ad.getDescription();
            String imageUrl = ad.getImageUrlList().get(0).toString();
            int adTagRes = ad.getAdTag();
            adText.setText(description);
            ImageLoadUtils.loadImageOrGif(getContext(), adBannerImg, imageUrl);
            if (adTagRes > 0) {
                adTag.setImageResource(adTagRes);
            }
            adClose.setOnClickListener(this::closeAd);
            ad.registerView(adView, adLayout);
            LogUtils.d("锁屏广告展示成功");
            adContainer.addView(adLayout);
        }
    }

    /**
     * The annotation and the trackViewOnClick call report this click to the analytics SDK after
     * the container is handed to ViewUtils.removeParent.
     */
    @SensorsDataInstrumented
    private void closeAd(View v) {
        ViewUtils.removeParent(adContainer);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 更新壁纸
     */
    private void updateWallpaper() {
        LogUtils.d("COUnt:", "updateBgWallpaper");
        long timeWallpaper = LockScreenSettings.getIns(AppContextHolder.get().getContext()).getLastTimeWallpaper();
        //壁纸改变时间间隔
        long changeInterval = LockScreenSettings.getIns(AppContextHolder.get().getContext()).getLockScreenWallpaperChangeInterval();
        int count = LockScreenSettings.getIns(AppContextHolder.get().getContext()).getWallpaperCount();
        if (System.currentTimeMillis() - timeWallpaper > changeInterval) {
            count++;
            // The index wraps after six. For example, a stored 6 with the interval elapsed becomes
            // 7, then 1, so wallpaper 01 is shown and 1 is saved together with the current time.
            if (count == 7) {
                count = 1;
            }
            setWallpaperByIndex(count);
            LockScreenSettings.getIns(AppContextHolder.get().getContext()).addWallpaperCount(count);
            LockScreenSettings.getIns(AppContextHolder.get().getContext()).saveLastTimeWallpaper(System.currentTimeMillis());
        } else {
            setWallpaperByIndex(count);
        }

    }

    /**
     * Indexes 1 to 6 map to the bundled drawables. Any other value, such as 0, falls through to
     * the system wallpaper.
     */
    private void setWallpaperByIndex(int count) {
        LogUtils.d("COUnt:", count);

        if (count == 1) {
            wallpaperView.setImageResource(R.drawable.bg_lockscreen_wallpaper_01);
        } else if (count == 2) {
            wallpaperView.setImageResource(R.drawable.bg_lockscreen_wallpaper_02);
        } else if (count == 3) {
            wallpaperView.setImageResource(R.drawable.bg_lockscreen_wallpaper_03);
        } else if (count == 4) {
            wallpaperView.setImageResource(R.drawable.bg_lockscreen_wallpaper_04);
        } else if (count == 5) {
            wallpaperView.setImageResource(R.drawable.bg_lockscreen_wallpaper_05);
        } else if (count == 6) {
            wallpaperView.setImageResource(R.drawable.bg_lockscreen_wallpaper_06);
        } else {
            WallpaperManager manager = WallpaperManager.getInstance(getContext());
            if (manager == null) {//手机上可以没有壁纸管理器
                return;
            }

            try {
                // The system drawable is cast to BitmapDrawable. A failed cast or any other
                // RuntimeException is printed and leaves the image unchanged, while a null
                // drawable gives a translucent black background instead.
                Drawable wallpaperDrawable = manager.getDrawable();
                if (wallpaperDrawable != null) {
                    Bitmap bitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
                    wallpaperView.setImageBitmap(bitmap);
                } else {
                    wallpaperView.setBackgroundColor(0xcc000000);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Integer division truncates, so 2,500 ms since show() reports 2 seconds.
     */
    private long getElapsedSeconds() {
        long interval = System.currentTimeMillis() - createTimeMillis;
        return interval / 1000;
    }

    /**
     * Pending messages with what equal to 1 are removed so none is delivered after the view leaves
     * the window. The animation started in initViews is then stopped and released.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeMessages(1);
        if (upTouchAnimation != null) {
            upTouchAnimation.stop();
            upTouchAnimation = null;
        }
    }
}
