/*
 * Shows a row of home-screen entry icons and ads in the corners of a FrameLayout, built from an
 * entry list fetched through WeatherRepository. The expected order is init, then
 * getEntranceConfig, whose success path runs refreshBoatList: it stores the list, rebuilds the
 * children in initBallView, sets up the draw entry's cooldown and binds throttled clicks.
 * onItemClick dispatches on entrance type; the type 1 entry plays a rewarded video or opens a
 * RedPackDialog, and both paths end in requestViewVideoReward. Closing the reward dialog calls
 * getEntranceConfig again, so remaining counts and cooldowns come back from the server. Scroll
 * callbacks share floatingPositions and the slide flags to slide children out or fade them.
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
import android.text.Spanned;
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
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.blankj.utilcode.util.StringUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.DensityUtils;
import com.obraren.base.utils.TimeFormatUtils;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.net.NetCallback;
import com.obraren.sceneadsdk.statistics.AdPathUrlUtils;
import com.obraren.business.utils.ImageLoadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.business.utils.ActivityStackManager;
import com.obraren.business.utils.RouterNavigator;
import com.obraren.business.view.AdTipView;
import com.obraren.main.R;
import com.obraren.main.main.dialog.CoinRewardDialog;
import com.obraren.main.main.dialog.RedPackDialog;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.main.weather.model.bean.CoinBoatBean;
import com.obraren.main.weather.model.bean.CoinBoatReceiverBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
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
import unnamed.AdHelper;
import unnamed.DebugConfig;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Call init before getEntranceConfig. Otherwise treasureShipStyle and dialogType stay false, and
 * these decide whether the red dot shows, which click path type 1 takes and how the reward dialog
 * is built.
 */
public class CoinBoatLayout extends FrameLayout {
    private int pendingCount;
    private String pendingAdId;
    private String pendingTag;
    private AdHelper helper;
    private CoinRewardDialog rewardDialog;
    private CoinBoatReceiverBean receiverBean;
    /**
     * Replaced as a whole by refreshBoatList. Index i here is also the child index that
     * bindClickListeners pairs with onItemClick.
     */
    private List<CoinBoatBean> boatBeans = new ArrayList<>();
    /**
     * Starts at 5 until a type 1 entry arrives. A value of 0 stops type 1 clicks, and
     * refreshBoatList starts a cooldown only for values 1 to 5.
     */
    private int remainingCount = 5;
    private Activity activity;
    private int scrollOffset;
    private Timer timer;
    private boolean dialogType;
    private String adId;
    private String adId2;
    private String currentAdId;
    private int adEntranceType;
    private int adEntranceType2;
    /**
     * Keyed by corner position 0 to 3. A second entry at the same position overwrites the first,
     * so the map becomes smaller than the child count and startAnimByScroll then does nothing.
     */
    private SparseArray<Boolean> floatingPositions = new SparseArray<Boolean>();  //位置是否能浮动
    private RedPackDialog adDialog;
    private String adTipConfig;
    private String adTipIconUrl;
    private int counter;
    /**
     * Set once the left-side slide-out has played during scrolling. Reset by a dy of 0, so the
     * next scroll plays it again.
     */
    private boolean leftAnimPlayed = false;
    private boolean rightAnimPlayed = false;
    /**
     * Counts consecutive video load failures. Loading gives up after five retries and resets the
     * count; a successful load also resets it.
     */
    private int adLoadRetryCount = 0; // 广告加载重试次数
    /**
     * Milliseconds; onAdClosed grants the reward when the video was on screen at least this long,
     * even if it did not finish.
     */
    private long adTimeoutMillis = 10 * 1000; // 广告展示多久后关闭也可领取奖励
    private int progressValue = 0;
    /**
     * Package-visible so ProgressCountDownTimer can update them; set only while building a type 5
     * entry, so they stay null otherwise.
     */
    ProgressBar progressBar;
    TextView timeTextView;

    LottieAnimationView lottieView;
    private FrameLayout adContainer; //广告容器
    private FrameLayout adContainer2; //广告容器2
    private SceneAdPath adPath;
    private SceneAdPath adPath2;
    //判断广告是否准备好
    private boolean adLoaded = false;
    /**
     * Set when the user taps, so a load that finishes later shows the video only if a tap is still
     * pending; onAdLoaded clears it after showing.
     */
    private boolean waitingForAd = false;
    /**
     * Cooldown for the type 1 entry; refreshBoatList cancels any running one before starting a new
     * one.
     */
    private CoinCountDownTimer countDownTimer;
    private boolean treasureShipStyle; //新样式
    //红包倒计时时间
    private int countDownTime;
    private ValueAnimator progressAnimator;
    private ImageView redDotView;
    private AdWorker adWorker;
    private boolean videoFinished = false; // 观看视频是否完成
    private long countDownMillis;
    /**
     * Wall-clock time when the video was shown; onAdClosed subtracts it to decide whether the
     * viewing time earns the reward.
     */
    private long lastAdShowTime;
    private int totalTimeCount;
    private int redPacketStatus; // 红包状态：0是可领取，1是倒计时，2是领红包icon
    private TextView entranceText;
    private AnimatorSet shakeAnimatorSet; // 红点抖动动画
    private boolean countDownRunning = false; // 是否正在倒计时
    private AdTipView adTipView;
    /**
     * Skipped entirely while the app is under audit. Errors are ignored, so the views already
     * built stay as they are.
     */
    public void getEntranceConfig() {
//        首页支持根据审核状态屏蔽入口icon展示
        if (!AppConfigStore.getAuditing(AppContextHolder.get().getContext())) {
            WeatherRepository.getInstance().getEntranceConfig(new NetCallback<List<CoinBoatBean>>() {
                @Override
                public void success(List<CoinBoatBean> data) {
                    refreshBoatList(data);
                    // Reapplies the last known scroll offset to the rebuilt children; a dy of 0
                    // also resets both slide flags.
                    startAnimByScroll(0, scrollOffset);
                }

                @Override
                public void error(String message) {

                }
            });
        }
    }

    public CoinBoatLayout(Context context) {
        super(context);
    }

    /**
     * Reads the dialog type and the new-style flag once. Later config refreshes reuse these
     * values.
     */
    public void init(Activity activity) {
        this.activity = activity;
        dialogType = AppConfigStore.getDialogType(AppContextHolder.get().getContext());
        treasureShipStyle = AppConfigStore.getTreasureShipStyle(AppContextHolder.get().getContext()); //新样式
    }

    /**
     * Rebuilds every child from boatBeans. Each entry's view is added at a corner only when its
     * position is 0 to 3; other positions are inflated but never added.
     */
    public void initBallView() {
        final ViewGroup flParent = this; //根布局角金币船容器
        int s72 = getContext().getResources().getDimensionPixelSize(R.dimen.cpt_72dp);
        int s80 = getContext().getResources().getDimensionPixelSize(R.dimen.cpt_80dp);

        int s158 = getContext().getResources().getDimensionPixelSize(R.dimen.cpt_158dp);
        int s50 = getContext().getResources().getDimensionPixelSize(R.dimen.cpt_50dp);
        final int[][] ballTempPositions = {
                // x, y, r
                {0, getContext().getResources().getDimensionPixelSize(R.dimen.cpt_80dp), getContext().getResources().getDimensionPixelSize(R.dimen.cpt_12dp)},
                {0, getContext().getResources().getDimensionPixelSize(R.dimen.cpt_190dp), getContext().getResources().getDimensionPixelSize(R.dimen.cpt_12dp)},

        };
        // Clearing first lets repeated refreshes rebuild without stacking duplicate children.
        if (flParent.getChildCount() > 0) {
            flParent.removeAllViews();
        }
        // Cleared so it describes only the children added in this pass; startAnimByScroll relies
        // on the sizes matching.
        floatingPositions.clear();
        //视图
        if (boatBeans != null && boatBeans.size() > 0) {
            for (int i = 0; i < boatBeans.size(); i++) {
                // Inflated with no parent; the layout params come from the addView call chosen by
                // position below.
                final View view = LayoutInflater.from(getContext()).inflate(R.layout.coin_boat_item, null, false);
                final FrameLayout fl_coinboat = (FrameLayout) view.findViewById(R.id.fl_coinboat);  //元宝
                fl_coinboat.setVisibility(VISIBLE);
                final TextView tv_choujiang = (TextView) view.findViewById(R.id.tv_choujiang);  //抽奖
                final LottieAnimationView lottie_view = (LottieAnimationView) view.findViewById(R.id.lottie_view);  //龙头，龙尾、火

                final ImageView ic_coinboat_red = (ImageView) view.findViewById(R.id.ic_coinboat_red);  //元宝小红点
                // Passed as the second SceneAdPath argument for the ad entries.
                final String id = boatBeans.get(i).getActivityId();

                //抽奖
                if (boatBeans.get(i).getEntranceType() == 1) {
                    // The text embeds remainingCount as HTML. entranceText keeps this view so the
                    // cooldown and the "明日再来" state can rewrite it; with several type 1 entries,
                    // the last one wins.
                    String text = String.format(getResources().getString(R.string.text_string_coinboat1), String.valueOf(boatBeans.get(i).getProperty().getRemainingCount()));
                    Spanned spanned = Html.fromHtml(text);
                    tv_choujiang.setText(spanned);
                    entranceText = tv_choujiang;
                    lottie_view.setAnimationFromUrl(boatBeans.get(i).getIconJsonUrl());
                    // In the new style the red dot stays hidden and redDotView is not set, so the
                    // shake and stop calls return early.
                    if (treasureShipStyle) {
                        ic_coinboat_red.setVisibility(GONE); //实验组不展示，对照组展示
                    } else {
                        ic_coinboat_red.setVisibility(VISIBLE);
                        redDotView = ic_coinboat_red;
                        startShakeAnimation(); // 开启抖动动画
                    }
                    // A failed animation load is only printed; the entry still shows and stays
                    // clickable.
                    lottie_view.setFailureListener(new LottieListener<Throwable>() {  // 载入失败
                        @Override
                        public void onResult(Throwable result) {
                            result.printStackTrace();
                        }
                    });

                    lottie_view.setAdjustViewBounds(true);
                    lottie_view.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Loops the entry animation without end; nothing in this class stops it apart
                    // from rebuilding the views.
                    lottie_view.setRepeatCount(LottieDrawable.INFINITE);
                    lottie_view.playAnimation(); //执行动画

                } else if (boatBeans.get(i).getEntranceType() == 2) {
                    ic_coinboat_red.setVisibility(GONE);
                    tv_choujiang.setVisibility(GONE);
                    lottie_view.setAnimationFromUrl(boatBeans.get(i).getIconJsonUrl());
                    lottie_view.setFailureListener(new LottieListener<Throwable>() {  // 载入失败
                        @Override
                        public void onResult(Throwable result) {
                            result.printStackTrace();
                        }
                    });

                    lottie_view.setAdjustViewBounds(true);
                    lottie_view.setScaleType(ImageView.ScaleType.FIT_XY);
                    lottie_view.setRepeatCount(LottieDrawable.INFINITE);
                    lottie_view.playAnimation();// 执行动画
                } else if (boatBeans.get(i).getEntranceType() == 3) {
                    ic_coinboat_red.setVisibility(GONE);
                    //龙尾巴  Banner广告
                    adId = boatBeans.get(i).getProperty().getAdId();
                    adEntranceType = boatBeans.get(i).getEntranceType();
                    fl_coinboat.setVisibility(GONE);
                    // Set before loadBannerAd so its onAdLoaded check matches this container and
                    // clears its old content.
                    adContainer = view.findViewById(R.id.fl_ad_container);
                    adContainer.setVisibility(VISIBLE);
                    adPath = new SceneAdPath("40001", id);
                    loadBannerAd(adContainer, boatBeans.get(i).getProperty().getAdId(), adPath, boatBeans.get(i).getEntranceType());

                } else if (boatBeans.get(i).getEntranceType() == 4) {
                    ic_coinboat_red.setVisibility(GONE);
                    //龙尾巴  插屏广告
                    adId2 = boatBeans.get(i).getProperty().getAdId();
                    adEntranceType2 = boatBeans.get(i).getEntranceType();
                    fl_coinboat.setVisibility(GONE);
                    adContainer2 = view.findViewById(R.id.fl_ad_container2);
                    adContainer2.setVisibility(VISIBLE);
                    // The ad path pairs a fixed first value with this entry's activity id.
                    adPath2 = new SceneAdPath("40001", id);
                    loadBannerAd(adContainer2, boatBeans.get(i).getProperty().getAdId(), adPath2, boatBeans.get(i).getEntranceType());

                } else if (boatBeans.get(i).getEntranceType() == 5) {
                    // 首页红包雨配置
                    progressBar = view.findViewById(R.id.progressbar);
                    // These views come from the type 5 entry, and the countdown timer writes to
                    // them later through the fields.
                    timeTextView = view.findViewById(R.id.count_down_time);
                    lottieView = view.findViewById(R.id.lv_lottie); //小红包第一次显示的红包默认图标

                    String iconJsonUrl = boatBeans.get(i).getIconJsonUrl(); //小红包展示的json图标
                    String defaultIconJsonUrl = boatBeans.get(i).getProperty().getDefaultIconJsonUrl();//自定义默认图标

                    countDownTime = boatBeans.get(i).getProperty().getCountDownTime();   // 距离红雨开始时间
                    totalTimeCount = boatBeans.get(i).getProperty().getTotalTimeCount(); // 倒计时总时间
                    redPacketStatus = boatBeans.get(i).getProperty().getRedPacketRunStatus();  // 红包状态

                    //倒计时不为0时，计算 progressValue 和设置 progressBar 的最大值。
                    if (countDownTime == 0) {

                        timeTextView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        lottieView.setVisibility(View.VISIBLE);
                        lottieView.setAnimationFromUrl(iconJsonUrl); // 显示可领取图标
                    } else {

                        // totalTimeCount must be at least 100 here, or minProgressValue is 0 and
                        // the division throws. Example: total 60000 and countdown 15000 give a
                        // step of 600, a max of 100 and a progress of 45000/600 = 75, animated
                        // linearly to 100 over 15000 ms.
                        int minProgressValue = totalTimeCount / 100;
                        int maxProgress = totalTimeCount / minProgressValue;
                        progressValue = (totalTimeCount - countDownTime) / minProgressValue;
                        progressBar.setMax(maxProgress);
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(progressValue);
                        progressAnimator = ValueAnimator.ofInt(progressValue, maxProgress);
                        progressAnimator.setDuration(countDownTime);
                        progressAnimator.setInterpolator(new LinearInterpolator());
                        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                int value = (int) valueAnimator.getAnimatedValue();
                                progressBar.setProgress(value);
                            }
                        });

                        progressAnimator.addListener(new AnimatorListenerAdapter() {

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // The bar is hidden once the animation reaches the end;
                                // ProgressCountDownTimer also hides it when its countdown
                                // finishes.
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                        progressAnimator.start();
                        lottieView.setVisibility(View.VISIBLE);
                        lottieView.setAnimationFromUrl(defaultIconJsonUrl); // 显示默认动画图标
                        //距离红雨降临时间不为0，开始倒计时。
                        new ProgressCountDownTimer(this, countDownTime, 1000L, iconJsonUrl).start();
                    }

                    // Reports which of the three red-rain states was shown; other status values
                    // send nothing.
                    switch (redPacketStatus) {
                        case 0: //首页红包雨可领取状态展示
                            WeatherSensorUtils.weatherStateJxTrack("首页红包雨可领取状态展示");
                            break;
                        case 1: //首页红包雨倒计时状态展示
                            WeatherSensorUtils.weatherStateJxTrack("首页红包雨倒计时状态展示");
                            break;
                        case 2: //领红包icon展示
                            WeatherSensorUtils.weatherStateJxTrack("领红包icon展示");
                            break;
                    }

                } else if (boatBeans.get(i).getEntranceType() == 6) {
                    //Feed流广告
                    ic_coinboat_red.setVisibility(GONE);
                    // The feed ad shares adContainer and adPath with type 3. At bottom-left it
                    // gets the wider 158 by 50 size instead of 72 by 80.
                    adId = boatBeans.get(i).getProperty().getAdId();
                    fl_coinboat.setVisibility(GONE);
                    adContainer = view.findViewById(R.id.fl_ad_container);
                    adContainer.setVisibility(VISIBLE);
                    adPath = new SceneAdPath("40001", id);
                    loadBannerAd(adContainer, boatBeans.get(i).getProperty().getAdId(), adPath, boatBeans.get(i).getEntranceType());
                } else if (boatBeans.get(i).getEntranceType() == 7) {
                    //自渲染广告
                    ic_coinboat_red.setVisibility(GONE);
                    fl_coinboat.setVisibility(GONE);
                    // The view comes from fl_ad_container but is stored in adContainer2, so it is
                    // adContainer2's check in onAdLoaded that clears it.
                    adContainer2 = view.findViewById(R.id.fl_ad_container);
                    adContainer2.setVisibility(VISIBLE);
                    adPath = new SceneAdPath("40001", id);
                    loadBannerAd(adContainer2, boatBeans.get(i).getProperty().getAdId(), adPath, boatBeans.get(i).getEntranceType());


                } else if (boatBeans.get(i).getEntranceType() == 8) {
                    //首页刮刮乐入口
                    ic_coinboat_red.setVisibility(GONE);
                    tv_choujiang.setVisibility(GONE);
                    // The scratch-card entry only plays its icon; its click routes to the raw
                    // jumpUrl with no ad path added.
                    lottie_view.setAnimationFromUrl(boatBeans.get(i).getIconJsonUrl());
                    lottie_view.setFailureListener(new LottieListener<Throwable>() {  // 载入失败
                        @Override
                        public void onResult(Throwable result) {
                            result.printStackTrace();
                        }
                    });

                    lottie_view.setAdjustViewBounds(true);
                    lottie_view.setScaleType(ImageView.ScaleType.FIT_XY);
                    lottie_view.setRepeatCount(LottieDrawable.INFINITE);
                    lottie_view.playAnimation();// 执行动画
                }
                // 位置
                    if (boatBeans.get(i).getPosition() == 0) {  //右上

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(s72, s80);
                        params.gravity = Gravity.TOP | Gravity.END;
                        floatingPositions.put(boatBeans.get(i).getPosition(), boatBeans.get(i).isCanFloat());
                        flParent.addView(view, params);
                    } else if (boatBeans.get(i).getPosition() == 1) {  //右下

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(s72, s80);
                        params.gravity = Gravity.BOTTOM | Gravity.END;
                        floatingPositions.put(boatBeans.get(i).getPosition(), boatBeans.get(i).isCanFloat());
                        flParent.addView(view, params);

                    } else if (boatBeans.get(i).getPosition() == 2) {  //左下
                        if (boatBeans.get(i).getEntranceType() == 6) {
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(s158, s50);
                            params.gravity = Gravity.BOTTOM | Gravity.START;
                            floatingPositions.put(boatBeans.get(i).getPosition(), boatBeans.get(i).isCanFloat());
                            flParent.addView(view, params);
                        } else {
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(s72, s80);
                            params.gravity = Gravity.BOTTOM | Gravity.START;
                            floatingPositions.put(boatBeans.get(i).getPosition(), boatBeans.get(i).isCanFloat());
                            flParent.addView(view, params);
                        }
                    } else if (boatBeans.get(i).getPosition() == 3) {  //左上

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(s72, s80);
                        params.gravity = Gravity.TOP | Gravity.START;
                        floatingPositions.put(boatBeans.get(i).getPosition(), boatBeans.get(i).isCanFloat());
                        flParent.addView(view, params);
                    }
                //JX埋点
                if (boatBeans != null && !StringUtils.isEmpty(boatBeans.get(i).getRemark())) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("icon_name", boatBeans.get(i).getRemark());
                    WeatherSensorUtils.weatherStateJxTrackWithParams("首页icon展示", map);
                }
            }
        }
    }

    public void updateAdView() {

    }

    /**
     * Listeners are removed before cancelling, because cancel ends the set and its end listener
     * would otherwise restart the shake on a detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        if (shakeAnimatorSet != null) {
            shakeAnimatorSet.removeAllListeners();
            shakeAnimatorSet.cancel();
        }
    }

    //滑动入口设置透明度及缩放
    public void startAnimByScroll(int dy, int defaultOffset) {
        scrollOffset = defaultOffset;
        final int count = getChildCount();
        if (floatingPositions != null && floatingPositions.size() == count) {
            // SparseArray indexes are ordered by position key, and each is matched to the child
            // added for that position.
            boolean leftPlayed = leftAnimPlayed;
            boolean rightPlayed = rightAnimPlayed;
            for (int i = 0; i < floatingPositions.size(); i++) {
                View child = childAtPosition(this, boatBeans, floatingPositions.keyAt(i));
                if (floatingPositions.valueAt(i)) {

                    if (dy == 0) {
                        leftAnimPlayed = false;
                        rightAnimPlayed = false;
                        // Positions 2 and 3 are the start-side corners, so they slide left, by a
                        // negative offset; positions 0 and 1 slide right.
                        if (floatingPositions.keyAt(i) >= 2) {
                            //往左动
                            animateTranslationX(child, true, -DensityUtils.dp2px(180));
                        } else {
                            animateTranslationX(child, true, DensityUtils.dp2px(180));
                        }
                    } else if (dy != 0) {
                        if (floatingPositions.keyAt(i) >= 2) {
                            //只往左动一次
                            if (!leftPlayed) {
                                leftAnimPlayed = true;
                                //往左动
                                animateTranslationX(child, false, -DensityUtils.dp2px(180));
                            }

                        } else {
                            if (!rightPlayed) {
                                rightAnimPlayed = true;
                                //只往右动一次
                                animateTranslationX(child, false, DensityUtils.dp2px(180));
                            }

                        }
                    }


                } else {
                    updateVerticalScroll(child, defaultOffset);
                }
            }
        }
    }

    /**
     * The child added for the entry at position: a child is added, in list order, for each entry
     * at positions 0 to 3. CalendarCoinBoatLayout adds its children the same way.
     */
    static View childAtPosition(ViewGroup parent, List<CoinBoatBean> beans, int position) {
        // Counts only entries whose positions were added as children. Example: positions [0, 5, 2]
        // map position 0 to child 0, skip 5 and map position 2 to child 1. It returns null when no
        // entry has the position.
        int index = 0;
        for (CoinBoatBean bean : beans) {
            if (bean.getPosition() == position) {
                return parent.getChildAt(index);
            }
            if (bean.getPosition() >= 0 && bean.getPosition() <= 3) {
                index++;
            }
        }
        return null;
    }

    /**
     * Scales every child by 1 minus partialX: 0.25 gives 0.75 and 1 shrinks children to nothing.
     */
    public void updateHorizontalScroll(float partialX) {
        //根据偏移量获取缩放比例
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setScaleX(1 - partialX);
            getChildAt(i).setScaleY(1 - partialX);
        }
    }

    public void updateVerticalScroll(View view, int defaultOffset) {
        // The offset is measured against 100dp. Example: an offset of 50dp gives alpha 0.5; past
        // 100dp partialX goes negative and the view is GONE; exactly 100dp leaves it visible at
        // alpha 0.
        float partialY = (float) defaultOffset / DensityUtils.dip2px(100);
        float partialX = 1 - partialY;
        if (partialX < 0) {
            view.setVisibility(View.GONE);
            view.setAlpha(0);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(partialX);
        }

        // Zero or negative offsets force full visibility; this also overrides the alpha above 1
        // that a negative offset would produce.
        if (defaultOffset <= 0) {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1);
        }
    }

    public CoinBoatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CoinBoatLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Pauses the set instead of cancelling it. It returns early when there is no red dot, as in
     * the new style, or when no set exists.
     */
    private void stopShakeAnimation() {
        if (redDotView == null) {
            return;
        }
        if (shakeAnimatorSet == null) {
            return;
        }
        shakeAnimatorSet.pause();
    }

    /**
     * Child i is paired with entry i and stops at the first missing child. Hidden entries are set
     * GONE and get no click handler, and taps are throttled to the first one in each two seconds.
     */
    @SuppressLint("CheckResult")
    private void bindClickListeners() {
        for (int i = 0; i < boatBeans.size(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                return;
            }
            if (boatBeans.get(i).isHide()) {
                child.setVisibility(View.GONE);
                continue;
            } else {
                child.setVisibility(View.VISIBLE);
            }
            // Copied into a local so the subscriber captures this pass's index.
            int position = i;
            RxView.clicks(child).throttleFirst(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    onItemClick(child, position);
                }
            });

        }
    }

    private void onItemClick(View v, int index) {
        // Guards against a click arriving after a refresh has shrunk the list.
        if (index >= boatBeans.size()) {
            ToastUtils.showSingleToast(this.getContext(), "请稍后再来，网络问题");
            return;
        }
        int entranceType = boatBeans.get(index).getEntranceType();

        if (entranceType == 1) {  //红包出现的
            // Taps during the cooldown only show a toast and skip the click tracking at the end.
            if (countDownRunning) {
                ToastUtils.showSingleToast(AppContextHolder.get().getContext(), "别着急，再等等吧～");
                return;
            }
            String adId = boatBeans.get(index).getProperty().getAdId();
            String adTipConfig = AppConfigStore.getAdTipConfig(AppContextHolder.get().getContext(), adId);
            String adTipIconUrlConfig = AppConfigStore.getAdTipIconUrlConfig(AppContextHolder.get().getContext(), adId);

            // 从配置信息中读取提醒框的广告语和图标URL
            if (!TextUtils.isEmpty(adTipConfig) && !TextUtils.isEmpty(adTipIconUrlConfig)) {
                this.adTipConfig = adTipConfig;
                this.adTipIconUrl = adTipIconUrlConfig;
            }

            // The click is tracked before the remaining-count check, so taps with no attempts left
            // are counted too.
            WeatherSensorUtils.weatherStateJxTrack("聚宝盆可领取状态点击");
            if (remainingCount == 0) {
                ToastUtils.showSingleToast(this.getContext(), "今天次数已经用完，明天再来试试吧");
                return;
            }
            if (adId != null && !TextUtils.isEmpty(adId)) {
                currentAdId = adId;
                if (treasureShipStyle) {

                    showAdDialog(adId, adTipConfig, adTipIconUrlConfig);
                } else {
                    //聚宝盆视频
                    waitingForAd = true; //点击的时候先把待展示标记设置为true
                    loadVideoAd(adId, adTipConfig, adTipIconUrlConfig);
                }
            }
        } else if (entranceType == 2) { //抽奖
            String jumpType = boatBeans.get(index).getJumpType();
            String jumpUrl = boatBeans.get(index).getJumpUrl();
            WeatherSensorUtils.weatherStateJxTrack("抽奖icon点击");
            SceneAdPath sceneAppPath = new SceneAdPath("40001", "30001");
            // The ad path is inserted into the jump URL. A result containing "type=wheel" also
            // reports a visit to the repository before navigating.
            String pathUrl = AdPathUrlUtils.insertAdPathToUrl(jumpUrl, sceneAppPath);
            LogUtils.i("CoinBoatNav", "clickItemView source url : " + jumpUrl + ", pathUrl : " + pathUrl);
            if (pathUrl.contains("type=wheel")) {
                WeatherRepository.getInstance().scanBigTurntable();
                WeatherSensorUtils.weatherStateJxTrack("已访问大转盘链接");
            }
            // "1" routes inside the app and "2" opens a web view; any other jumpType does nothing.
            if (jumpType.equals("1")) { // 内联
                RouterNavigator.navigation(pathUrl, ActivityStackManager.getInstance().getCurrentActivity());
            } else if (jumpType.equals("2")) {//外链
                RouterNavigator.navigationCommonWebview(pathUrl, "");
            }
        } else if (entranceType == 5) { //红包雨

            String jumpType = boatBeans.get(index).getJumpType();
            String jumpUrl = boatBeans.get(index).getJumpUrl();

            SceneAdPath sceneAppPath = new SceneAdPath("40001", "30002");
            String pathUrl = AdPathUrlUtils.insertAdPathToUrl(jumpUrl, sceneAppPath);
            LogUtils.i("CoinBoatNav", "clickItemView source url : " + jumpUrl + ", pathUrl : " + pathUrl);

            if (jumpType.equals("1")) { // 内联
                RouterNavigator.navigation(pathUrl, ActivityStackManager.getInstance().getCurrentActivity());

                // The red-rain click event is tracked only for in-app routing, using the status
                // captured when the views were built.
                switch (redPacketStatus) {
                    case 0: //首页红包雨可领取状态点击
                        WeatherSensorUtils.weatherStateJxTrack("首页红包雨可领取状态点击");
                        break;
                    case 1: //首页红包雨倒计时状态点击
                        WeatherSensorUtils.weatherStateJxTrack("首页红包雨倒计时状态点击");
                        break;
                    case 2: //领红包icon点击
                        WeatherSensorUtils.weatherStateJxTrack("领红包icon点击");
                        break;
                }
            } else if (jumpType.equals("2")) {//外链
                RouterNavigator.navigationCommonWebview(pathUrl, "");
            }
        } else if (entranceType == 8) { //刮刮乐


            RouterNavigator.navigation(boatBeans.get(index).getJumpUrl(), ActivityStackManager.getInstance().getCurrentActivity());
        }
        //JX埋点
        if (boatBeans != null && !StringUtils.isEmpty(boatBeans.get(index).getRemark())) {
            Map<String, Object> map = new HashMap<>();
            map.put("icon_name", boatBeans.get(index).getRemark());
            WeatherSensorUtils.weatherStateJxTrackWithParams("首页icon点击", map);
        }

    }

    //新样式dialog弹窗
    private void showAdDialog(String adId, String adTipConfig, String adTipIconUrlConfig) {

        adDialog = new RedPackDialog(ActivityStackManager.getInstance().getCurrentActivity(), adId, adTipConfig, adTipIconUrlConfig, new RedPackDialog.RedPackDialogListener() {
            @Override
            public void getRewardForAd() {
                //请求接口，获取奖励
                requestViewVideoReward();
            }

            @Override
            public void adBtnClick() {

            }

            @Override
            public void cancelBtnClick() {

            }

            @Override
            public void dismiss() {
                getEntranceConfig();  //触发重新拉取配置
            }

            @Override
            public void show() {

            }
        });
        adDialog.show();

    }

    /**
     * 开始抖动动画
     */
    private void startShakeAnimation() {

        if (redDotView == null) {
            return;
        }

        // Create three animations
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(redDotView, "scaleX", 1f, 0.8f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(redDotView, "scaleY", 1f, 0.8f, 1f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(redDotView, "alpha", 1f, 0f, 1f);

        // Set up a set of animations to run together
        shakeAnimatorSet = new AnimatorSet();
        shakeAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
        shakeAnimatorSet.setDuration(1500);
        shakeAnimatorSet.start();

        shakeAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                shakeAnimatorSet.start();
            }
        });
    }

    /**
     * 更新入口相关配置
     *
     * @param data
     */
    private void refreshBoatList(List<CoinBoatBean> data) {
        if (data == null) {
            return;
        }
        boatBeans = data;
        initBallView();

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getEntranceType() == 1) {
                remainingCount = data.get(i).getProperty().getRemainingCount();
                countDownMillis = data.get(i).getProperty().getCountDownTime();  //最大倒计时时间

                // Counts from 1 to 5 with a non-zero cooldown hide the dot and block taps until
                // CoinCountDownTimer finishes. A count of 0 shows "明日再来". Counts above 5 or below
                // 0 keep the count text from initBallView.
                if (remainingCount > 0 && remainingCount <= 5) {
                    if (countDownMillis != 0 && entranceText != null) {
                        if (redDotView != null) {
                            redDotView.setVisibility(GONE);
                            stopShakeAnimation(); // 停止抖动动画
                        }
                        countDownRunning = true;
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        countDownTimer = new CoinCountDownTimer(countDownMillis, 1000);
                        countDownTimer.start();
                    }
                } else if (remainingCount == 0) {
                    if (entranceText != null) {
                        entranceText.setText("明日再来");
                        if (redDotView != null) {
                            redDotView.setVisibility(GONE);
                            stopShakeAnimation(); // 停止抖动动画
                        }
                    }
                }
            }

            if (data.get(i).getEntranceType() == 1) { //元宝入口
                // The claimable display event is sent only when attempts remain and no cooldown is
                // pending.
                if (remainingCount > 0 && remainingCount <= 5) {
                    if (countDownMillis == 0) {
                        WeatherSensorUtils.weatherStateJxTrack("聚宝盆可领取状态展示");
                    }
                }
            } else if (data.get(i).getEntranceType() == 2) { //抽奖入口
                WeatherSensorUtils.weatherStateJxTrack("抽奖icon展示");
            }

        }
        bindClickListeners();
    }


    /**
     * A null bean shows nothing. The dialog gets the user's total and the coins just won, and
     * dismissing it refetches the config.
     */
    private void showRewardDialog(CoinBoatReceiverBean receiverBean) {
        if (receiverBean == null) {
            return;
        }
        int userCoinCount = receiverBean.getUserCoinCount();
        rewardDialog = new CoinRewardDialog(ActivityStackManager.getInstance().getCurrentActivity(), currentAdId, dialogType, new CoinRewardDialog.AdDialogListener() {
            @Override
            public void known() {

            }

            @Override
            public void getRewardForAd() {

            }

            @Override
            public void adBtnClick() {

            }

            @Override
            public void cancelBtnClick() {

            }

            @Override
            public void dismiss() {
                getEntranceConfig();  //触发重新拉取配置
            }

            @Override
            public void show() {

            }
        }, false, userCoinCount, receiverBean.getCoinCount(), true, null);
        rewardDialog.show();
    }

    /**
     * Cooldown for the type 1 entry. onFinish restores the count text, clears countDownRunning and
     * brings back the shaking red dot. Nothing happens if entranceText is null.
     */
    class CoinCountDownTimer extends CountDownTimer {

        public CoinCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // 判断倒计时相关控件是否为空，不为空则执行相应操作
            if (entranceText != null) {
                // 将控件显示为有可领取元宝的状态，使用HTML格式的文字
                String text = String.format(getResources().getString(R.string.text_string_coinboat1), String.valueOf(remainingCount));
                entranceText.setText(Html.fromHtml(text));
                countDownRunning = false; // 设置倒计时状态为未运行

                // 如果小红点不为空，则显示它并开启抖动动画
                if (redDotView != null) {
                    redDotView.setVisibility(VISIBLE);
                    startShakeAnimation(); // 开启抖动动画
                }
            }
        }

        @Override
        public void onTick(long l) {
            if (TimeFormatUtils.toClock(l) != null) {
                TimeFormatUtils.toClock(l).length();
            }
        }
    }

    /**
     * With playAnim false it slides from 0 to widthPx over 1.5 seconds. With true, reverse runs
     * from widthPx back to 0.
     */
    private void animateTranslationX(View view, boolean playAnim, int widthPx) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", 0, widthPx);
        objectAnimator.setDuration(1500);
        if (!playAnim) {
            objectAnimator.start();
        } else {
            if (playAnim) {
                objectAnimator.reverse();
            }
        }
    }

    /**
     * Each call replaces adWorker. A failure calls this method again, so one tap can lead to six
     * loads, the first plus five retries, before the final toast.
     */
    private void loadVideoAd(String adId, String adTipConfig, String adTipIconUrlConfig) {
        //聚宝盆视频
        SceneAdRequest request = new SceneAdRequest(adId);

        // Each call replaces adWorker, and onAdLoaded shows the worker that finished loading.
        final AdWorker[] loadingWorker = new AdWorker[1];
        adWorker = new AdWorker(ActivityStackManager.getInstance().getCurrentActivity(), request, null, new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
                adLoadRetryCount = 0;
                //加载完成且待观看时才展示这个广告
                if (waitingForAd) {
                    loadingWorker[0].show();
                    waitingForAd = false;
                    lastAdShowTime = System.currentTimeMillis();
                    // The tip banner needs both strings to be non-null; empty strings are still
                    // passed to it.
                    if (adTipConfig != null && adTipIconUrlConfig != null) {
                        adTipView = new AdTipView(ActivityStackManager.getInstance().getCurrentActivity());
                        adTipView.updateData(adId, adTipConfig, adTipIconUrlConfig);
                        adTipView.showAdTip(adId);
                    }
                }

                if (DebugConfig.isDebug()) {
                    ToastUtils.showSingleToast(getContext(), "onAdLoaded ad已经加载完成 ：");
                }
            }

            @Override
            public void onAdFailed(String error) {
                // 广告加载失败，提示信息
                if (DebugConfig.isDebug()) {
                    ToastUtils.showSingleToast(getContext(), "onAdFailed ：" + error);
                }
                // 广告加载失败时，根据adLoadRetryCount变量判断是否做重试处理
                if (adLoadRetryCount < 5) {
                    // 如果尝试加载的次数小于5次，则进行重试，重试次数加1
                    adLoadRetryCount++;
                    ToastUtils.showSingleToast(getContext(), "");
                    loadVideoAd(adId, adTipConfig, adTipIconUrlConfig);
                    return;
                }
                // Reset after the last retry so the next tap gets a fresh set of retries.
                adLoadRetryCount = 0;

                ToastUtils.showSingleToast(getContext(), "状态准备未就绪，请稍后再试");
                if (adTipView != null) {
                    adTipView.hideAdTip();
                    adTipView = null;
                }
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdShowFailed() {
                // 调用show方法展示广告失败
                if (DebugConfig.isDebug()) {
                    ToastUtils.showSingleToast(getContext(), "onAdShowFailed show 失败 ：");
                }
            }

            @Override
            public void onAdClosed() {
                if (adTipView != null) {
                    adTipView.hideAdTip();
                    adTipView = null;
                }

                // 广告播放完成，领取奖励
                if (System.currentTimeMillis() - lastAdShowTime >= adTimeoutMillis) {
                    // 广告显示超过一定时间，也算作观看完成
                    requestViewVideoReward();
                } else if (videoFinished) {
                    // 广告视频播放完成的情况
                    requestViewVideoReward();
                }
                // Cleared on every close so the next video starts unfinished.
                videoFinished = false;
            }

            @Override
            public void onVideoFinish() {
                // 视频播放完成
                videoFinished = true;
            }

        });

        loadingWorker[0] = adWorker;
        adWorker.load();

    }

    /**
     * 加载 Banner 广告
     *
     * @param container 广告容器
     * @param path      广告的 SceneAdPath
     */
    private void loadBannerAd(ViewGroup container, String adId, SceneAdPath path, int entranceType) {
        // 如果广告容器为空或者广告 ID 为空，则不进行广告加载
        if (container == null || TextUtils.isEmpty(adId)) {
            return;
        }

        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        SceneAdRequest request = new SceneAdRequest(adId, path);
        AdWorker adWorker = new AdWorker(ActivityStackManager.getInstance().getCurrentActivity(), request, params);
        adWorker.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                // 广告加载完成，清除旧的广告容器并展示新的广告
                if (container == adContainer) adContainer.removeAllViews();
                if (container == adContainer2) adContainer2.removeAllViews();
                // NativeAd 使用
                if (adWorker.getSucceedLoader().getAdStyle() == 51) {
                    NativeAd nativeAd = adWorker.getNativeADData();
                    renderNativeAd(container, nativeAd, entranceType);
                } else {
                    LogUtils.d("CoinBoatAd", "刷新广告成功：", adId);
                    adWorker.show();
                }
            }

            @Override
            public void onAdFailed(String errMessage) {
                // 广告加载失败时的处理
                LogUtils.d("CoinBoatAd", "onAdFailed:" + adId + "error msg:" + errMessage);
            }

            @Override
            public void onAdShowFailed() {
                // 广告展示失败时的处理
                LogUtils.d("CoinBoatAd", "onAdShowFailed:" + adId);
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }

            @Override
            public void onAdClicked() {
                // 广告被点击时的处理，不处理
            }
        });
        // 调用 load 方法开始加载广告
        adWorker.load();
    }

    /**
     * 渲染 Native 广告
     *
     * @param container 广告容器
     * @param nativeAd  Native 广告数据
     */
    private void renderNativeAd(ViewGroup container, NativeAd nativeAd, int entranceType) {
        if (nativeAd != null && !TextUtils.isEmpty(nativeAd.getDescription()) && nativeAd.getImageUrlList() != null && nativeAd.getImageUrlList().size() > 0) {
            int type = entranceType;

            // Type 6 shows the description, the first image and, when the tag is positive, the tag
            // used as an image resource. Other types show a fixed animated icon.
            if (type == 6) {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.weather_index_ad_style01, null, false);
                RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.rootView); //容器
                ImageView counpon = (ImageView) itemView.findViewById(R.id.iv_ad_icon);
                ImageView video = (ImageView) itemView.findViewById(R.id.ad_tag);
                TextView des = (TextView) itemView.findViewById(R.id.news_info);
                String title = nativeAd.getDescription();
                String imageUrl = nativeAd.getImageUrlList().get(0).toString();
                int adTag = nativeAd.getAdTag();  // 获取广告标签
                des.setText(title);
                counpon.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoadUtils.loadImageOrGif(getContext(), counpon, imageUrl);
                if (adTag > 0) {
                    video.setImageResource(adTag);  // 根据广告标签设置相应图标
                }
                // Registers the root as the ad's interaction area before the view is added to the
                // container.
                nativeAd.registerView(layout, itemView);
                LogUtils.d("首页金币船入口配置，自渲染广告 展示成功");
                container.addView(itemView);
            } else {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.weather_index_ad_style03, null, false); //绿色按钮
                RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.rootView);
                LottieAnimationView counpon = (LottieAnimationView) itemView.findViewById(R.id.iv_ad_icon);
                String url = "http://cdn.example/backend/json-animation/green_unread.json";
                ImageLoadUtils.loadImageOrGifOrJson(getContext(), counpon, url);
                nativeAd.registerView(layout, itemView);
                LogUtils.d("首页金币船入口配置，自渲染广告绿色按钮 展示成功");
                container.addView(itemView);
            }


        }
    }

    /**
     * Runs after a qualifying video close or from the RedPackDialog reward callback. In the new
     * style, with a dialog already created, the result updates that dialog; otherwise a
     * CoinRewardDialog opens.
     */
    private void requestViewVideoReward() {
        WeatherRepository.getInstance().requestViewVideoReceiverCoin(new NetCallback<CoinBoatReceiverBean>() {
            @Override
            public void success(CoinBoatReceiverBean data) {
                // A null result shows nothing and gives no retry; an error shows its message.
                if (data != null) {
                    receiverBean = data;
                    if (treasureShipStyle && adDialog != null) {
                        // 在新样式弹窗中处理领取并更新数据
                        int userCoinCount = data.getUserCoinCount();
                        int coinCount = data.getCoinCount();
                        String earnWithdraw = data.getEarnWithdraw();
                        adDialog.setAdVideoFinishShow(userCoinCount, coinCount, earnWithdraw);
                    } else {
                        showRewardDialog(data);
                    }
                    WeatherSensorUtils.weatherStateJxTrack("聚宝盆金币领取成功");
                }
            }

            @Override
            public void error(String message) {
                ToastUtils.showSingleToast(getContext(), message);
            }
        });
    }
}
