/*
 * Shows up to four server-provided coin bubbles over the home screen and lets the user claim them.
 * getGoldCoinPit fetches the pit list, handleBallData stores it, and bindCoinPits maps pit i to
 * child view i, whose clicks reach onBallClick. Low-value coins are claimed at once, high-value
 * ones go through the reward dialog built by CoinQueryCallback, and activity pits open a routed
 * link. Each claim hides its bubble and schedules one refetch through refreshHandler after the
 * server's cool-down. The handler is dropped on detach, so late replies and pending refreshes are
 * ignored; the scroll methods move, fade and shrink the bubbles.
 */
package com.obraren.main.weather.view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding2.view.RxView;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.DensityUtils;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.net.NetCallback;
import com.obraren.business.router.ProviderRouter;
import com.obraren.main.R;
import com.obraren.main.main.dialog.CoinRewardDialog;
import com.obraren.main.utils.WeatherViewUtils;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.main.weather.model.bean.FloatingBallBean;
import unnamed.DebugConfig;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.WeatherRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 悬浮球，进入APP收集金币的控件
 * 主要处理好点击跟动画效果
 */
public class FloatingBallLayout extends FrameLayout {

    /**
     * 悬浮球模式
     */
    private final int ballMode = 1;

    /**
     * Pits from the last fetch; index i belongs to child view i, and only the first four are
     * bound.
     */
    private List<FloatingBallBean.CoinPitsBean> coinPits = new ArrayList<>();
    /**
     * 倒计时秒
     */
    private int coolTime;
    /**
     * Weather code passed to the background helper for small-coin bubbles; it stays null until
     * updateCityWeatherData is called.
     */
    private String cityWeatherData;
    /**
     * Read from AppConfigStore on each fetch and handed to every CoinRewardDialog that
     * CoinQueryCallback builds.
     */
    boolean dialogType;

    /**
     * Dialog for the current coin claim; CoinQueryCallback replaces it on each successful query,
     * and CoinPopListener updates it after the ad.
     */
    CoinRewardDialog popDialog;

    public FloatingBallLayout(Context context) {
        super(context);
        init();
    }

    public FloatingBallLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatingBallLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The bubble views are created before anything is fetched, so bindCoinPits can later find them
     * by index; the floating animation moves the whole layout.
     */
    private void init() {
        initBallView();
        startFloatingAnimation();
    }

    /**
     * Field initializers run before the constructor bodies, so the handler already exists when
     * init runs and before any fetch can schedule a refresh.
     */
    private Handler refreshHandler = createRefreshHandler();

    @SuppressLint("HandlerLeak")
    private Handler createRefreshHandler() {
        // The no-argument Handler binds to the looper of the thread that creates the view, so
        // refetches start on that thread.
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // Clears any other queued refresh, so several claims that each scheduled one
                    // still lead to a single fetch.
                    removeMessages(1);
                    getGoldCoinPit();
                    if (DebugConfig.isDebug()) {
                        ToastUtils.showSingleToast(getContext(), "debug：刷新");
                    }
                }
            }
        };
    }

    /**
     * 获取悬浮球状态
     */
    public void getGoldCoinPit() {
        // While the auditing flag is set, no request is made and the bubbles keep their current
        // state.
        if (!AppConfigStore.getAuditing(AppContextHolder.get().getContext())) {
            WeatherRepository.getInstance().getGoldCoinPit(new NetCallback<FloatingBallBean>() {
                @Override
                public void success(FloatingBallBean result) {
                    // A null handler means the view was detached after the request, so the reply
                    // is dropped instead of touching removed views.
                    if (refreshHandler == null) {
                        return;
                    }
                    handleBallData(result);
                }

                @Override
                public void error(String msg) {
                }
            });
        }
    }

    private void handleBallData(FloatingBallBean result) {
        if (result == null) {
            return;
        }
        // The list is replaced as a whole, so the bubble indices follow the server's latest order.
        coinPits = result.coinPits;
        coolTime = result.coolTime;
        dialogType = AppConfigStore.getDialogType(AppContextHolder.get().getContext());
        bindCoinPits();
        // A refetch is queued only when fewer than four pits came back and none is pending; for
        // example, three pits with coolTime 30 give a delay of 30 * 1000 + 3 = 30003 ms.
        if (coinPits.size() < 4 && !refreshHandler.hasMessages(1)) {
            refreshHandler.sendEmptyMessageDelayed(1, coolTime * 1000 + 3);
            if (DebugConfig.isDebug()) {
                ToastUtils.showSingleToast(getContext(), "debug：刷新秒数" + coolTime);
            }
        }
        if (DebugConfig.isDebug()) {
            ToastUtils.showSingleToast(getContext(), "debug：下发刷新秒数" + coolTime);
        }
    }

    /**
     * 设置悬浮球的位置
     */
    public void initBallView() {
        // 悬浮球大小
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.cpt_48dp);
        // One row per bubble in child order, holding left, top and right margins in pixels, where
        // 0 means keep the default; only the fourth row sets a right margin, so only that bubble
        // is anchored to the right edge.
        int[][] arrays = new int[][]{
                new int[]{getContext().getResources().getDimensionPixelSize(R.dimen.cpt_72dp), getContext().getResources().getDimensionPixelSize(R.dimen.cpt_45dp), 0},
                new int[]{getContext().getResources().getDimensionPixelSize(R.dimen.cpt_176dp), getContext().getResources().getDimensionPixelSize(R.dimen.cpt_45dp), 0},
                new int[]{getContext().getResources().getDimensionPixelSize(R.dimen.cpt_24dp), getContext().getResources().getDimensionPixelSize(R.dimen.cpt_145dp), 0},
                new int[]{getContext().getResources().getDimensionPixelSize(R.dimen.cpt_20dp), getContext().getResources().getDimensionPixelSize(R.dimen.cpt_146dp), getContext().getResources().getDimensionPixelSize(R.dimen.cpt_158dp)}
        };

        // Loaded once and shared by all four bubbles.
        Typeface face = Typeface.createFromAsset(getResources().getAssets(), "fonts/DIN-Alternate-Bold.ttf");

        for (int[] array : arrays) {
            TextView view = new TextView(getContext());
            view.setTypeface(face);
            view.setTextColor(Color.WHITE);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundResource(R.drawable.bic_coin);

            LayoutParams params = new LayoutParams(size, size);
            applyMargins(params, array);
            // Every bubble starts hidden and appears only when bindCoinPits finds a matching pit
            // that is not hidden.
            view.setVisibility(GONE);
            addView(view, params);
        }
    }

    @SuppressLint("CheckResult")
    private void bindCoinPits() {
        // Pits past the fourth have no view, and views past the pit count keep their current
        // visibility.
        for (int i = 0; i < Math.min(coinPits.size(), 4); i++) {
            final View child = getChildAt(i);
            if (coinPits.get(i).hide) {
                child.setVisibility(GONE);
            } else {
                child.setVisibility(VISIBLE);
                final int finalI = i;
                // throttleFirst drops further taps within two seconds of an accepted one, so a
                // quick double tap cannot start two claims; finalI fixes the pit index used by the
                // callback.
                RxView.clicks(child).throttleFirst(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onBallClick(child, finalI);
                    }
                });
                // A zero or negative value shows an empty bubble instead of a number.
                int coinVal = coinPits.get(i).coinValue;
                ((TextView) child).setText(coinVal > 0 ? String.valueOf(coinVal) : "");
            }
        }
    }

    /**
     * 随着滚动，联动位置跟透明度
     */
    public void updateVerticalScroll(int dy) {
        // The parent must be a RelativeLayout, or this cast throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        // Scrolling the content by dy pixels moves the layout up by the same amount.
        params.topMargin = -dy;
        setLayoutParams(params);
        // Fades with scroll distance: if 200dp were 600 px, dy 300 gives |1 - 0.5| = 0.5.
        float alpha = Math.abs(1 - dy / (float) DensityUtils.dip2px(200.0f));
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Up to 30 px every bubble stays opaque; beyond that, the first half of the children
            // (indices 0 and 1 with four) get half the alpha of the rest, 0.25 against 0.5 in the
            // example above.
            if (dy > 30) {
                if (i < count / 2) {
                    getChildAt(i).setAlpha(alpha / 2f);
                } else {
                    getChildAt(i).setAlpha(alpha);
                }
            } else {
                getChildAt(i).setAlpha(1f);
            }
        }
    }

    /**
     * 在横向滚动的时候，将悬浮球缩小，
     *
     * @param radio 屏幕滑动的百分比
     */
    public void updateHorizontalScroll(float radio) {
        // radio 0 keeps full size, 0.25 scales every bubble to 0.75, and 1 shrinks them to
        // nothing.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setScaleX(1 - radio);
            getChildAt(i).setScaleY(1 - radio);
        }

    }

    /**
     * 开始漂浮动画
     */
    private void startFloatingAnimation() {
        // CycleInterpolator(180) runs 180 sine cycles over the 300-second duration, so the layout
        // bobs between -10 and 10 px about once every 1.67 s; when the run ends, the listener
        // restarts it after another one-second delay.
        animate().setStartDelay(1000).translationY(10).setInterpolator(new CycleInterpolator(180f)).setDuration(300000).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startFloatingAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Sends a show event for each pit type; for small coins the label number is position - 1, so
     * the bubble at index 2 reports 1. Other types send nothing.
     */
    private static void trackBallShow(String ballMode, int position) {
        if (ballMode.equals("SMALL_COIN")) {
            WeatherSensorUtils.weatherStateJxTrack("首页低额金豆按钮" + (position - 1) + "展示");
        } else if (ballMode.equals("BIG_COIN")) {
            WeatherSensorUtils.weatherStateJxTrack("首页高额金豆按钮展示");
        } else if (ballMode.equals("ACTIVE")) {
            WeatherSensorUtils.weatherStateJxTrack("首页悬浮入口展示");

        }
    }

    // 悬浮球点击事件
    private void onBallClick(final View view, int childId) {
        // Covers a tap on a bubble whose index lies beyond a newer, shorter pit list.
        if (childId >= coinPits.size()) {
            ToastUtils.showSingleToast(getContext(), "请稍后再来，网络问题");
            return;
        }
        final FloatingBallBean.CoinPitsBean bean = coinPits.get(childId);
        // Types other than the three handled here do nothing when tapped.
        if (bean.type.equals("BIG_COIN")) {
            collectCoin(view, bean, true);
            WeatherSensorUtils.weatherStateJxTrack("首页高额金豆按钮点击");
        } else if (bean.type.equals("SMALL_COIN")) {
            collectCoin(view, bean, false);
            WeatherSensorUtils.weatherStateJxTrack("首页低额金豆按钮" + (childId - 1) + "点击");
        } else if (bean.type.equals("ACTIVE")) {
            // The activity pit is claimed without waiting for or checking the reply, and the
            // routed link opens at once.
            WeatherRepository.getInstance().drawGoldCoinPit(bean.coinValue, bean.pitId, null);
            WeatherSensorUtils.weatherStateJxTrack("首页悬浮入口点击");
            Postcard web = ARouter.getInstance().build(Uri.parse(bean.urlLink));
            web.navigation();
            view.setVisibility(View.GONE);
            // Same rule as in hideBallAndScheduleRefresh: a refresh is queued only when none is
            // pending.
            if (!refreshHandler.hasMessages(1)) {
                refreshHandler.sendEmptyMessageDelayed(1, coolTime * 1000 + 3);
                if (DebugConfig.isDebug()) {
                    ToastUtils.showSingleToast(getContext(), "debug：刷新秒数" + coolTime);
                }
            }
        }
    }

    /**
     * A low-value coin is claimed at once, and once the claim is in, the dialog shows the balance
     * with it and offers a doubled claim. A high-value coin is claimed only after the reward ad in
     * the dialog. Both paths show the dialog from the coin-info query.
     */
    private void collectCoin(final View view, final FloatingBallBean.CoinPitsBean bean, final boolean isHighValue) {
        if (!isHighValue) {
            drawCoinPit(view, bean.coinValue, bean.pitId, isHighValue, new CoinDrawListener() {
                @Override
                public void onSuccess() {
                    WeatherRepository.getInstance().getCoinInfo(new CoinQueryCallback(FloatingBallLayout.this, isHighValue, view, bean));
                }

                @Override
                public void onFailed() {
                }
            });
        } else {
            // No claim is made here; CoinPopListener.getRewardForAd claims the coin through
            // drawCoinPit once the ad is done.
            WeatherRepository.getInstance().getCoinInfo(new CoinQueryCallback(this,isHighValue,view,bean));
        }
    }

    /**
     * 领取金币坑的金币，成功后隐藏悬浮球并安排刷新
     */
    final void drawCoinPit(final View view, final int coinVal, final int pitId, final boolean isHighValue, final CoinDrawListener listener) {
        WeatherRepository.getInstance().drawGoldCoinPit(coinVal, pitId, new NetCallback<JSONObject>() {
            @Override
            public void success(JSONObject result) {
                // On success the order is: account autoLogin, hiding the bubble and scheduling the
                // refresh, a tracking event keyed by value, then the listener, which low-value
                // claims use to open the dialog.
                ProviderRouter.getInstance().getAccountProvider().autoLogin();
                hideBallAndScheduleRefresh(view);
                // High- and low-value tracking use different parameter keys for the same coin
                // value.
                if (isHighValue) {
                    Map<String, Object> param = new HashMap<>();
                    param.put("folating_golds", coinVal);
                    WeatherSensorUtils.weatherStateJxTrackWithParams("悬浮金豆高额获取成功", param);
                } else {
                    Map<String, Object> param = new HashMap<>();
                    param.put("folating_gold", coinVal);
                    WeatherSensorUtils.weatherStateJxTrackWithParams("悬浮金豆低额获取成功", param);
                }
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void error(String msg) {
                // Debug builds show the server message and others show a generic network toast;
                // the bubble stays visible, so it can be tapped again.
                if (DebugConfig.isDebug()) {
                    ToastUtils.showSingleToast(getContext(), "领取失败 ：" + msg);
                } else {
                    ToastUtils.showSingleToast(getContext(), "网络问题，请稍后再来");

                }
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * Called by CoinPopListener after the ad for a low-value coin whose plain claim already hid
     * the bubble, so hiding it again changes nothing, while a refresh is queued if none is
     * pending.
     */
    void drawDoubleCoinPit(final View view, final int coinVal, final int pitId) {
        WeatherRepository.getInstance().drawGoldCoinPitDouble(coinVal, pitId, new NetCallback<JSONObject>() {
            @Override
            public void error(String msg) {
                // A failure leaves the first claim in place, and no listener is told.
                if (DebugConfig.isDebug()) {
                    ToastUtils.showSingleToast(getContext(), "领取失败 ：" + msg);
                } else {
                    ToastUtils.showSingleToast(getContext(), "网络问题，请稍后再来");
                }
            }

            @Override
            public void success(JSONObject result) {
                hideBallAndScheduleRefresh(view);
                ProviderRouter.getInstance().getAccountProvider().autoLogin();
                Map<String, Object> param = new HashMap<>();
                param.put("folating_gold", coinVal);
                WeatherSensorUtils.weatherStateJxTrackWithParams("悬浮金豆低额翻倍获取成功", param);
            }
        });
    }

    /**
     * 隐藏悬浮球，并安排刷新
     */
    private void hideBallAndScheduleRefresh(View view) {
        view.setVisibility(View.GONE);
        // A null handler means the view is detached, so nothing is queued; otherwise a refresh is
        // queued only if none is pending, with the same coolTime * 1000 + 3 ms delay.
        if (refreshHandler != null && !refreshHandler.hasMessages(1)) {
            refreshHandler.sendEmptyMessageDelayed(1, coolTime * 1000 + 3);
            if (DebugConfig.isDebug()) {
                ToastUtils.showSingleToast(getContext(), "debug：刷新秒数" + coolTime);
            }
        }
    }


    /**
     * 更新悬浮球的背景图
     */
    public void updateCityWeatherData(String code) {
        cityWeatherData = code;
        refreshBallContent();
    }

    /**
     * 刷新悬浮球内容
     */
    private void refreshBallContent() {
        // Guards against a null list taken from a server reply; before any fetch the list is empty
        // and the loop does nothing.
        if (coinPits == null) {
            return;
        }
        for (int i = 0; i < Math.min(coinPits.size(), 4); i++) {
            final View child = getChildAt(i);
            // Visible small coins get the weather-based background; any other pit with an icon,
            // hidden ones included, gets that icon loaded by Glide and set as the background when
            // the image arrives.
            if (child.getVisibility() == VISIBLE && coinPits.get(i).type.equals("SMALL_COIN")) {//更新背景图
                WeatherViewUtils.setFloatingBallBg(child,cityWeatherData,0);
            } else if (!TextUtils.isEmpty(coinPits.get(i).icon)) {//更新底图
                Glide.with(getContext()).load(coinPits.get(i).icon).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        child.setBackground(resource);
                    }
                });
            }
            // Show events are sent only here, so they fire each time the city data changes rather
            // than on each fetch.
            if (!coinPits.get(i).hide) {
                trackBallShow(coinPits.get(i).type, i);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the handler dropped on an earlier detach; this does not start a fetch.
        if (refreshHandler == null) {
            refreshHandler = createRefreshHandler();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (refreshHandler != null) {
            // Drops queued refreshes; nulling the field makes pending fetch replies return early
            // and claim callbacks skip refresh scheduling.
            refreshHandler.removeCallbacksAndMessages(null);
        }
        refreshHandler = null;
    }

    private void applyMargins(LayoutParams params, int[] array) {
        // A zero entry leaves the default margin.
        if (array[0] != 0) {
            params.leftMargin = array[0];
        }
        if (array[1] != 0) {
            params.topMargin = array[1];
        }
        if (array[2] != 0) {
            params.rightMargin = array[2];
            // Only a nonzero right margin anchors the bubble to the right edge of the frame.
            params.gravity = Gravity.RIGHT;
        }
    }


    /**
     * Result of a drawCoinPit claim: onSuccess runs after the bubble is hidden and tracking is
     * sent, and onFailed runs after the error toast.
     */
    public interface CoinDrawListener {
        void onSuccess();

        void onFailed();
    }
}
