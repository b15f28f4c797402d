/*
 * Shows a bobbing coin icon with a remaining-count label and turns a tap on it into a rewarded
 * video ad and then a coin claim. show() stores the config, starts loading the ad and registers an
 * observer on a MineViewModel. The ad loader reports status strings to VideoStatusCallback, which
 * writes floatStatus and, at status 6, asks the view model to claim coins. The claim result comes
 * back through LiveData to observeReceiveCoins, which opens CoinRewardDialog. Taps do nothing
 * until show() has set a non-null config, and they read floatStatus to choose between showing the
 * cached ad and reloading it.
 */
package com.obraren.main.mine.view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.StringUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.utils.ActivityStackManager;
import com.obraren.business.utils.AppPreferences;
import com.obraren.main.R;
import com.obraren.main.main.dialog.CoinRewardDialog;
import com.obraren.main.mine.viewmodel.MineViewModel;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.main.weather.model.bean.MinePageConfigBean;
import com.obraren.main.weather.model.bean.ReceiveFloatingCoinsBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import io.reactivex.functions.Consumer;
import unnamed.VideoAdLoader;
import unnamed.ThreadUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 悬浮金币View
 */
public class FloatCoinLayout extends RelativeLayout {

    private ImageView coinIcon;
    private CoinRewardDialog rewardDialog;
    private SceneAdPath adPath;
    /**
     * Created on the first loadVideoAd call and reused by later loads; released only through
     * destory().
     */
    private VideoAdLoader adController;
    /**
     * Rebuilt on every loadVideoAd call; a status-1 tap shows whichever request was built last.
     */
    private SceneAdRequest adRequest;

    private Activity activity;
    private MinePageConfigBean.FloatingCoin floatingCoin;
    /**
     * Passed to CoinRewardDialog; set only by the two- and three-argument constructors.
     */
    private boolean dialogType;

    private FloatCoinListener callback;
    private TextView countText;

    /**
     * Package-private so VideoStatusCallback can trigger the claim; replaced by a new instance on
     * each show() call that gets a non-null activity.
     */
    MineViewModel viewModel;
    /**
     * Last status parsed by VideoStatusCallback, 0 until its first call; the tap handler acts on
     * 1, 2 and 5 and does nothing for any other value.
     */
    int floatStatus;
    /**
     * Counts reloads started by not-ready taps; capped at 3 and reset only by a tap that shows a
     * ready ad.
     */
    private int retryCount = 0;

    /**
     * Does not call initDialogType, so a layout built this way passes dialogType false to the
     * reward dialog.
     */
    public FloatCoinLayout(Context context) {
        super(context, null);
    }

    /**
     * Does nothing if no ad was ever loaded; nothing in this view calls it, so the owner must.
     */
    public void destory() {
        if (adController != null) {
            adController.destroy();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onFinishInflate() {
        // Runs after inflation from XML: adds layout_float_coin as children, binds the icon and
        // count label, wires the tap handler and starts the float loop.
        super.onFinishInflate();

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_float_coin, this);
        coinIcon = view.findViewById(R.id.lottie_view);
        coinIcon.setImageResource(R.drawable.mine_float_icon);
        countText = view.findViewById(R.id.tv_count);
        // throttleFirst lets the first tap through and drops further taps for 2 seconds, so a
        // double tap cannot start two ad plays or two reloads.
        RxView.clicks(coinIcon)
                .throttleFirst(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (floatingCoin == null) {
                            return;
                        }

                        // Fires for every tap that passes the config check, before the frequency
                        // check, so it also runs when no tries remain.
                        if (callback != null) {
                            callback.onClick();
                        }

                        WeatherSensorUtils.weatherStateJxTrack("我的页悬浮入口点击");


                        int frequency = floatingCoin.floatingCoinFrequency;
                        // Stores the count from the config given to show(); only a value of
                        // exactly 0 stops the flow here.
                        AppPreferences.setCalendarRedPacketCanGotCounts(frequency);
                        if (frequency == 0) {
                            ToastUtils.showSingleToast(getContext(), "今日次数已用完，请明日再来~");
                            return;
                        }

                        String videoId = floatingCoin.videoAd;
                        if (!StringUtils.isEmpty(videoId)) {
                            try {
                                // adController and adRequest are set here, since floatStatus is
                                // written only by a VideoStatusCallback that loadVideoAd creates
                                // after both fields exist; adPath is assigned at the end of the
                                // same show() call that set floatingCoin.
                                if (floatStatus == 1) {
                                    //已缓存成功：
                                    retryCount = 0;
                                    adController.showAd(adRequest);
                                    StatisticsManager.getIns(getContext()).uploadActivityShow(adPath.getActivityEntrance(), adPath.getActivitySource());

                                } else if (floatStatus == 2 || floatStatus == 5) {
                                    // 当前无可用广告--重置广告
                                    if (callback != null) {
                                        callback.onReset();
                                    }

                                    // With retryCount 0, 1 and 2 a reload runs; from the fourth
                                    // not-ready tap on only the toast appears, until a status-1
                                    // tap resets the count.
                                    if (retryCount < 3) {
                                        loadVideoAd(videoId);
                                        retryCount++;
                                    }
                                    ToastUtils.showSingleToast(getContext(), "状态准备未就绪，请稍后再试");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        // Started once per inflation; afterwards the animation restarts itself from
        // onAnimationEnd.
        startFloatingAnimation();
    }

    public void setCallBack(FloatCoinListener callback) {
        this.callback = callback;
    }

    /**
     * A null config returns before the ad load, label update, observer and tracking, so taps stay
     * inert; a non-null activity must implement LifecycleOwner because observeReceiveCoins casts
     * it.
     */
    public void show(Activity activity, MinePageConfigBean.FloatingCoin floatingCoin) {
        this.activity = activity;
        if (this.activity != null) {
            // Built directly rather than through a ViewModelProvider, so this instance belongs to
            // this view alone and is not kept across configuration changes.
            viewModel = new MineViewModel(this.activity.getApplication());
        }

        this.floatingCoin = floatingCoin;
        if (this.floatingCoin == null) {
            return;
        }


        String videoId = floatingCoin.videoAd;
        if (!StringUtils.isEmpty(videoId)) {
            loadVideoAd(videoId);
        }

        int count = floatingCoin.floatingCoinFrequency;
        if (count > 0) {
            // The label is the count over a fixed 10, e.g. 3 gives "3/10 次"; 0 or below shows
            // "明日再来".
            String format = String.format("%s/%s 次", count, 10);
            countText.setText(format);
        } else {
            countText.setText("明日再来");
        }

        observeReceiveCoins();
        adPath = new SceneAdPath("40010", "30020");
        WeatherSensorUtils.weatherStateJxTrack("我的页悬浮入口展示");
    }

    /**
     * 开始浮动动画
     */
    private void startFloatingAnimation() {
        // Animates translationY toward 10 px with CycleInterpolator(180) over 300000 ms: starting
        // from 0, the view swings between -10 and +10 through 180 sine cycles, about 1667 ms each,
        // and ends back at 0, after which onAnimationEnd restarts it behind another 1000 ms delay.
        animate().setStartDelay(1000).translationY(10).setInterpolator(new CycleInterpolator(180))
                .setDuration(300000).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                startFloatingAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }


    /**
     * Does not chain to the three-argument constructor, but reads dialogType the same way for
     * views inflated from XML.
     */
    public FloatCoinLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initDialogType();
    }

    private void observeReceiveCoins() {
        // Skipped when show() got a null activity; the observer follows the activity's lifecycle.
        if (viewModel != null) {
            viewModel.getReceiveFloatingCoinsLiveData().observe((LifecycleOwner) activity, new Observer<ReceiveFloatingCoinsBean>() {
                @Override
                public void onChanged(ReceiveFloatingCoinsBean bean) {
                    // A null value is how a failed claim arrives; if the claim came from status 6,
                    // the ad is loaded again before the error toast.
                    if (bean == null) {
                        if (floatStatus == 6) {
                            if (floatingCoin == null) {
                                return;
                            }
                            String videoId = floatingCoin.videoAd;
                            if (!StringUtils.isEmpty(videoId)) {
                                loadVideoAd(videoId);
                            }
                        }
                        ToastUtils.showSingleToast(getContext(), "网络错误");
                        return;
                    }

                    // A successful claim updates the stored remaining count and opens the dialog
                    // with the total balance and the coins just earned.
                    AppPreferences.setCalendarRedPacketCanGotCounts(bean.floatingCoinFrequency);
                    showRewardDialog(bean.totalCoin, bean.coin);
                }
            });
        }
    }

    public FloatCoinLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDialogType();
    }

    private void initDialogType() {
        // Reads the flag through the application context from AppContextHolder, not this view's
        // own context.
        dialogType = AppConfigStore.getDialogType(AppContextHolder.get().getContext());
    }

    /**
     * 加载广告
     */
    private void loadVideoAd(String videoId) {
        // Runs on the UI thread; each call pairs a fresh request with a fresh VideoStatusCallback
        // and calls showAd right after loadAdSdk, and status updates reach floatStatus only
        // through that callback.
        ThreadUtils.runInUIThread(() -> {
            if (adController == null) {
                adController = new VideoAdLoader(activity);
            }

            adRequest = new SceneAdRequest(videoId, adPath);
            try {
                adController.loadAdSdk(adRequest, new VideoStatusCallback(FloatCoinLayout.this));
                adController.showAd(adRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    private void showRewardDialog(int total, int coin) {
        // This local adPath shadows the field; the dialog opens on the activity
        // ActivityStackManager reports as current, not on the stored activity.
        SceneAdPath adPath = new SceneAdPath("40010", "30020");
        rewardDialog = new CoinRewardDialog(ActivityStackManager.getInstance().getCurrentActivity(),
                "", dialogType, new CoinRewardDialog.AdDialogListener() {
            @Override
            public void adBtnClick() {
                // no-op
            }

            @Override
            public void cancelBtnClick() {

            }

            @Override
            public void getRewardForAd() {

            }

            @Override
            public void known() {
                // known() and dismiss() both report onDismiss to the listener; known() sends the
                // same tracking event as show().
                if (callback != null) {
                    callback.onDismiss();
                }
                WeatherSensorUtils.weatherStateJxTrack("金币获取成功页展示（悬浮入口观看激励视频后）");

            }

            @Override
            public void show() {
                WeatherSensorUtils.weatherStateJxTrack("金币获取成功页展示（悬浮入口观看激励视频后）");
            }

            @Override
            public void dismiss() {
                if (callback != null) {
                    callback.onDismiss();
                }
                WeatherSensorUtils.weatherStateJxTrack("金币获取成功页点击关闭");
            }
        }, false, total, coin, true, adPath);
        rewardDialog.show();
    }


    /**
     * onClick comes with each tap that has a config, onReset when a tap finds status 2 or 5, and
     * onDismiss when the reward dialog closes through known() or dismiss().
     */
    public interface FloatCoinListener {
        void onClick();

        void onReset();

        void onDismiss();
    }
}
