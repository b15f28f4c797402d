/*
 * Builds the lock screen's floating bubbles from a list of bubble entries. Each entry gets an
 * inflated item with a remotely loaded Lottie animation, a click stream throttled to one click per
 * two seconds, and a display tracking event. Each child's tag holds its entry's type, and
 * setFloatBubblesTime uses it to find type 2 children and refresh their red-hour label. A click
 * looks the entry up again by index in the current list, navigates through ARouter with an
 * activity-entrance suffix, logs the click and closes LockScreenActivity. The whole container also
 * bobs up and down from construction onward.
 */
package com.obraren.wallpaper.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding2.view.RxView;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.DensityUtils;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.utils.ActivityStackManager;
import com.obraren.business.utils.LottieImageLoader;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.wallpaper.R;
import com.obraren.wallpaper.activity.LockScreenActivity;
import com.obraren.wallpaper.model.bean.LockScreenAdBean;
import com.obraren.wallpaper.utils.LockScreenSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.RedHourManager;
import unnamed.SensorsTrackService;

public class FloatingBubblesView extends FrameLayout {

    /**
     * Starts empty, so the initBallView call made during construction builds nothing and bubbles
     * appear only after setData. Click handlers index into whatever list this field holds at click
     * time.
     */
    private List<LockScreenAdBean.WeatherFloatingBubblesBean> floatingBubbles = new ArrayList<>();
    public FloatingBubblesView(@NonNull Context context) {
        super(context);
        init();
    }

    public FloatingBubblesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatingBubblesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor, so the float animation starts even while no bubbles exist yet.
     */
    private void init(){
        initBallView();
        startFloatAnimation();
    }
    /**
     * Keeps the caller's list by reference, so click handlers read it at click time. The bubbles
     * of an earlier call are removed first; a null or empty list builds nothing.
     */
    public void setData(List<LockScreenAdBean.WeatherFloatingBubblesBean> lockScreenAdBeans){
       floatingBubbles = lockScreenAdBeans;
       removeAllViews();
       initBallView();
    }


    /**
     * Call when the red hour may have changed; only children tagged with type 2 are updated, since
     * those are the ones holding the hour label.
     */
    public void setFloatBubblesTime(){
        for (int i = 0; i < this.getChildCount(); i++) {
            View childAt = this.getChildAt(i);
            // Unboxes the tag, so every child must carry an Integer tag; initBallView sets one on
            // each child it adds, and a child without one would throw NullPointerException here.
            int tag = (int) childAt.getTag();
            if (tag == 2) {
                TextView tvHour = childAt.findViewById(R.id.tv_redpacket_hour);
                FrameLayout frameLayout = childAt.findViewById(R.id.fl_text);
                refreshRedHourText(frameLayout, tvHour);
            }
        }
    }


    private void refreshRedHourText(final FrameLayout frameLayout, final TextView tvHour) {
        // The label shows only when the time config flag is on and the red hour is not -1; for
        // example a red hour of 9 shows "9:00可领". Every other case hides both the frame and the
        // text.
        int redHour = RedHourManager.getInstance().getRedHour();
        if (AppConfigStore.getTimeConfigStatus(AppContextHolder.get().getContext()) ){
            if (redHour != -1) {
                tvHour.setVisibility(VISIBLE);
                tvHour.setText(redHour + ":00可领");
                frameLayout.setVisibility(VISIBLE);
            } else {
                frameLayout.setVisibility(GONE);
                tvHour.setVisibility(GONE);
            }
        }else {
            frameLayout.setVisibility(GONE);
            tvHour.setVisibility(GONE);
        }
    }


    @SuppressLint("CheckResult")
    public void initBallView() {
        // In auditing mode the method returns before inflating anything, so no bubbles, click
        // streams or display events exist.
        boolean auditing = AppConfigStore.getAuditing(AppContextHolder.get().getContext());
        if (auditing){
            return;
        }
        if(floatingBubbles == null || floatingBubbles.size() ==0){
            return;
        }
        // sideWidth becomes each bubble's width and ballWidth its height in the layout params
        // below.
        int  sideWidth =getContext().getResources().getDimensionPixelSize(R.dimen.cpt_69dp);
        int ballWidth =getContext().getResources().getDimensionPixelSize(R.dimen.cpt_96dp) ;
        Typeface.createFromAsset(getResources().getAssets(), "fonts/DIN-Alternate-Bold.ttf");

        for (int i = 0; i < floatingBubbles.size(); i++) {
            // Inflated without a parent so the FrameLayout params chosen below decide size and
            // position.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.float_bubble_item, null, false);
            // setFloatBubblesTime later filters children on this type tag.
            view.setTag(floatingBubbles.get(i).type);
            LottieAnimationView lottieAnimationView = view.findViewById(R.id.lottie_view);
            LottieImageLoader.autoLoadImageJson(lottieAnimationView, floatingBubbles.get(i).imageUrl, new LottieImageLoader.DefLottieLoadCallback() {
                @Override
                public void callback(LottieAnimationView lottieAnimationView, LottieComposition composition) {
                    // A null composition leaves the view without animation; a loaded one plays at
                    // 0.6 scale.
                    if (composition != null) {
                        lottieAnimationView.setScale(0.6f);
                        lottieAnimationView.playAnimation();
                    }
                }
            });

            // Fills the type 2 hour label before the view is attached.
            setupBubbleView(view, i);
            // Captured by the click consumer; onBubbleClick re-reads floatingBubbles at this
            // index, which may by then point into a different list passed to setData.
            final int index = i;
            Observable<Object> clicksThrottle = RxView.clicks(view)
                    .throttleFirst(2, TimeUnit.SECONDS);//两秒钟之内只取一个点击事件
            clicksThrottle
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onBubbleClick(view, index);
                        }
                    });

            // Lock view style 1 places the two bubbles further in (69dp left, 78dp right) than the
            // default 12dp margins. Only indices 0 and 1 are added, so later entries are inflated
            // and given a click stream but never attached.
            if (LockScreenSettings.getIns(AppContextHolder.get().getContext()).getLockScreenViewStyle() == 1) {
                if (i == 0) {
                    LayoutParams params = new LayoutParams(sideWidth,ballWidth);
                    params.gravity = Gravity.START | Gravity.TOP;
                    params.leftMargin = DensityUtils.dp2px(69);
                    params.topMargin = DensityUtils.dp2px(30);
                    addView(view, params);

                } else if (i == 1) {
                    LayoutParams params = new LayoutParams(sideWidth,ballWidth);
                    params.gravity = Gravity.END | Gravity.TOP;
                    params.rightMargin = DensityUtils.dp2px(78);
                    params.topMargin = DensityUtils.dp2px(20);
                    addView(view, params);

                }
            }else {
                if (i == 0) {
                    LayoutParams params = new LayoutParams(sideWidth,ballWidth);
                    params.gravity = Gravity.START | Gravity.TOP;
                    params.leftMargin = DensityUtils.dp2px(12);
                    params.topMargin = DensityUtils.dp2px(20);
                    addView(view, params);

                } else if (i == 1) {
                    LayoutParams params = new LayoutParams(sideWidth,ballWidth);
                    params.gravity = Gravity.END | Gravity.TOP;
                    params.rightMargin = DensityUtils.dp2px(12);
                    params.topMargin = DensityUtils.dp2px(20);
                    addView(view, params);

                }
            }

            // Display events are logged for every entry of type 1 or 2 in the list, whether or not
            // its view was attached above.
            if (floatingBubbles.get(i).type == 1) {
                ((SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation())
                        .sensorsTrackWithEventStateType("weather_power", "power_state", "锁屏抽手机icon展示");
            } else if (floatingBubbles.get(i).type == 2) {
                ((SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation())
                        .sensorsTrackWithEventStateType("weather_power", "power_state", "锁屏整点红包icon展示");
            }
        }
    }






    /**
     * Type 1 needs no extra setup, type 2 gets its red-hour label filled, and any other type is
     * left as inflated.
     */
    private void setupBubbleView(View view, int  i) {
        if (i >= floatingBubbles.size()) {
            ToastUtils.showSingleToast(getContext(), "请稍后再来，网络问题");
            return;
        }
        int type = floatingBubbles.get(i).type;
        if (type == 1) {
        } else if (type == 2) {
            TextView tvHour = view.findViewById(R.id.tv_redpacket_hour);
            FrameLayout frameLayout = view.findViewById(R.id.fl_text);
            refreshRedHourText(frameLayout, tvHour);
        }
    }

    /**
     * 点击气泡事件
     */
    final void onBubbleClick(View view,int i) {
        // The list may have been replaced by setData since the bubble was built, so the index is
        // checked against its current size; out of range shows a toast and does nothing else,
        // including not closing the lock screen.
        if (i >= floatingBubbles.size()) {
            ToastUtils.showSingleToast(getContext(), "请稍后再来，网络问题");
            return;
        }
        String finalJumpUrl = floatingBubbles.get(i).jumpUrl;
        if (floatingBubbles.get(i).type == 1) {
            // An empty jumpUrl skips navigation, but the click is still logged.
            if (finalJumpUrl != null && !TextUtils.isEmpty(finalJumpUrl)) {
                // Type 1 and type 2 differ only in the second SceneAdPath code (30001 versus
                // 30002) and in the logged label.
                String jumpDataStr = "&activityEntrance=" + new SceneAdPath("40009", "30001").getActivityEntrance();
                // A URL that already names the main activity route is navigated directly with the
                // suffix appended; any other URL plus suffix is passed to MainActivity as the
                // jumpData extra.
                if (finalJumpUrl.contains("/main/main/MainActivity")) {
                    com.obraren.business.utils.RouterNavigator.navigation(finalJumpUrl + jumpDataStr, getContext());
                } else {
                    ARouter.getInstance().build("/main/main/MainActivity").withString("jumpData", finalJumpUrl + jumpDataStr).navigation(getContext());
                }
            }

            ((SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation())
                    .sensorsTrackWithEventStateType("weather_power", "power_state", "锁屏抽手机icon点击");
        } else if (floatingBubbles.get(i).type == 2) {
            if (finalJumpUrl != null && !TextUtils.isEmpty(finalJumpUrl)) {
                String jumpDataStr = "&activityEntrance=" + new SceneAdPath("40009", "30002").getActivityEntrance();
                if (finalJumpUrl.contains("/main/main/MainActivity")) {
                    com.obraren.business.utils.RouterNavigator.navigation(finalJumpUrl + jumpDataStr, getContext());
                } else {
                    ARouter.getInstance().build("/main/main/MainActivity").withString("jumpData", finalJumpUrl + jumpDataStr).navigation(getContext());
                }
            }
            ((SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation())
                    .sensorsTrackWithEventStateType("weather_power", "power_state", "锁屏整点红包icon点击");
        }
        // Reached for every in-range click, even with an empty jumpUrl or a type other than 1 or
        // 2.
        ActivityStackManager.getInstance().finishActivity(LockScreenActivity.class);
    }

    //气泡上下浮动的动画
    final void startFloatAnimation() {
        // After a one-second delay, translationY is driven toward 10 px through
        // CycleInterpolator(180) over 300000 ms. The fraction swings between -1 and 1, so the
        // container oscillates between -10 and +10 px, 180 cycles in 300 s, about 1.67 s per
        // cycle.
        animate().setStartDelay(1000).translationY(10).setInterpolator(new CycleInterpolator(180)).setDuration(300000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }
}
