/*
 * Builds floating entrance icons over the calendar page from a server-supplied list: animated jump
 * icons, a coin pot with a daily count and cooldown, a red-packet countdown with a progress bar,
 * and banner or native ad slots. The host calls init, then getEntranceConfig, whose result goes
 * through updateCoinBoats to rebuild every child, start the cooldown and bind taps. Scroll
 * callbacks slide, fade or shrink the children. A coin-pot tap opens a reward dialog or shows an
 * interstitial, a qualifying view calls receiveCoin, and dismissing either dialog fetches the list
 * again. Timers and animators hold views from the latest rebuild and stop on detach.
 */
package com.obraren.main.weather.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.StringUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.DensityUtils;
import com.obraren.base.utils.TimeFormatUtils;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.net.XMNetCallback;
import com.obraren.business.utils.ActivityStackManager;
import com.obraren.business.utils.ImageLoadUtils;
import com.obraren.business.utils.RouterNavigator;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.business.view.AdTipView;
import com.obraren.main.R;
import com.obraren.main.main.dialog.CoinRewardDialog;
import com.obraren.main.main.dialog.RedPackDialog;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.main.weather.model.bean.CoinBoatBean;
import com.obraren.main.weather.model.bean.CoinBoatReceiverBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import unnamed.WeatherRepository;
import unnamed.PendingHelper;
import unnamed.DebugConfig;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CalendarCoinBoatLayout extends FrameLayout {
    private CoinRewardDialog coinDialog;
    private RedPackDialog rewardDialog;
    private CoinBoatReceiverBean receiverBean;
    private String adId;
    private String adTipConfig;
    private String adTipIconUrl;
    /**
     * Read in init and passed on to CoinRewardDialog; false until init runs.
     */
    private boolean dialogType;
    /**
     * When true, coin-pot taps open RedPackDialog instead of loading an interstitial, the blinking
     * red dot is hidden, and a reward updates the open dialog rather than showing a new one.
     */
    private boolean treasureShipStyle;
    private FrameLayout adContainerFirst;
    private FrameLayout adContainerSecond;
    private SceneAdPath adPathFirst;
    private SceneAdPath adPathSecond;
    private String adIdFirst;
    private String adIdSecond;
    private int adEntranceTypeFirst;
    private int adEntranceTypeSecond;
    /**
     * Interstitial worker from the latest loadInterstitialAd call; each retry replaces it with a
     * new one.
     */
    private AdWorker adWorker;
    private PendingHelper pendingHelper;
    private Timer refreshTimer;
    private CoinBoatCountDownTimer coinBoatTimer;
    private ProgressCountDownTimer progressTimer;
    /**
     * Count label of the type 1 entry, reassigned on every rebuild; the cooldown timer writes the
     * restored count into it when it finishes.
     */
    private TextView coinCountTextView;
    /**
     * Entries from the last successful fetch; when click listeners are bound, list index i is
     * paired with child i.
     */
    private List<CoinBoatBean> coinBoats = new ArrayList<>();
    /**
     * Daily coin-pot uses left; starts at 5 and is overwritten from the type 1 entry on each
     * update. Zero blocks further coin-pot taps.
     */
    private int remainingCount = 5;
    private boolean adLoaded = false;
    /**
     * Set by a coin-pot tap so that the load it starts, or one of its retries, is shown as soon as
     * it arrives; cleared once the ad is shown.
     */
    private boolean pendingAdShow = false;
    /**
     * True while the coin-pot cooldown runs; taps during that time only show a toast.
     */
    private boolean countingDown = false;
    /**
     * Set by onVideoFinish and reset before each show, so a view shorter than adTimeoutMillis
     * still earns the reward when the video played to the end.
     */
    private boolean videoFinished = false;
    /**
     * Views of the type 5 entry, kept in fields because ProgressCountDownTimer updates them on
     * each tick and on finish.
     */
    ProgressBar progressBar;
    TextView countDownTimeView;
    LottieAnimationView lottieView;
    /**
     * Keyed by the position of each added child (0 to 3), holding whether that child slides on
     * scroll (true) or fades with the scroll distance (false).
     */
    private SparseArray<Boolean> floatingStates = new SparseArray<>();
    /**
     * Last scroll offset, kept so that a rebuild after a fetch can apply it again.
     */
    private int scrollOffset;
    private int progressValue= 0;
    /**
     * Remaining time and total length, in milliseconds, of the type 5 countdown.
     */
    private int countDownTime;
    private int totalTimeCount;
    /**
     * Type 5 state (0, 1 or 2), used only to choose which display and tap event is tracked.
     */
    private int redPacketRunStatus;
    private ValueAnimator progressAnimator;
    /**
     * Whether the slide-out already ran for the start side (positions 2 and 3) or the end side
     * (positions 0 and 1); both reset when movePosition is 0.
     */
    private boolean leftAnimPlayed = false;
    private boolean rightAnimPlayed = false;
    private String cachedName;
    private AdTipView adTipView;
    /**
     * Failed interstitial loads retried so far; capped at 5 and reset by each coin-pot tap.
     */
    private int retryCount = 0;
    /**
     * Time the interstitial was shown; onAdClosed measures the viewing time from it against
     * adTimeoutMillis.
     */
    private long adShowTime;
    /**
     * Ten seconds of display earn the reward even without onVideoFinish.
     */
    private long adTimeoutMillis = 10000L;
    private String pendingText;
    /**
     * Blink loop of redPacketIcon; replaced by a new set on each start.
     */
    private AnimatorSet shakeAnimatorSet;
    private Activity activity;
    /**
     * Coin-pot cooldown in milliseconds from the latest type 1 entry; 0 means no cooldown.
     */
    private long countDownMillis;
    /**
     * Red dot of the type 1 entry, set only when treasureShipStyle is false.
     */
    private ImageView redPacketIcon;
    private int pendingIndex;
    private int pendingCount;

    public CalendarCoinBoatLayout(Context context) {
        super(context);
    }

    public CalendarCoinBoatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarCoinBoatLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reads the two style flags that initBallView, onItemClick, receiveCoin and showCoinDialog
     * branch on; until it runs both stay false, so it belongs before getEntranceConfig.
     */
    public void init(Activity activity) {
        this.activity = activity;
        dialogType = AppConfigStore.getDialogType(AppContextHolder.get().getContext());
        treasureShipStyle = AppConfigStore.getTreasureShipStyle(AppContextHolder.get().getContext());
    }

    /**
     * 更新广告入口配置
     */
    public void getEntranceConfig() {
        // Nothing is fetched while the auditing flag is set, and the current children stay as they
        // are.
        if(!AppConfigStore.getAuditing(AppContextHolder.get().getContext())){
            WeatherRepository.getInstance().getCalendarEntranceConfig(new XMNetCallback<List<CoinBoatBean>>() {
                @Override
                public void success(List<CoinBoatBean> coinBoats) {
                    // The rebuild comes first so startAnimByScroll sees the new children and
                    // floatingStates; movePosition 0 resets the slide flags and reapplies the
                    // remembered scroll offset.
                    updateCoinBoats(coinBoats);
                    startAnimByScroll(0, scrollOffset);
                }

                @Override
                public void error(String code) {
                }
            });
        }

    }

    /**
     * Throws away all children and rebuilds one per entry, so view references kept in fields
     * (count label, red dot, ad containers, type 5 views) point to the newest items after it runs.
     * Each item is configured by its entrance type and then placed in a corner by its position.
     */
    public void initBallView(){
        int widthIconHeight = getContext().getResources().getDimensionPixelSize(R.dimen.cpt_72dp);
        int heightIconHeight = getContext().getResources().getDimensionPixelSize(R.dimen.cpt_80dp);
        int adIconHeight = getContext().getResources().getDimensionPixelSize(R.dimen.cpt_158dp);
        int adNewsIconHeight = getContext().getResources().getDimensionPixelSize(R.dimen.cpt_50dp);
        int[][] iconMargin = {{0, getContext().getResources().getDimensionPixelSize(R.dimen.cpt_80dp), getContext().getResources().getDimensionPixelSize(R.dimen.cpt_12dp)},
                {0, getContext().getResources().getDimensionPixelSize(R.dimen.cpt_190dp), getContext().getResources().getDimensionPixelSize(R.dimen.cpt_12dp)}};
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // Cleared together with the children so that its size matches the child count checked in
        // startAnimByScroll.
        floatingStates.clear();
        if(coinBoats != null){
            if (coinBoats.size() > 0){
                for(int i = 0; i < coinBoats.size(); i++){
                    View inflate = LayoutInflater.from(getContext()).inflate(R.layout.coin_boat_item, null, false);
                    FrameLayout flCoinboat = (FrameLayout) inflate.findViewById(R.id.fl_coinboat);
                    flCoinboat.setVisibility(View.VISIBLE);
                    TextView tv_choujiang = (TextView) inflate.findViewById(R.id.tv_choujiang);
                    LottieAnimationView lottieView = (LottieAnimationView) inflate.findViewById(R.id.lottie_view);
                    ImageView icCoinBoatRed = (ImageView) inflate.findViewById(R.id.ic_coinboat_red);
                    String positionId = coinBoats.get(i).getActivityId();
                    // Type 1, the coin pot: its label shows the remaining count through an HTML
                    // format string and is kept for the cooldown timer to rewrite later.
                    if (coinBoats.get(i).getEntranceType()==1){
                        tv_choujiang.setText(Html.fromHtml(String.format(getResources().getString(R.string.text_string_coinboat1), String.valueOf(coinBoats.get(i).getProperty().getRemainingCount()))));
                        coinCountTextView = tv_choujiang;
                        lottieView.setAnimationFromUrl(coinBoats.get(i).getIconJsonUrl());
                        if (treasureShipStyle){
                            icCoinBoatRed.setVisibility(GONE);
                        }else {
                            //宝盆小红点闪烁动画
                            icCoinBoatRed.setVisibility(VISIBLE);
                            redPacketIcon = icCoinBoatRed;
                            startShakeAnimation();
                        }
                        //如果网络连接失败
                        lottieView.setFailureListener(new com.airbnb.lottie.LottieListener<Throwable>() {
                            @Override
                            public void onResult(Throwable result) {
                                result.printStackTrace();
                            }
                        });
                        lottieView.setAdjustViewBounds(true);
                        lottieView.setScaleType(ImageView.ScaleType.FIT_XY);
                        lottieView.setRepeatCount(ValueAnimator.INFINITE);
                        lottieView.playAnimation();
                    }else if(coinBoats.get(i).getEntranceType()==2){
                        icCoinBoatRed.setVisibility(GONE);
                        tv_choujiang.setVisibility(GONE);
                        lottieView.setAnimationFromUrl(coinBoats.get(i).getIconJsonUrl());
                        //如果网络连接失败
                        lottieView.setFailureListener(new com.airbnb.lottie.LottieListener<Throwable>() {
                            @Override
                            public void onResult(Throwable result) {
                                result.printStackTrace();
                            }
                        });
                        lottieView.setAdjustViewBounds(true);
                        lottieView.setScaleType(ImageView.ScaleType.FIT_XY);
                        lottieView.setRepeatCount(ValueAnimator.INFINITE);
                        lottieView.playAnimation();
                    }else if (coinBoats.get(i).getEntranceType()==3){
                        icCoinBoatRed.setVisibility(GONE);
                        adIdFirst = coinBoats.get(i).getProperty().getAdId();
                        adEntranceTypeFirst = coinBoats.get(i).getEntranceType();
                        flCoinboat.setVisibility(GONE);
                        adContainerFirst = (FrameLayout) inflate.findViewById(R.id.fl_ad_container);
                        adContainerFirst.setVisibility(View.VISIBLE);
                        adPathFirst = new SceneAdPath("40001", positionId);
                        loadBannerAd(adContainerFirst, coinBoats.get(i).getProperty().getAdId(), adPathFirst, coinBoats.get(i).getEntranceType());
                    }else if (coinBoats.get(i).getEntranceType()==4){
                        icCoinBoatRed.setVisibility(GONE);
                        adIdSecond = coinBoats.get(i).getProperty().getAdId();
                        adEntranceTypeSecond = coinBoats.get(i).getEntranceType();
                        flCoinboat.setVisibility(GONE);
                        adContainerSecond = (FrameLayout) inflate.findViewById(R.id.fl_ad_container2);
                        adContainerSecond.setVisibility(View.VISIBLE);
                        adPathSecond = new SceneAdPath("40001", positionId);
                        loadBannerAd(adContainerSecond, coinBoats.get(i).getProperty().getAdId(), adPathSecond, coinBoats.get(i).getEntranceType());
                    }else if (coinBoats.get(i).getEntranceType()==5){
                        progressBar = (ProgressBar) inflate.findViewById(R.id.progressbar);
                        countDownTimeView = (TextView) inflate.findViewById(R.id.count_down_time);
                        // Assigned to the field rather than the local of the same name, so the
                        // progress timer can reach this view.
                        this.lottieView = (LottieAnimationView) inflate.findViewById(R.id.lv_lottie);
                        String iconJsonUrl = coinBoats.get(i).getIconJsonUrl();
                        String defaultIconJsonUrl = coinBoats.get(i).getProperty().getDefaultIconJsonUrl();
                        countDownTime = coinBoats.get(i).getProperty().getCountDownTime();
                        totalTimeCount = coinBoats.get(i).getProperty().getTotalTimeCount();
                        redPacketRunStatus = coinBoats.get(i).getProperty().getRedPacketRunStatus();
                        if (countDownTime == 0){
                            countDownTimeView.setVisibility(GONE);
                            progressBar.setVisibility(GONE);
                            this.lottieView.setVisibility(VISIBLE);
                            this.lottieView.setAnimationFromUrl(iconJsonUrl);
                        }else {
                            //进度条按总时长约 100 等分

                            int timingRuleValue = totalTimeCount / 100;
                            int totalProgress = totalTimeCount / timingRuleValue;
                            int startProgress = (totalTimeCount - countDownTime) / timingRuleValue;
                            progressValue = startProgress;
                            progressBar.setMax(totalProgress);
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(startProgress);
                            // Linear interpolation keeps the bar moving at the same rate as the
                            // one-second timer ticks running alongside it.
                            progressAnimator = ValueAnimator.ofInt(startProgress, totalProgress);
                            progressAnimator.setDuration(countDownTime);
                            progressAnimator.setInterpolator(new LinearInterpolator());
                            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int nowTime = (int) animation.getAnimatedValue();
                                    progressBar.setProgress(nowTime);
                                }
                            });
                            progressAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    progressBar.setVisibility(View.GONE);
                                }
                            });
                            progressAnimator.start();
                            this.lottieView.setVisibility(VISIBLE);
                            this.lottieView.setAnimationFromUrl(defaultIconJsonUrl);
                            // The timer shows the remaining time each second and on finish swaps
                            // the default animation for iconJsonUrl.
                            progressTimer = new ProgressCountDownTimer(countDownTime, 1000, iconJsonUrl);
                            progressTimer.start();
                        }

                        // Tracks which of the three states the entry was shown in.
                        if (redPacketRunStatus == 0) {
                            WeatherSensorUtils.weatherStateJxTrack("首页红包雨可领取状态展示");
                        } else if (redPacketRunStatus == 1) {
                            WeatherSensorUtils.weatherStateJxTrack("首页红包雨倒计时状态展示");
                        } else if (redPacketRunStatus == 2) {
                            WeatherSensorUtils.weatherStateJxTrack("领红包icon展示");
                        }

                    }else if (coinBoats.get(i).getEntranceType()==6){
                        icCoinBoatRed.setVisibility(GONE);
                        adIdFirst = coinBoats.get(i).getProperty().getAdId();
                        flCoinboat.setVisibility(GONE);
                        adContainerFirst = (FrameLayout) inflate.findViewById(R.id.fl_ad_container);
                        adContainerFirst.setVisibility(View.VISIBLE);
                        adPathFirst = new SceneAdPath("40001", positionId);
                        loadBannerAd(adContainerFirst, coinBoats.get(i).getProperty().getAdId(), adPathFirst, coinBoats.get(i).getEntranceType());
                    }else if (coinBoats.get(i).getEntranceType()==7){
                        icCoinBoatRed.setVisibility(GONE);
                        flCoinboat.setVisibility(GONE);
                        adContainerSecond = (FrameLayout) inflate.findViewById(R.id.fl_ad_container);
                        adContainerSecond.setVisibility(View.VISIBLE);
                        adPathFirst = new SceneAdPath("40001", positionId);
                        loadBannerAd(adContainerSecond, coinBoats.get(i).getProperty().getAdId(), adPathFirst, coinBoats.get(i).getEntranceType());
                    } else if (coinBoats.get(i).getEntranceType()==8){
                        icCoinBoatRed.setVisibility(GONE);
                        tv_choujiang.setVisibility(GONE);
                        lottieView.setAnimationFromUrl(coinBoats.get(i).getIconJsonUrl());
                        //如果网络连接失败
                        lottieView.setFailureListener(new com.airbnb.lottie.LottieListener<Throwable>() {
                            @Override
                            public void onResult(Throwable result) {
                                result.printStackTrace();
                            }
                        });
                        lottieView.setAdjustViewBounds(true);
                        lottieView.setScaleType(ImageView.ScaleType.FIT_XY);
                        lottieView.setRepeatCount(ValueAnimator.INFINITE);
                        lottieView.playAnimation();
                    }
                    // Position picks the corner: 0 top-end, 1 bottom-end, 2 bottom-start, 3
                    // top-start. An entry with any other position is inflated but never added and
                    // gets no floating state.
                    if (coinBoats.get(i).getPosition() == 0){
                        LayoutParams layoutParams = new LayoutParams(widthIconHeight, heightIconHeight);
                        layoutParams.gravity = Gravity.END | Gravity.TOP;
                        floatingStates.put(coinBoats.get(i).getPosition(), coinBoats.get(i).isCanFloat());
                        addView(inflate, layoutParams);
                    }else if (coinBoats.get(i).getPosition() == 1){
                        LayoutParams layoutParams = new LayoutParams(widthIconHeight, heightIconHeight);
                        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
                        floatingStates.put(coinBoats.get(i).getPosition(), coinBoats.get(i).isCanFloat());
                        addView(inflate, layoutParams);
                    }else if (coinBoats.get(i).getPosition() == 2){
                        if (coinBoats.get(i).getEntranceType()==6){
                            LayoutParams layoutParams = new LayoutParams(adIconHeight, adNewsIconHeight);
                            layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
                            floatingStates.put(coinBoats.get(i).getPosition(), coinBoats.get(i).isCanFloat());
                            addView(inflate, layoutParams);
                        }else {
                            LayoutParams layoutParams = new LayoutParams(widthIconHeight, heightIconHeight);
                            layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
                            floatingStates.put(coinBoats.get(i).getPosition(), coinBoats.get(i).isCanFloat());
                            addView(inflate, layoutParams);
                        }
                    }else if (coinBoats.get(i).getPosition() == 3){
                        LayoutParams layoutParams = new LayoutParams(widthIconHeight, heightIconHeight);
                        layoutParams.gravity = Gravity.START | Gravity.TOP;
                        floatingStates.put(coinBoats.get(i).getPosition(), coinBoats.get(i).isCanFloat());
                        addView(inflate, layoutParams);
                    }

                    // Entries with a remark also report a display event carrying that remark as
                    // icon_name.
                    if (coinBoats != null && !StringUtils.isEmpty(coinBoats.get(i).getRemark())){
                        Map<String, Object> stringObjectHashMap = new HashMap<>();
                        stringObjectHashMap.put("icon_name", coinBoats.get(i).getRemark());
                        WeatherSensorUtils.weatherStateJxTrackWithParams("首页icon展示", stringObjectHashMap);
                    }
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The progress animator, the timers and the blink loop are stopped on detach.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        if (coinBoatTimer != null) {
            // Cancelling also skips onFinish, so the count label and red dot stay as they were.
            coinBoatTimer.cancel();
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (shakeAnimatorSet != null) {
            // Listeners are removed before cancel because cancelling an AnimatorSet also fires
            // onAnimationEnd, which would otherwise start the set again.
            shakeAnimatorSet.removeAllListeners();
            shakeAnimatorSet.cancel();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Reports a display event with a fixed name each time the layout is inflated from XML.
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("calendar_floating_name", "大转盘");
        WeatherSensorUtils.weatherStateJxTrackWithParams("日历悬浮icon展示", stringObjectHashMap);
    }

    /**
     * movePosition 0 means the initial or rebuilt state: floating children slide back from 180dp
     * off to their place. Any other value slides floating children out, the start side (positions
     * 2 and 3) to the left and the end side (positions 0 and 1) to the right, each side once until
     * the next 0. Non-floating children fade by scroll distance instead.
     */
    public void startAnimByScroll(int movePosition, int scrollSize) {
        scrollOffset = scrollSize;
        int childCount = getChildCount();
        // This runs only when there is one floating state per child. Each SparseArray entry, which
        // is ordered by position key, is matched to the child added for that position.
        // Duplicate positions overwrite an entry, so the size check then fails
        // and nothing animates.
        if (floatingStates != null && floatingStates.size() == childCount) {
            // Snapshots taken before the loop let every floating child on one side move in the
            // same call, even after the first one sets the flag.
            boolean leftPlayed = leftAnimPlayed;
            boolean rightPlayed = rightAnimPlayed;
            for (int i = 0; i < floatingStates.size(); i++) {
                View child = CoinBoatLayout.childAtPosition(this, coinBoats, floatingStates.keyAt(i));
                if (floatingStates.valueAt(i)) {
                    if (movePosition == 0) {
                        leftAnimPlayed = false;
                        rightAnimPlayed = false;
                        if (floatingStates.keyAt(i) >= 2) {
                            animateTranslation(child, true, -DensityUtils.dp2px(180).intValue());
                        } else {
                            animateTranslation(child, true, DensityUtils.dp2px(180).intValue());
                        }
                    } else if (movePosition != 0) { // 非初始化
                        if (floatingStates.keyAt(i) >= 2) {
                            if (!leftPlayed){
                                leftAnimPlayed = true;
                                animateTranslation(child, false, -DensityUtils.dp2px(180).intValue());
                            }
                        } else {
                            if (!rightPlayed){
                                rightAnimPlayed = true;
                                animateTranslation(child, false, DensityUtils.dp2px(180).intValue());
                            }
                        }
                    }
                } else {
                    updateVerticalScroll(child, scrollSize);
                }
            }
        }
    }

    /**
     * Scales every child by 1 - scrollWidth on both axes; for example 0.25 gives 75% size and 1
     * shrinks the children to nothing.
     */
    public void updateHorizontalScroll(float scrollWidth) {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            childAt.setScaleX(1 - scrollWidth);
            getChildAt(i).setScaleY(1 - scrollWidth);
        }

    }

    /**
     * 上下滑动时，按滚动距离调整入口的透明度与显示状态
     */
    public void updateVerticalScroll(View childView, int scrollSize) {
        // Alpha falls linearly over the first 100dp of scroll. Example: if 100dp is 300px, a
        // scroll of 150px gives 0.5 and 400px gives a negative value, so the child is hidden.
        float alphaSize = 1 - (float) scrollSize / (float) DensityUtils.dip2px(100F);
        if (alphaSize < 0){
            childView.setVisibility(GONE);
            childView.setAlpha(0);
        }else {
            childView.setVisibility(VISIBLE);
            childView.setAlpha(alphaSize);
        }
        // Zero or negative scroll restores full visibility, overriding the branch above.
        if (scrollSize<=0){
            childView.setVisibility(VISIBLE);
            childView.setAlpha(1);
        }
    }

    /**
     * Pauses rather than cancels, so the restart listener does not fire; a later
     * startShakeAnimation builds a fresh set.
     */
    private void pauseShakeAnimation() {
        if (redPacketIcon == null || shakeAnimatorSet == null) {
            return;
        }
        shakeAnimatorSet.pause();
    }

    /**
     * Coin-pot cooldown timer, and also the base of ProgressCountDownTimer, whose finish path is
     * excluded by the instanceof check in onFinish.
     */
    class CoinBoatCountDownTimer extends CountDownTimer {

        public CoinBoatCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // 在计时器结束时重置标识变量
            if(coinCountTextView != null && !(this instanceof ProgressCountDownTimer)){
                // Restores the label to the current remaining count, clears the cooldown flag so
                // taps work again, and shows the red dot with its blink.
                String coinCount =String.format(getResources().getString(R.string.text_string_coinboat1), String.valueOf(remainingCount));
                coinCountTextView.setText(Html.fromHtml(coinCount));
                countingDown = false;
                if (redPacketIcon != null) {
                    redPacketIcon.setVisibility(VISIBLE);
                    startShakeAnimation();
                }

            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (TimeFormatUtils.toClock(millisUntilFinished) != null) {
                TimeFormatUtils.toClock(millisUntilFinished).length();
            }
        }
    }

    /**
     * Pairs entry i with child i and stops at the first missing child. Hidden entries are set to
     * GONE and get no listener.
     */
    @SuppressLint("CheckResult")
    private void bindClickListeners() {
        for (int i = 0; i < coinBoats.size(); i++) {
            View view = getChildAt(i);
            if (view==null) return;
            if (coinBoats.get(i).isHide()){
                view.setVisibility(GONE);
                continue;
            }else {
                view.setVisibility(VISIBLE);
            }
            final int position = i;
            // throttleFirst passes the first tap and drops further taps on the same view for 2
            // seconds, so a quick second tap is ignored.
            RxView.clicks(view)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object integer) throws Exception {
                            onItemClick(view,position);
                        }
                    });
        }
    }


    /**
     * Used in treasure ship style. The dialog's getRewardForAd callback claims the reward through
     * receiveCoin, and its dismiss refreshes the entry list.
     */
    private void showRewardDialog(String adId,String adTipConfig,String adTipIconUrl) {
        rewardDialog = new RedPackDialog(ActivityStackManager.getInstance().getCurrentActivity(), adId, adTipConfig, adTipIconUrl, new RedPackDialog.RedPackDialogListener() {
            @Override
            public void show() {
            }


            @Override
            public void getRewardForAd() {
                receiveCoin();
            }

            @Override
            public void adBtnClick() {
            }

            @Override
            public void dismiss() {
                getEntranceConfig();
            }

            @Override
            public void cancelBtnClick() {
            }
        });
        rewardDialog.show();
    }

    /**
     * One 1.5 s pulse that scales the dot down to 0.8 and fades it out and back, restarted from
     * its own end listener so it loops until paused or cancelled.
     */
    private void startShakeAnimation() {
        if (redPacketIcon == null) {
            return;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(redPacketIcon, "scaleX", 1f, 0.8f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(redPacketIcon, "scaleY", 1f, 0.8f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(redPacketIcon, "alpha", 1f, 0f, 1f);
        shakeAnimatorSet = new AnimatorSet();
        shakeAnimatorSet.playTogether(scaleX, scaleY, alpha);
        shakeAnimatorSet.setDuration(1500);
        shakeAnimatorSet.start();
        shakeAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restarting inside onAnimationEnd is what keeps the loop going;
                // onDetachedFromWindow removes this listener before cancelling.
                shakeAnimatorSet.start();
            }
        });
    }


    /**
     * A null list leaves everything unchanged. initBallView runs first so the label and red dot
     * used below belong to the new views, and click listeners are bound last, after every child
     * exists.
     */
    private void updateCoinBoats(List<CoinBoatBean> coinBoats) {
        if (coinBoats == null) return;
        this.coinBoats = coinBoats;
        initBallView();
        for (int i = 0; i < coinBoats.size(); i++) {
            if (coinBoats.get(i).getEntranceType() == 1) {  // 聚宝盆
                remainingCount = coinBoats.get(i).getProperty().getRemainingCount();
                countDownMillis = coinBoats.get(i).getProperty().getCountDownTime();
                // A count of 1 to 5 with a nonzero cooldown hides the red dot and starts a fresh
                // timer, replacing any running one; a count of 0 shows a come-back-tomorrow text.
                // Counts above 5 leave the label as built.
                if (remainingCount > 0&&remainingCount<=5) {
                    if (countDownMillis != 0 && coinCountTextView != null) {
                        if (redPacketIcon != null) {
                            redPacketIcon.setVisibility(GONE);
                            pauseShakeAnimation();
                        }
                        countingDown = true;
                        // 创建新的计时器，并在计时完成后重置标识变量
                        if (coinBoatTimer != null) {
                            coinBoatTimer.cancel();
                        }
                        coinBoatTimer = new CoinBoatCountDownTimer(countDownMillis,1000);
                        coinBoatTimer.start();
                    }
                } else {
                    if (remainingCount == 0) {
                        if (coinCountTextView != null) {
                            coinCountTextView.setText("明日再来");
                            if (redPacketIcon != null) {
                                redPacketIcon.setVisibility(GONE);
                                pauseShakeAnimation();
                            }
                        }
                    }

                }
            } else {
                coinBoats.get(i).getEntranceType();
            }

            // The claimable event is sent only when the pot has uses left and no cooldown.
            if (coinBoats.get(i).getEntranceType() == 1) {
                if (remainingCount > 0 && remainingCount <= 5 && countDownMillis == 0) {
                    WeatherSensorUtils.weatherStateJxTrack("聚宝盆可领取状态展示");
                }
            } else if (coinBoats.get(i).getEntranceType() == 2) {
                WeatherSensorUtils.weatherStateJxTrack("抽奖icon展示");
            }
        }
        bindClickListeners();
    }


    /**
     * 点击入口图标后的处理
     */
    private void onItemClick(View v,int index) {
        // An index beyond the list, as after a shorter rebuild, shows a network toast instead.
        if (index >= coinBoats.size()) {
            ToastUtils.showSingleToast(getContext(), "请稍后再来，网络问题");
            return;
        }
        int adEntranceType = coinBoats.get(index).getEntranceType();
        if (adEntranceType == 1) {  //聚宝盆广告位
            if (countingDown) {
                ToastUtils.showSingleToast(AppContextHolder.get().getContext(), "别着急，再等等吧～");
                return;
            }
            String adId = coinBoats.get(index).getProperty().getAdId();
            // The tip config is stored in the fields only when both parts are present, but the
            // local values are passed on either way.
            String adTipConfig = AppConfigStore.getAdTipConfig(AppContextHolder.get().getContext(), adId);
            String adTipIconUrl = AppConfigStore.getAdTipIconUrlConfig(AppContextHolder.get().getContext(), adId);
            if (!TextUtils.isEmpty(adTipConfig) && !TextUtils.isEmpty(adTipIconUrl)) {
                this.adTipConfig = adTipConfig;
                this.adTipIconUrl = adTipIconUrl;
            }
            WeatherSensorUtils.weatherStateJxTrack("聚宝盆可领取状态点击");
            // A count of zero ends here, after the click event is tracked.
            if (remainingCount == 0) {
                ToastUtils.showSingleToast(getContext(), "今天次数已经用完，明天再来试试吧");
                return;
            }
            if (adId != null && !TextUtils.isEmpty(adId)) {
                this.adId = adId;
                if (treasureShipStyle) {
                    showRewardDialog(adId, adTipConfig, adTipIconUrl);
                } else {
                    // Resets the retry budget and marks the coming load for display, so onAdLoaded
                    // shows it as soon as it arrives.
                    retryCount = 0;
                    pendingAdShow = true;
                    loadInterstitialAd(adId, adTipConfig, adTipIconUrl);
                }
            }
        } else if (adEntranceType == 2) {  //抽奖广告位
            Map<String, Object> stringObjectHashMap1 = new HashMap<>();
            stringObjectHashMap1.put("calendar_floating_name", "大转盘");
            WeatherSensorUtils.weatherStateJxTrackWithParams("日历悬浮icon点击", stringObjectHashMap1);
            String extralUrl = coinBoats.get(index).getJumpType();
            String sourceUrl = coinBoats.get(index).getJumpUrl();
            WeatherSensorUtils.weatherStateJxTrack("抽奖icon点击");
            // Both jump branches insert an ad path into the target URL before navigating; jump
            // type "1" uses the router, "2" a web view, and other values do nothing.
            String pathUrl = com.obraren.sceneadsdk.statistics.AdPathUrlUtils.insertAdPathToUrl(sourceUrl, new SceneAdPath("40031", "30001"));
            LogUtils.i("alex", "clickItemView source url : " + sourceUrl + ", pathUrl : " + pathUrl);
            // 如果是大转盘
            if (pathUrl.contains("type=wheel")){
                // 请求上报大转盘状态接口
                WeatherRepository.getInstance().scanBigTurntable();
                WeatherSensorUtils.weatherStateJxTrack("已访问大转盘链接");
            }
            if (extralUrl.equals("1")){
                RouterNavigator.navigation(pathUrl, ActivityStackManager.getInstance().getCurrentActivity());
            }else if (extralUrl.equals("2")){
                RouterNavigator.navigationCommonWebview(pathUrl,"");
            }
        } else if (adEntranceType == 5) {  //红包雨广告位
            String extralUrl = coinBoats.get(index).getJumpType();
            String sourceUrl = coinBoats.get(index).getJumpUrl();
            String pathUrl = com.obraren.sceneadsdk.statistics.AdPathUrlUtils.insertAdPathToUrl(sourceUrl, new SceneAdPath("40001", "30002"));
            LogUtils.i("alex", "clickItemView source url : " + sourceUrl + ", pathUrl : " + pathUrl);
            if (extralUrl.equals("1")){
                RouterNavigator.navigation(pathUrl, ActivityStackManager.getInstance().getCurrentActivity());
                // The tracked event depends on the entry's state, and is sent only for router
                // jumps.
                if (redPacketRunStatus == 0) {
                    WeatherSensorUtils.weatherStateJxTrack("首页红包雨可领取状态点击");
                } else if (redPacketRunStatus == 1) {
                    WeatherSensorUtils.weatherStateJxTrack("首页红包雨倒计时状态点击");
                } else if (redPacketRunStatus == 2) {
                    WeatherSensorUtils.weatherStateJxTrack("领红包icon点击");
                }
            }else if (extralUrl.equals("2")){
                RouterNavigator.navigationCommonWebview(pathUrl,"");
            }
        } else if (adEntranceType == 8) {  //跳转广告位
            RouterNavigator.navigation(coinBoats.get(index).getJumpUrl(), ActivityStackManager.getInstance().getCurrentActivity());
        }

        // Any tapped entry with a remark also reports a click event with that remark.
        if (coinBoats != null && !StringUtils.isEmpty(coinBoats.get(index).getRemark())) {
            Map<String, Object> stringObjectHashMap = new HashMap<>();
            stringObjectHashMap.put("icon_name", coinBoats.get(index).getRemark());
            WeatherSensorUtils.weatherStateJxTrackWithParams("首页icon点击", stringObjectHashMap);
        }
    }

    /**
     * Shows the earned and total coins from the reward response; dismissing it fetches the entry
     * list again, which rebuilds the views with the new count.
     */
    private void showCoinDialog(CoinBoatReceiverBean receiverBean) {
        if (receiverBean == null) return;
        int dialogFinalCoin = receiverBean.getUserCoinCount();
        coinDialog = new CoinRewardDialog(ActivityStackManager.getInstance().getCurrentActivity(), adId, dialogType, new CoinRewardDialog.AdDialogListener() {
            @Override
            public void adBtnClick() {
            }

            @Override
            public void cancelBtnClick() {
            }

            @Override
            public void dismiss() {
                getEntranceConfig();
            }

            @Override
            public void getRewardForAd() {
            }

            @Override
            public void known() {
            }

            @Override
            public void show() {
            }
        }, false, dialogFinalCoin, receiverBean.getCoinCount(), true, null);
        coinDialog.show();
    }

    /**
     * Animates translationX between 0 and the target over 1.5 s. start() moves out from 0 to
     * translationX; reverse() runs from translationX back to 0, which is the slide-in used when
     * movePosition is 0.
     */
    private void animateTranslation(View view, boolean isMoveLeft, int translationX) {
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, "translationX", 0f, translationX);
        translationAnimator.setDuration(1500); // 动画持续时间
        if (!isMoveLeft) {
            translationAnimator.start();
        } else if (isMoveLeft){
            translationAnimator.reverse();
        }

    }

    /**
     * Each call builds a new worker and replaces adWorker. The ad is shown in onAdLoaded only
     * while pendingAdShow is set, and onAdClosed decides the reward.
     */
    private void loadInterstitialAd(String adId,String adTipConfig,String adTipIconUrl) {
        //初始化请求参数
        SceneAdRequest adRequest = new SceneAdRequest(adId);
        //初始化广告加载器
        final AdWorker[] loadingWorker = new AdWorker[1];
        adWorker = new AdWorker(ActivityStackManager.getInstance().getCurrentActivity(), adRequest, null, new AdListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShowFailed() {
                if (DebugConfig.isDebug()) {
                    ToastUtils.showSingleToast(getContext(), "onAdShowFailed show 失败 ：");
                }
            }

            @Override
            public void onAdLoaded() {
                adLoaded = true;
                if (pendingAdShow) {
                    videoFinished = false;
                    // Shows the worker of this call rather than adWorker, which a later retry may
                    // already have replaced.
                    loadingWorker[0].show();
                    pendingAdShow = false;
                    // Starts the viewing clock that onAdClosed checks.
                    adShowTime = System.currentTimeMillis();
                    if (adTipConfig != null && adTipIconUrl != null) {
                        adTipView = new AdTipView(ActivityStackManager.getInstance().getCurrentActivity());
                        adTipView.updateData(adId, adTipConfig, adTipIconUrl);
                        adTipView.showAdTip(adId);
                    }
                }
                if (DebugConfig.isDebug()) {
                    ToastUtils.showSingleToast(getContext(), "onAdLoaded ad已经加载完成 ：");
                }
            }

            @Override
            public void onAdClosed() {
                // The tip overlay is removed on every close, whether or not a reward follows.
                if (adTipView != null) {
                    adTipView.hideAdTip();
                    adTipView = null;
                }
                long currentTimeMillis = System.currentTimeMillis();
                // Reward if shown for at least adTimeoutMillis or if the video finished. Example:
                // closing after 12 s gives the reward; closing after 4 s without onVideoFinish
                // gives nothing.
                if ((currentTimeMillis - adShowTime) >= adTimeoutMillis) {
                    //展示时长达到阈值，发放奖励
                    receiveCoin();
                } else if (videoFinished) {
                    //播放完成，广告奖励
                    receiveCoin();
                }
            }

            @Override
            public void onVideoFinish() {
                videoFinished = true;
            }

            @Override
            public void onAdFailed(String s) {
                if (DebugConfig.isDebug()) {
                    ToastUtils.showSingleToast(getContext(), "onAdFailed ：" + s);
                }
                // Up to 5 further loads are started, each by a new call with the same arguments;
                // the counter is reset only by a coin-pot tap.
                if (retryCount < 5) {
                    retryCount ++;
                    ToastUtils.showSingleToast(getContext(), "");
                    loadInterstitialAd(adId,adTipConfig,adTipIconUrl);
                }
                ToastUtils.showSingleToast(getContext(), "状态准备未就绪，请稍后再试");
                if (adTipView!=null){
                    adTipView.hideAdTip();
                    adTipView = null;
                }
            }
        });
        loadingWorker[0] = adWorker;
        //广告加载
        adWorker.load();
    }

    /**
     * Returns early with no container or no ad id. On load the matching container is emptied
     * first; then style 51 is drawn here from the native data, and any other style is shown by the
     * worker into the container set in the params.
     */
    private void loadBannerAd(ViewGroup container, final String adId, SceneAdPath adPathFirst,int entranceType) {
        if (container == null || TextUtils.isEmpty(adId)) return;
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(container);
        SceneAdRequest request = new SceneAdRequest(adId, adPathFirst);
        AdWorker bannerAdworker = new AdWorker(ActivityStackManager.getInstance().getCurrentActivity(), request, adWorkerParams);
        bannerAdworker.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Containers are compared by identity, so only the current first or second
                // container is cleared.
                if (container == adContainerFirst) {
                    adContainerFirst.removeAllViews();
                }
                if (container == adContainerSecond) {
                    adContainerSecond.removeAllViews();
                }
                if (bannerAdworker.getSucceedLoader().getAdStyle() == 51) {
                    NativeAd nativeADData = bannerAdworker.getNativeADData();
                    renderNativeAd(container, nativeADData,entranceType);
                } else {
                    LogUtils.d("sam", "刷新广告成功：",adId);
                    bannerAdworker.show();
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                LogUtils.d("sam", "onAdFailed:" + adId +"error msg:"+errorMsg);
            }

            @Override
            public void onAdShowFailed() {
                LogUtils.d("sam", "onAdShowFailed:" + adId);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }

            @Override
            public void onAdClicked() {

            }
        });
        bannerAdworker.load();
    }

    /**
     * Needs a description and at least one image, otherwise nothing is added. Type 6 fills a news
     * layout with the title, the first image and an optional tag; any other type gets a layout
     * with a fixed remote animation. registerView is given the layout's root and the inflated view
     * before it is added.
     */
    private void renderNativeAd(ViewGroup container, NativeAd ad,int entranceType) {
        if (ad == null
                || TextUtils.isEmpty(ad.getDescription())
                || ad.getImageUrlList() == null
                || ad.getImageUrlList().size() <= 0) {
            return;
        }
        if (entranceType==6){
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.weather_index_ad_style01, null);
            RelativeLayout nativeAdContainerView = inflate.findViewById(R.id.rootView);
            ImageView ivAdIcon = inflate.findViewById(R.id.iv_ad_icon);
            ImageView adTagIv = inflate.findViewById(R.id.ad_tag);
            TextView newsTitle = inflate.findViewById(R.id.news_info);
            String adTitle = ad.getDescription();
            String url = ad.getImageUrlList().get(0).toString();
            int adTagId = ad.getAdTag();
            newsTitle.setText(adTitle);
            ivAdIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            // under the app's context: the ad may come after the user has left the page
            ImageLoadUtils.loadImageOrGif(getContext().getApplicationContext(), ivAdIcon, url);
            // A tag id of 0 or below leaves the tag image unset.
            if (adTagId > 0) {
                adTagIv.setImageResource(adTagId);
            }
            ad.registerView(nativeAdContainerView, inflate);
            LogUtils.d("首页金币船入口配置，自渲染广告 展示成功");
            container.addView(inflate);
        }else {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.weather_index_ad_style03, null);
            RelativeLayout nativeAdContainerView = inflate.findViewById(R.id.rootView);
            LottieAnimationView ivAdIcon = inflate.findViewById(R.id.iv_ad_icon);
            ImageLoadUtils.loadImageOrGifOrJson(getContext(), ivAdIcon, "http://assets.example/backend/json-animation/green_unread.json");
            ad.registerView(nativeAdContainerView, inflate);
            LogUtils.d("首页金币船入口配置，自渲染广告绿色按钮 展示成功");
            container.addView(inflate);
        }
    }

    /**
     * Asks the server for the coin reward after a qualifying ad view or a dialog reward; a null
     * response does nothing.
     */
    private void receiveCoin() {
        WeatherRepository.getInstance().requestViewVideoReceiverCoin(new XMNetCallback<CoinBoatReceiverBean>() {
            @Override
            public void success(CoinBoatReceiverBean receiverBean) {
                if (receiverBean != null) {
                    CalendarCoinBoatLayout.this.receiverBean = receiverBean;
                    // In treasure ship style, the open dialog is updated in place with the earned
                    // and total amounts. Otherwise a new coin dialog is shown. An error shows its
                    // message.
                    if (treasureShipStyle && rewardDialog != null) {
                        int dialogCoin = receiverBean.getCoinCount();
                        int finalCoin = receiverBean.getUserCoinCount();
                        String finalCash = receiverBean.getEarnWithdraw();
                        rewardDialog.setAdVideoFinishShow(finalCoin, dialogCoin, finalCash);
                    } else {
                        showCoinDialog(receiverBean);
                    }
                    WeatherSensorUtils.weatherStateJxTrack("聚宝盆金币领取成功");
                }
            }

            @Override
            public void error(String code) {
                // The error code itself is shown as the toast text.
                ToastUtils.showSingleToast(getContext(), code);
            }
        });
    }

    public void updateAdView() {

    }

    /**
     * Drives the type 5 countdown, updating progressBar, countDownTimeView and lottieView from the
     * latest rebuild.
     */
    class ProgressCountDownTimer extends CoinBoatCountDownTimer {

        String iconJsonUrl;

        public ProgressCountDownTimer( long millisInFuture, long countDownInterval,String iconJsonUrl) {
            super(millisInFuture, countDownInterval);
            this.iconJsonUrl = iconJsonUrl;
        }

        @Override
        public void onFinish() {
            // The base onFinish leaves the type 1 count text and cooldown untouched for this
            // timer.
            super.onFinish();
            // On finish the bar and time text are hidden and the ready animation replaces the
            // default one.
            progressBar.setVisibility(View.GONE);
            countDownTimeView.setVisibility(View.GONE);
            lottieView.setVisibility(View.VISIBLE);
            lottieView.setAnimationFromUrl(iconJsonUrl);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            super.onTick(millisUntilFinished);
            lottieView.setVisibility(View.VISIBLE);
            countDownTimeView.setVisibility(View.VISIBLE);
            // The text is updated only when formatting returns a non-empty string, so otherwise
            // the previous value stays.
            if (TimeFormatUtils.toClock(millisUntilFinished) != null && TimeFormatUtils.toClock(millisUntilFinished).length() != 0) {
                countDownTimeView.setText(TimeFormatUtils.toClock(millisUntilFinished));
            }
        }
    }

}
