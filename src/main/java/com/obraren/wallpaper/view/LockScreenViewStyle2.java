/*
 * Builds a lock screen that shows a clock and date, a rotating wallpaper and weather readings, and
 * can also show floating bubbles and a middle slot holding either a native ad or an idiom entry.
 * show() must run first: it inflates the layout, binds the view fields, fills in the content and
 * attaches click handlers, and the update methods all rely on those fields. The wallpaper position
 * and its last change time are kept in LockScreenSettings between showings, while callers push
 * weather, bubbles, idioms and ads in later through the public methods. Taps route to the main
 * activity through ARouter and send analytics events; detaching stops the swipe-up animation and
 * drops pending handler messages.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.FullscreenUtils;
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
import com.obraren.wallpaper.activity.LockScreenActivity;
import com.obraren.wallpaper.model.bean.LockScreenAdBean;
import com.obraren.base.utils.DateTimeUtils;
import com.obraren.wallpaper.utils.LockScreenSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.SensorsTrackService;
import unnamed.WeatherUtilsService;

/**
 * The constructors only pass their arguments on, so the view has no children until show() adds the
 * inflated layout.
 */
public class LockScreenViewStyle2 extends RelativeLayout {

    /**
     * Message code 1, used when the view detaches to remove queued handler messages with that what
     * value.
     */
    private final int initialState = 1;
    private ImageView wallpaperView;
    private float headerHeightDp;
    private float scaleX;
    private float scaleY;
    private ImageView weatherIcon;
    private TextView dateText;
    TextView timeText;
    private TextView tempDescText;
    private TextView keyPointText;
    private TextView currentTempText;
    private ImageView backgroundImage;
    private RelativeLayout marqueeLayout;
    private ImageView upTouchIcon;
    FrameLayout midAdContainer;
    private boolean isVisible;

    private AnimationDrawable upTouchAnimation;

    /**
     * Set when show() runs and read by getElapsedSeconds to measure time since then.
     */
    private long startTimeMillis;

    /**
     * Both formats use the device's default locale; timeFormat is 24-hour, so a quarter past nine
     * in the evening reads 21:15.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private View lockScreenView;
    private FloatingBubblesView floatBubblesView;
    private Calendar calendar = Calendar.getInstance(Locale.CHINESE);
    private boolean showExtras;
    /**
     * The handler is built with a reference to this view; onDetachedFromWindow removes its pending
     * initialState messages.
     */
    Handler handler = new LockScreenHandler(this);
    /**
     * adStyle and adSlotId are what refreshContent passes to updateAdFlowView; a null or empty
     * slot id makes that call return without loading anything.
     */
    private int adStyle;
    private String adSlotId;

    public LockScreenViewStyle2(Context context) {
        super(context);
    }

    public LockScreenViewStyle2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockScreenViewStyle2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call inflates and adds another copy of the layout, so it is meant to run once per view.
     */
    public void show(boolean showExtras) {
        startTimeMillis = System.currentTimeMillis();
        this.showExtras = showExtras;
        // The layout is inflated with no parent, so its root layout params are dropped and
        // MATCH_PARENT is set explicitly here.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_lock_screen_style2, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The views must be bound before refreshContent and bindClickListeners run, because both
        // dereference the fields set here.
        initViews();
        refreshContent();
        bindClickListeners();
    }

    private void initViews() {
        lockScreenView = findViewById(R.id.view_lockscreen);
        timeText = findViewById(R.id.tv_time);
        dateText = findViewById(R.id.tv_date);
        weatherIcon = findViewById(R.id.iv_weather);
        wallpaperView = findViewById(R.id.bg_wallpaper);
        midAdContainer = findViewById(R.id.fl_lock_screen_mid_ad_container);
        floatBubblesView = findViewById(R.id.float_bubbles_view);
        marqueeLayout = findViewById(R.id.rl_marquee);
        backgroundImage = findViewById(R.id.imageViewBg);
        currentTempText = findViewById(R.id.tv_cur_temp);
        tempDescText = findViewById(R.id.tv_temp_desc);
        keyPointText = findViewById(R.id.tv_key_point);
        upTouchIcon = findViewById(R.id.iv_uptouch);

        // The cast requires this drawable resource to be an animation list; any other drawable
        // type throws a ClassCastException.
        upTouchAnimation = (AnimationDrawable) upTouchIcon.getResources().getDrawable(R.drawable.lockscreen_uptouch_anim);
        upTouchIcon.setBackgroundDrawable(upTouchAnimation);
        // The animation is started once here and stopped and released in onDetachedFromWindow.
        if (upTouchAnimation != null && !upTouchAnimation.isRunning()) {
            upTouchAnimation.start();
        }
        // Casts getContext() to Activity, so this view must be created with an Activity context.
        adjustHeaderForNotch();
    }

    /**
     * The marquee strip and the background image get identical handlers: open the main activity,
     * log a click event, then finish LockScreenActivity so the lock screen closes behind the new
     * screen.
     */
    private void bindClickListeners() {
        marqueeLayout.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                com.obraren.business.utils.RouterNavigator.navigation("/main/main/MainActivity", getContext());
                ((SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation())
                        .sensorsTrackWithEventStateType("weather_power", "power_state", "锁屏雷达滚动点击");
                // Finishing comes after navigation, so the main activity is requested before the
                // lock screen goes away.
                ActivityStackManager.getInstance().finishActivity(LockScreenActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        backgroundImage.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                com.obraren.business.utils.RouterNavigator.navigation("/main/main/MainActivity", getContext());
                ((SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation())
                        .sensorsTrackWithEventStateType("weather_power", "power_state", "锁屏雷达滚动点击");
                ActivityStackManager.getInstance().finishActivity(LockScreenActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void adjustHeaderForNotch() {
        // The header height becomes the 40dp dimension plus the notch height; with a 120 px
        // dimension and an 80 px notch it becomes 200 px. Devices with no notch keep the layout's
        // height.
        int notchHeight = FullscreenUtils.sNotchHeight((Activity) getContext());
        if (notchHeight > 0) {
            try {
                ViewGroup.LayoutParams headerParams = findViewById(R.id.layout_header).getLayoutParams();
                // The existing params object is changed in place instead of being set again, and
                // any lookup failure is only logged.
                headerParams.height = getResources().getDimensionPixelSize(R.dimen.cpt_40dp) + notchHeight;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only time, wallpaper and the weather placeholder are always refreshed; bubbles and the ad
     * slot depend on the flag passed to show().
     */
    private void refreshContent() {
        headerHeightDp = 48;
        updateTimeView();
        updateWallpaper();
        // All four arguments are null, so this call returns at once; weather appears only when a
        // caller supplies real values.
        updateWeatherView(null, null, null, null);
        if (showExtras) {
            updateFloatBubblesView(null);
            updateAdFlowView(adSlotId, adStyle);
        }
    }

    public void updateTimeView() {
        Date date = new Date();
        timeText.setText(timeFormat.format(date));
        // Gives the month and day as two digits each, then two spaces, a bar, two spaces and the
        // weekday from DateTimeUtils.
        dateText.setText(dateFormat.format(date) + "  |  " + DateTimeUtils.getWeekDay());
    }

    public void updateFloatBubblesView(List<LockScreenAdBean.WeatherFloatingBubblesBean> floatingBubblesBeanList) {
        // While the app config reports auditing, bubbles, idioms and ads are all suppressed.
        if (AppConfigStore.getAuditing(AppContextHolder.get().getContext())) {
            //审核是不能展示
            return;
        }
        // A null list leaves the current bubbles unchanged, which is what happens on the call from
        // refreshContent.
        if (floatingBubblesBeanList != null) {
            floatBubblesView.setData(floatingBubblesBeanList);
        }
    }

    public void updateFloatBubblesViewWithTime() {
        floatBubblesView.setFloatBubblesTime();
    }

    /**
     * Any null argument skips the whole update, so partial weather data never replaces part of the
     * display.
     */
    public void updateWeatherView(String tempDesc, String weatherType, String curTemp, String keyPoint) {
        if (tempDesc == null || weatherType == null || curTemp == null || keyPoint == null)
            return;

        // The icon is chosen by the weather service from weatherType, and a display event is
        // logged on every successful update.
        WeatherUtilsService service = (WeatherUtilsService) ARouter.getInstance().build("/main/provider/WeatherUtilsService").navigation();
        service.setWeatherImageResourceByType(weatherIcon, weatherType);
        keyPointText.setText(keyPoint);
        currentTempText.setText(curTemp + "°");
        tempDescText.setText(tempDesc);
        ((SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation())
                .sensorsTrackWithEventStateType("weather_power", "power_state", "锁屏雷达滚动展示");

    }

    /**
     * Replaces whatever the middle container holds with an idiom card; nothing changes when
     * auditing is on, the idiom is null or the view has not been bound.
     */
    public void showIdiomView(LockScreenAdBean.IdiomInfo idiom) {
        if (AppConfigStore.getAuditing(AppContextHolder.get().getContext())) {
            //审核是不能展示
            return;
        }
        if (idiom == null) {
            return;
        }
        if (midAdContainer == null) {
            return;
        }
        // The container is cleared first so the idiom card replaces any earlier ad or idiom
        // instead of stacking under it.
        midAdContainer.removeAllViews();
        View weather_lockscene_ad_style3 = LayoutInflater.from(getContext()).inflate(R.layout.weather_lockscene_ad_style3, null);
        FrameLayout rootView = weather_lockscene_ad_style3.findViewById(R.id.rootView);
        ImageView imageView = weather_lockscene_ad_style3.findViewById(R.id.news_single_img);
        TextView textView = weather_lockscene_ad_style3.findViewById(R.id.news_info);
        textView.setText(idiom.title);
        ImageLoadUtils.loadImageOrGif(getContext(), imageView, idiom.imageUrl);
        // The lambda captures this idiom, so a later call builds a new card with its own handler.
        rootView.setOnClickListener(view -> onIdiomClick(idiom, view));
        midAdContainer.addView(weather_lockscene_ad_style3);
        ((SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation())
                .sensorsTrackWithEventStateType("weather_power", "power_state", "成语入口展示");
    }

    /**
     * Null and empty jump URLs are ignored, and nothing is logged for them.
     */
    private void onIdiomClick(LockScreenAdBean.IdiomInfo idiom, View view) {
        if (idiom.jumpUrl == null) {
            return;
        }
        if (TextUtils.isEmpty(idiom.jumpUrl)) {
            return;
        }
        // The suffix begins with '&', so it is appended to the end of a URL that already carries a
        // query string.
        String suffix = "&activityEntrance=" + new SceneAdPath("40009", "30004").getActivityEntrance();

        // A URL that already targets the main activity is opened directly with the suffix; for
        // example "/main/main/MainActivity?tab=1" gains "&activityEntrance=" plus the entrance
        // value. Other URLs are sent to the main activity as the jumpData extra.
        if (idiom.jumpUrl.contains("/main/main/MainActivity")) {
            com.obraren.business.utils.RouterNavigator.navigation(idiom.jumpUrl + suffix, getContext());
        } else {
            ARouter.getInstance()
                    .build("/main/main/MainActivity")
                    .withString("jumpData", idiom.jumpUrl + suffix).navigation(getContext());
        }

        ((SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation())
                .sensorsTrackWithEventStateType("weather_power", "power_state", "成语入口点击");
    }

    /**
     * Starts an ad load into the middle container. It returns without loading if auditing is on,
     * the container is not bound, the slot id is empty or no current activity is found.
     */
    public void updateAdFlowView(String slotId, int adStyle) {
        if (AppConfigStore.getAuditing(AppContextHolder.get().getContext())) {
            //审核是不能展示
            return;
        }
        if (midAdContainer == null) return;
        if (TextUtils.isEmpty(slotId)) return;
        // The ad worker is given the activity from the top of the stack, not this view's context.
        Activity activity = ActivityStackManager.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        // The container is handed to the worker as its banner container, and the same container
        // hosts idiom cards.
        adWorkerParams.setBannerContainer(midAdContainer);
        SceneAdPath path = new SceneAdPath("40009", "30015");
        SceneAdRequest adRequest = new SceneAdRequest(slotId, path);
        AdWorker adWorker = new AdWorker(activity, adRequest, adWorkerParams);
        // Load results go to LockScreenAdListener, which is given this view, the worker and the
        // requested style.
        adWorker.setAdListener(new LockScreenAdListener(this, adWorker, adStyle));
        adWorker.load();
    }

    /**
     * Both layouts require a description and at least one image URL, even though the adStyle 2
     * layout shows the icon instead of the image.
     */
    void showNativeAd(int adStyle, NativeAd ad) {

        if (ad == null) {
            return;
        }


        View view;
        if (TextUtils.isEmpty(ad.getDescription())) {
            return;
        }
        if (ad.getImageUrlList() == null || ad.getImageUrlList().size() <= 0) {
            return;
        }

        // Style 2 builds a card from the icon, title, description and tag; every other value
        // builds a card from the first image, the description, the tag and a close button.
        if (adStyle == 2) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.weather_lockscene_ad_style1, null);
            ConstraintLayout rootView = view.findViewById(R.id.rootView);
            ImageView imageView = view.findViewById(R.id.iv_ad_icon);
            ImageView adTag = view.findViewById(R.id.ad_tag);
            TextView newsTitle = view.findViewById(R.id.news_title);
            TextView newsInfo = view.findViewById(R.id.news_info);
            String title = ad.getTitle();
            String description = ad.getDescription();
            String icon = ad.getIconUrl();
            int i = ad.getAdTag();
            newsInfo.setText(description);
            newsTitle.setText(title);

            ImageLoadUtils.loadImageOrGif(getContext(), imageView, icon);
            // A tag value of 0 or less keeps the layout's default tag image.
            if (i > 0) {
                adTag.setImageResource(i);
            }

            ad.registerView(rootView, view);
            LogUtils.d("锁屏广告展示成功");

        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.weather_lockscene_ad_style2, null);
            FrameLayout rootView = view.findViewById(R.id.rootView);
            ImageView imageView = view.findViewById(R.id.news_single_img);
            ImageView adTag = view.findViewById(R.id.ad_tag);
            ImageView close = view.findViewById(R.id.close_btn);
            TextView newsInfo = view.findViewById(R.id.news_info);
            String description = ad.getDescription();
            // Only the first image URL is used, and the guard above ensures the list has at least
            // one entry.
            String imgUrl = ad.getImageUrlList().get(0).toString();
            int i = ad.getAdTag();
            newsInfo.setText(description);
            ImageLoadUtils.loadImageOrGif(getContext(), imageView, imgUrl);
            if (i > 0) {
                adTag.setImageResource(i);
            }
            // The close button hands the whole middle container to ViewUtils.removeParent, not
            // just this ad card.
            close.setOnClickListener(this::onAdCloseClick);
            ad.registerView(rootView, view);
            LogUtils.d("锁屏广告展示成功");
        }
        // The card is added without clearing the container first.
        midAdContainer.addView(view);

    }

    @SensorsDataInstrumented
    private void onAdCloseClick(View view) {
        ViewUtils.removeParent(midAdContainer);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Advances to the next of the six bundled wallpapers once the stored interval has passed since
     * the last change; otherwise it shows the stored one again.
     */
    private void updateWallpaper() {
        LogUtils.d("COUnt:", "updateBgWallpaper");
        long lastTime = LockScreenSettings.getIns(AppContextHolder.get().getContext()).getLastTimeWallpaper();
        long lastTimeWall = LockScreenSettings.getIns(AppContextHolder.get().getContext()).getLockScreenWallpaperChangeInterval();
        int count = LockScreenSettings.getIns(AppContextHolder.get().getContext()).getWallpaperCount();

        // The elapsed time and the interval are compared as raw long values, so both must use the
        // same unit.
        if (System.currentTimeMillis() - lastTime > lastTimeWall) {
            count += 1;
            // The count wraps from 6 to 1, so the bundled images repeat in order 1 to 6; stored 6
            // becomes 7 and then 1.
            if (count == 7) {
                count = 1;
            }
            showWallpaper(count);
            // The new index and the current time are saved only after the image is set, and the
            // next call compares against that time.
            LockScreenSettings.getIns(AppContextHolder.get().getContext()).addWallpaperCount(count);
            LockScreenSettings.getIns(AppContextHolder.get().getContext()).saveLastTimeWallpaper(System.currentTimeMillis());
        } else {
            showWallpaper(count);
        }
    }

    private void showWallpaper(int count) {
        LogUtils.d("COUnt:", count);
        // Values 1 to 6 pick a bundled image; any other value, such as a stored 0 when the
        // interval has not yet passed, falls through to the device wallpaper.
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
            // If there is no manager, the view keeps whatever it already showed.
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getContext());
            if (wallpaperManager == null) {
                return;
            }
            try {
                Drawable rawWallpaper = wallpaperManager.getDrawable();
                if (rawWallpaper == null) {
                    // When no wallpaper drawable is available, the view gets a translucent black
                    // background instead.
                    wallpaperView.setBackgroundColor(0xcc000000);
                    return;
                }
                // A drawable that is not a BitmapDrawable throws a ClassCastException, which the
                // catch below logs.
                Bitmap rawWallpaperBitmap = ((BitmapDrawable) rawWallpaper).getBitmap();
                wallpaperView.setImageBitmap(rawWallpaperBitmap);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Integer division truncates, so 2999 ms since show() gives 2 seconds.
     */
    private long getElapsedSeconds() {
        return (System.currentTimeMillis() - startTimeMillis) / 1000;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the queued messages stops the handler from acting on this view after it leaves
        // the window.
        handler.removeMessages(initialState);
        if (upTouchAnimation != null) {
            upTouchAnimation.stop();
            // The animation is cleared so the null check above skips it on any later detach.
            upTouchAnimation = null;
        }
    }
}
