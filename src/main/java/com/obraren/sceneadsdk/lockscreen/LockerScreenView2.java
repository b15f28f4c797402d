/*
 * A full-screen lock view that shows time, date, battery and an ad strip and unlocks by dragging.
 * A rightward drag slides the view out to the right. An upward drag that began on the phone or
 * camera button slides it up and triggers that action through the callback. onTouch is a state
 * machine (idle, horizontal, vertical, animating) that moves the view with scrollTo and, on
 * release, animates back or out depending on whether a third of the width or height was passed.
 * onFinishInflate registers the receivers on the application context, and destroy unregisters
 * them.
 */
package com.obraren.sceneadsdk.lockscreen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.ad.view.HorizontalScrollerSelectView;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.lockscreen.view.FlingDetector;
import com.obraren.sceneadsdk.lockscreen.view.GradientShaderTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.UnLockListener;

public class LockerScreenView2 extends RelativeLayout implements View.OnTouchListener,
    View.OnClickListener, FlingDetector.OnFlingListener {

    /**
     * STATE_ANIMATING makes onTouch swallow every event until an animation listener sets
     * STATE_IDLE again.
     */
    private final static int STATE_IDLE = 0, STATE_HORIZONTAL = 1, STATE_VERTICAL = 2, STATE_ANIMATING = 3;
    /**
     * Cleared in destroy; every use checks for null first, so exits and event uploads are skipped
     * after that.
     */
    LockScreenCallback callback;
    /**
     * A release unlocks when the drag covers at least a third of the width (horizontal) or height
     * (vertical). For example, on a 1080 px wide view, slideX of 360 or more slides out, and
     * anything less springs back.
     */
    private final static float UNLOCK_RATIO = 0.33333334f;
    /**
     * Time for a slide across the full width or height; shorter slides get a proportional share of
     * it.
     */
    private final static int ANIM_DURATION = 1000; // 动画时间
    /**
     * Delay after a vertical exit before the view is animated back to rest.
     */
    private final static long RESET_DELAY = 500;
    /**
     * Drags are ignored for this long after inflation unless unlockAlways is set; see
     * isUnlockAllowed.
     */
    private final static long UNLOCK_DELAY = 2000;
    /**
     * slideX and slideY are the current drag offsets, kept at or above 0. downX and downY are
     * where the finger went down. dragStartX and dragStartY are where the direction was decided,
     * so the first touchSlop pixels are not counted in the offset.
     */
    private float slideX, slideY, downX, downY, dragStartX, dragStartY;
    /**
     * SlideAnimationListener writes this as well as onTouch.
     */
    int state = STATE_IDLE;
    /**
     * Level as read from LockScreenManager; multiplied by 100 and truncated to get the percentage
     * shown.
     */
    private float batteryLevel;
    private TextView batteryPercentText, dateText, timeText;
    private ImageView batteryIcon;
    private ImageView menuButton, phoneCallButton, takePhotoButton;
    /**
     * Recomputed on every ACTION_DOWN. They gate vertical drags and choose which slide-out
     * callback fires.
     */
    boolean phoneCallPressed = false, takePhotoPressed = false;
    private FragmentTransaction fragmentTransaction;
    private View menuContainer;
    private ViewGroup adContainer;
    private View bottomAdContainer;
    private HorizontalScrollerSelectView adScrollView;
    private ImageView appIcon;
    private Context appContext;
    private int touchSlop;
    /**
     * How far the view nudges up and back when a button is only tapped without dragging.
     */
    private int buttonMoveDistance;
    /**
     * Set in onFinishInflate; it marks the start of the UNLOCK_DELAY window.
     */
    private long createTime = 0;
    private boolean unlockAlways = false;
    private FragmentManager fragmentManager;
    /**
     * Handles power connect and disconnect, battery changes and the once-a-minute time tick.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intentTemp) {
            String action = intentTemp.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // LockScreenManager gets the intent first so that refreshBattery reads the new
                // level.
                LockScreenManager.getInstance(context).receiveBatteryChanged(intentTemp);
                refreshBattery();
            } else if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
                // 收到电源连接广播立马修改为正在充电
                LockScreenManager.getInstance(appContext).setIsCharging(true);
            } else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
                LockScreenManager.getInstance(appContext).setIsCharging(false);
                // On unplug only the icon is refreshed, from the last known level. isCharging is
                // now false, so updateBatteryIcon picks a level icon instead of the charging one.
                int realBattery = (int) (batteryLevel * 100);
                updateBatteryIcon(realBattery);
            } else if (action.equals(Intent.ACTION_TIME_TICK)) {
                // 每分钟会收到一次改广播
                refreshTime();
            }
        }
    };

    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.isEmpty(intent.getAction())) {
                return;
            }

            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                /* 屏幕关闭广播 */
                onScreenOffEvent();
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                /* 屏幕打开广播 */
                onScreenOnEvent();
            }
        }
    };

    public LockerScreenView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context.getApplicationContext();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException. That
     * makes onFinishInflate a precondition, and calling destroy twice would hit the same
     * exception.
     */
    public void destroy() {
        if (batteryReceiver != null) {
            appContext.unregisterReceiver(batteryReceiver);
        }
        if (screenReceiver != null) {
            appContext.unregisterReceiver(screenReceiver);
        }
        this.callback = null; // 释放掉父引用
        GradientShaderTextView mSlideUnlockText = findViewById(R.id.slide_to_unlock);
        if (mSlideUnlockText != null) {
            mSlideUnlockText.stop();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onClick() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnTouchListener(this);
        createTime = System.currentTimeMillis();
        this.buttonMoveDistance = getResources().getDimensionPixelSize(R.dimen.lockersdk_lock_screen_function_button_click_move_distance);
        timeText = (TextView) findViewById(R.id.lock_screen_time);
        dateText = (TextView) findViewById(R.id.lock_screen_date);
        batteryIcon = (ImageView) findViewById(R.id.battery_icon);
        batteryPercentText = (TextView) findViewById(R.id.battery_percent);
        phoneCallButton = (ImageView) findViewById(R.id.lock_screen_phone_call);
        takePhotoButton = (ImageView) findViewById(R.id.lock_screen_take_photo);

        registerReceivers();

        // The menu click reads menuContainer, which is assigned a few lines below. That works
        // because the lambda only runs on a click, after inflation has finished.
        menuButton = findViewById(R.id.lock_screen_menu);
        menuButton.setOnClickListener(v -> {
            if (menuContainer.getVisibility() == View.VISIBLE) {
                menuContainer.setVisibility(View.GONE);
            } else {
                menuContainer.setVisibility(View.VISIBLE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        menuContainer = findViewById(R.id.menu_container);
        // The settings activity needs FLAG_ACTIVITY_NEW_TASK because it is started from the
        // application context, not an activity; the host is then asked to exit the locker.
        findViewById(R.id.lock_screen_close).setOnClickListener(v -> {
            ViewUtils.hide(menuContainer);
            Intent intent = new Intent(appContext, LockScreenSettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
            notifyLockerExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.lock_screen_exit).setOnClickListener(v -> {
            ViewUtils.hide(menuContainer);
            notifyLockerExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        appIcon = findViewById(R.id.iv_app_icon);
        appIcon.setImageResource(getContext().getApplicationInfo().icon);
        // The logo stays visible when SDK params are absent and is hidden only when params exist
        // and turn it off.
        if (SceneAdSdk.getParams() != null && !SceneAdSdk.getParams().isShowLockScreenAppLogo()) {
            appIcon.setVisibility(GONE);
        }

        // These run after the findViewById calls above, because they write into the views found
        // there.
        refreshTime();
        initBatteryView();
        showMenuButton();
        initAdViews();
    }

    @Override
    public void onFlingLeft() {
        handleFling();
    }

    @Override
    public void onFlingRight() {
        handleFling();
    }

    @Override
    public void onFlingStart() {

    }

    @Override
    public void onHorizontalMove(int dis) {

    }

    /**
     * The ad scroller is rewound, and a new ad is requested only while the bottom ad container is
     * hidden, so a visible ad is not replaced on each resume.
     */
    public void onResume() {
        if (adScrollView != null) {
            adScrollView.reset();
        }
        if (bottomAdContainer != null && bottomAdContainer.getVisibility() != VISIBLE) {
            loadAd();
        }
    }

    public void onScreenOn() {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
        super.onSizeChanged(w, h, oldWidth, oldHeight);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch closes the menu.
        ViewUtils.hide(menuContainer);

        // While an animation runs, every event is consumed and ignored, so a new drag cannot fight
        // the animation's scrollTo calls.
        if (state == STATE_ANIMATING) {
            return true;
        }
        float curX = event.getX();
        float curY = event.getY();
        switch (event.getAction()) {
            // Only the down position decides which button, if any, a later vertical drag belongs
            // to.
            case MotionEvent.ACTION_DOWN:
                downX = curX;
                downY = curY;
                // Hit test compares button bounds and touch points, both relative to this view.
                takePhotoPressed = isPointInView(takePhotoButton, downX, downY);
                phoneCallPressed = isPointInView(phoneCallButton, downX, downY);

                break;
            case MotionEvent.ACTION_MOVE:
                // The direction is chosen once per gesture: rightward past touchSlop means
                // horizontal, upward past touchSlop means vertical, and leftward or downward moves
                // leave it idle. For example, with a touchSlop of 24, a move from x=100 to x=130
                // picks horizontal and sets dragStartX to 130.
                if (state == STATE_IDLE) {
                    // 初始状态，根据滑动数据确定状态
                    if (curX - downX > touchSlop) {
                        state = STATE_HORIZONTAL;
                        dragStartX = curX;
                    } else if (downY - curY > touchSlop) {
                        state = STATE_VERTICAL;
                        dragStartY = curY;
                    }
                } else if (state == STATE_HORIZONTAL) {
                    // Within UNLOCK_DELAY of inflation the drag drops back to idle; a later move
                    // in the same gesture can start it again.
                    if (!isUnlockAllowed()) {
                        state = STATE_IDLE;
                        break;
                    }
                    // 横向拖动解锁
                    slideX = curX - dragStartX;
                    // Clamped so that dragging back past the start never scrolls the view left of
                    // its rest position.
                    if (slideX < 0) {
                        slideX = 0;
                    }
                    // A negative scroll shifts the content right, following the finger.
                    v.scrollTo((int) -slideX, 0);

                } else if (state == STATE_VERTICAL) {
                    if (!isUnlockAllowed()) {
                        state = STATE_IDLE;
                        break;

                    }
                    // Upward drags only count when they began on the phone or camera button.
                    if (!phoneCallPressed && !takePhotoPressed) {
                        state = STATE_IDLE;
                        break;
                    }
                    slideY = dragStartY - curY;
                    if (slideY < 0) {
                        slideY = 0;
                    }
                    // A positive scroll shifts the content up.
                    v.scrollTo(0, (int) slideY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // No drag was recognised, so a press on either button plays a short upward nudge
                // that returns by itself (reset is true).
                if (state == STATE_IDLE) {
                    if (phoneCallPressed || takePhotoPressed) {
                        animateVerticalSlide(this, buttonMoveDistance, false, true);
                    }
                } else if (state == STATE_HORIZONTAL) {
                    // Below a third of the width the view springs back to 0; otherwise it slides
                    // to the full width and exits. The != checks skip zero-length animations. For
                    // example, with a width of 1080 and slideX of 500, 500/1080 ≈ 0.46, so it
                    // animates from 500 to 1080 over about 537 ms.
                    if ((slideX / getMeasuredWidth()) < UNLOCK_RATIO) {
                        if (slideX != 0f) {
                            animateHorizontalSlide(v, 0, false);
                        }
                    } else {
                        if (slideX != getMeasuredWidth()) {
                            animateHorizontalSlide(v, getMeasuredWidth(), true);
                        }
                    }
                } else if (state == STATE_VERTICAL) {
                    // Same rule using the measured height; a full slide-out reaches the button
                    // callbacks in SlideAnimationListener.
                    if ((slideY / getMeasuredHeight()) < UNLOCK_RATIO) {
                        if (slideY != 0f) {
                            animateVerticalSlide(v, 0, false, false);
                        }
                    } else {
                        if (slideY != getMeasuredHeight()) {
                            animateVerticalSlide(v, getMeasuredHeight(), true, false);
                        }
                    }
                }
                // Reset here; any animation started above sets STATE_ANIMATING when it begins.
                state = STATE_IDLE;
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true; // 消耗事件
    }

    public void setAdCanScroll(boolean scrollable) {
        if (adScrollView != null) {
            adScrollView.setEnableScroll(scrollable);
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * The callback receives exit, slide-out and event-upload calls.
     */
    public void setHanlder(LockScreenCallback hanlder) {
        this.callback = hanlder;
    }

    /**
     * 初始化广告View
     */
    private void initAdViews() {
        // Scrolling stays off until setAdCanScroll(true). A scroll either way hides the bottom ad
        // container and, if a callback is set, uploads an event.
        adContainer = (ViewGroup) findViewById(R.id.fl_ad_layout);
        bottomAdContainer = findViewById(R.id.bottom_ad_container);

        adScrollView = findViewById(R.id.scroll_h_ad_container);
        adScrollView.setEnableScroll(false);
        adScrollView.setScrollListener(new HorizontalScrollerSelectView.ScrollListener() {
            @Override
            public void turnLeft() {
                ViewUtils.hide(bottomAdContainer);
                if (callback != null) {
                    callback.uploadEvent("左滑关闭广告", null);
                }
            }

            @Override
            public void turnRight() {
                ViewUtils.hide(bottomAdContainer);
                if (callback != null) {
                    callback.uploadEvent("右滑打开广告", null);
                }
            }
        });
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        // Ads load only when the view's context is an Activity, because AdWorker is built with
        // one; otherwise nothing is requested, and the next onResume tries again.
        Context context = getContext();
        if (context instanceof Activity) {
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(adContainer); // 设置要填充的广告容器
            SceneAdRequest request = new SceneAdRequest("46");
            request.setActivityEntrance("000000");
            request.setActivitySource("4");

            AdWorker adWorker = new AdWorker((Activity) getContext(), request, params);
            adWorker.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    ViewUtils.hide(bottomAdContainer);
                }

                @Override
                public void onAdLoaded() {
                    // Ads whose native data has a source type other than "CSJMediation" are shown
                    // with show(55). All others, including ads without native data, use show().
                    // The bottom container is then made visible.
                    if (adWorker != null && adWorker.getNativeADData() != null && !TextUtils.equals(adWorker.getNativeADData().getSourceType(), "CSJMediation")) {
                        adWorker.show(55);
                    } else {
                        adWorker.show();
                    }
                    ViewUtils.show(bottomAdContainer);
                }
            });
            adWorker.load();
        }
    }

    private void handleFling() {

    }

    private void showMenuButton() {
        menuButton.setVisibility(View.VISIBLE);
    }

    private void initBatteryView() {
        refreshBattery();
    }

    /**
     * Sets the charging image first and lets updateBatteryIcon replace it when not charging. For
     * example, a level of 0.57 gives 57, the text "57%", and the 50 icon if not charging.
     */
    private void refreshBattery() {
        batteryLevel = LockScreenManager.getInstance(appContext).getLevelPercent();
        int realBattery = (int) (batteryLevel * 100);
        final String batteryText = realBattery + "%";
        batteryPercentText.setText(batteryText);
        batteryIcon.setImageResource(R.mipmap.lockersdk_battery_charging);
        updateBatteryIcon(realBattery);
    }

    private void registerReceivers() {
        // Registered on the application context, so the receivers outlive any activity until
        // destroy unregisters them. ACTION_BATTERY_CHANGED is sticky, so the receiver gets the
        // current battery state right after registering.
        IntentFilter filterTemp = new IntentFilter();
        filterTemp.addAction(Intent.ACTION_POWER_CONNECTED);
        filterTemp.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filterTemp.addAction(Intent.ACTION_BATTERY_CHANGED);
        filterTemp.addAction(Intent.ACTION_TIME_TICK);
        appContext.registerReceiver(batteryReceiver, filterTemp);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);            /* 屏幕灭屏广播 */
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);             /* 屏幕亮屏广播 */
        appContext.registerReceiver(screenReceiver, intentFilter);
    }

    private void refreshTime() {
        // The time uses the default locale's HH:mm. The date line uses simplified Chinese month
        // and weekday names, with the day number and 日 between them.
        String time = new SimpleDateFormat("HH:mm").format(new Date());
        timeText.setText(time);
        Calendar instance = Calendar.getInstance();
        String date = instance.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.SIMPLIFIED_CHINESE);
        String day = instance.get(Calendar.DAY_OF_MONTH) + "";
        String week = instance.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.SIMPLIFIED_CHINESE);
        String dateStr = String.format("%s%s日     %s", date, day, week);
        dateText.setText(dateStr);
    }


    /**
     * Bounds relative to this view, matching the touch event coordinates.
     */
    private RectF getViewRect(View view) {
        // Subtracting this view's screen position from the child's turns screen coordinates into
        // local ones. For example, a button at (540,1900) on screen with this view at (0,80) gives
        // a rect starting at (540,1820).
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int[] ownLocation = new int[2];
        getLocationOnScreen(ownLocation);
        location[0] -= ownLocation[0];
        location[1] -= ownLocation[1];
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    private boolean isPointInView(View target, float x, float y) {
        // A missing button counts as not pressed.
        if (target == null) {
            return false;
        }

        RectF rectF = getViewRect(target);
        boolean result = rectF.contains(x, y);
        return result;
    }

    /**
     * 判断当前是否满足可以解锁的条件
     */
    private boolean isUnlockAllowed() {
        // Otherwise unlocking needs more than UNLOCK_DELAY since createTime; for example, a drag
        // 1500 ms after inflation is rejected.
        if (unlockAlways) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - createTime > UNLOCK_DELAY) {
            return true;
        }
        return false;
    }

    /**
     * 根据电量更新电池Icon
     */
    private void updateBatteryIcon(int realBattery) {
        // Charging always shows the charging icon. Otherwise 30 or less maps to the 20 icon, 31–60
        // to the 50 icon, 61–94 to the 70 icon, and 95 or more to the full icon.
        if (LockScreenManager.getInstance(appContext).isCharging()) { // 正在充电，高亮充电Icon
            batteryIcon.setImageResource(R.mipmap.lockersdk_battery_charging);
        } else {
            if (realBattery <= 30) { // 小于等于30，20%
                batteryIcon.setImageResource(R.mipmap.lockersdk_battery_20);
            } else if (realBattery <= 60) {
                batteryIcon.setImageResource(R.mipmap.lockersdk_battery_50);
            } else if (realBattery <= 94) {
                batteryIcon.setImageResource(R.mipmap.lockersdk_battery_70);
            } else {
                batteryIcon.setImageResource(R.mipmap.lockersdk_battery_full);
            }
        }
    }

    private void notifyLockerExit() {
        if (callback != null) {
            callback.lockerScreenExit();
        }
    }

    private void animateHorizontalSlide(final View target, final int targetX, final boolean exit) {
        // Animates slideX from its current value to targetX and scrolls target each frame. On end
        // with exit set, it calls lockerScreenExit and then the manager's UnLockListener, both
        // only when a callback is set.
        final float startX = slideX;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                slideX = startX + ((targetX - startX) * interpolatedTime);
                target.scrollTo((int) -slideX, 0);
            }
        };
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                state = STATE_ANIMATING;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                state = STATE_IDLE;
                if (exit) {
                    if (callback != null) {
                        callback.lockerScreenExit();
                        LockerScreenManager manager = LockerScreenManager.getInstance(getContext());
                        UnLockListener listener = manager.getUnLockListener();
                        if (listener != null) {
                            listener.onUnLockBySlide();
                        }
                    }
                } else {
                    getMeasuredWidth();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The duration scales with the remaining distance: |targetX - startX| / width × 1000 ms.
        // For example, springing back from 200 on a 1080 px view takes about 185 ms.
        animation.setDuration((long) (Math.abs(targetX - startX) / getMeasuredWidth() * ANIM_DURATION));

        if (targetX < startX) {
            animation.setInterpolator(new LinearOutSlowInInterpolator());
        } else {
            animation.setInterpolator(new LinearOutSlowInInterpolator());
        }
        startAnimation(animation);
    }

    final void animateVerticalSlide(final View target, final int targetY, final boolean exit, final boolean reset) {
        // Vertical counterpart of animateHorizontalSlide. With reset set, it returns to 0 when it
        // ends; with exit set, it fires the button action. SlideAnimationListener and
        // ScrollResetTask call it again to go back to rest.
        final float startY = slideY;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                slideY = startY + ((targetY - startY) * interpolatedTime);
                target.scrollTo(0, (int) slideY);
            }

        };
        animation.setAnimationListener(new SlideAnimationListener(this, exit, target, reset));
        // Same proportional duration using the height; a tap nudge takes buttonMoveDistance /
        // height × 1000 ms each way.
        animation.setDuration((long) (Math.abs(targetY - startY) / getMeasuredHeight() * ANIM_DURATION));

        if (targetY < startY) {
            animation.setInterpolator(new LinearOutSlowInInterpolator());
        } else {
            animation.setInterpolator(new LinearOutSlowInInterpolator());
        }
        startAnimation(animation);
    }

    /**
     * 接收到亮屏广播之后调用
     */
    private void onScreenOnEvent() {
    }

    /**
     * 接收到灭屏广播之后调用
     */
    private void onScreenOffEvent() {
    }

    /**
     * Reaches the view through owner; its end handler decides what follows a vertical slide.
     */
    private static class SlideAnimationListener implements Animation.AnimationListener {

        private boolean exit;
        private View target;
        private LockerScreenView2 owner;
        private boolean reset;

        public SlideAnimationListener(LockerScreenView2 owner, boolean exit, View target, boolean reset) {
            this.owner = owner;
            this.exit = exit;
            this.target = target;
            this.reset = reset;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            owner.state = STATE_ANIMATING;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            owner.state = STATE_IDLE;
            // On an exit, the button pressed at ACTION_DOWN picks the callback: phone call slides
            // out from the left and camera from the right, and phone call wins if both were hit.
            // The view then returns to 0 after RESET_DELAY.
            if (exit) {
                if (owner.callback != null) {
                    if (owner.phoneCallPressed) {
                        owner.callback.slideLockScreenOutFromLeft();
                    } else if (owner.takePhotoPressed) {
                        owner.callback.slideLockScreenOutFromRight();
                    }
                }
                owner.postDelayed(new ScrollResetTask(this), RESET_DELAY);
            }
            // A tap nudge animates straight back to 0 with reset false, so the bounce happens only
            // once.
            if (reset) {
                owner.animateVerticalSlide(target, 0, false, false);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        /**
         * Posted on the owner view with RESET_DELAY; it slides the view back to rest after a
         * vertical exit.
         */
        private static class ScrollResetTask implements Runnable {

            private SlideAnimationListener listener;

            public ScrollResetTask(SlideAnimationListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                listener.owner.animateVerticalSlide(listener.target, 0, false, false);
            }
        }
    }
}
