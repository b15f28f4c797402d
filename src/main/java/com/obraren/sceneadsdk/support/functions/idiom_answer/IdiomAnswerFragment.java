/*
 * Runs the idiom quiz screen: it fetches home data, shows remaining answers, correct count and
 * progress toward an extra reward, and feeds the current topic to a DefaultAnswerMediator built
 * over the topic view and letter grid. The mediator reports results back through
 * IdiomAnswerListener, and each correct answer opens a result dialog, refreshes the counters and
 * reloads the bottom banner ad. An EventBus event can re-render the extra reward button. The
 * excitation data from the latest response feeds both the daily reward float view and the back
 * press interceptor.
 */
package com.obraren.sceneadsdk.support.functions.idiom_answer;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.base.views.DayRewardFloatView;
import com.obraren.sceneadsdk.adcore.base.views.base.BaseFragment;
import com.obraren.sceneadsdk.adcore.config.SdkConfigManager;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.base.beans.AdModuleExcitationBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.net.ResponseCallback;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.sceneadsdk.support.R;
import com.obraren.sceneadsdk.support.functions.idiom_answer.data.AnswerResultData;
import com.obraren.sceneadsdk.support.functions.idiom_answer.data.ExtraRewardData;
import com.obraren.sceneadsdk.support.functions.idiom_answer.data.HomeDataBean;
import com.obraren.sceneadsdk.support.functions.idiom_answer.data.IdiomSubject;
import com.obraren.sceneadsdk.support.functions.idiom_answer.data.UserAnswerInfo;
import com.obraren.sceneadsdk.support.functions.idiom_answer.view.GridViewAdapter;
import com.obraren.sceneadsdk.support.functions.idiom_answer.view.IdiomAnswerExtraRewardDialog;
import com.obraren.sceneadsdk.support.functions.idiom_answer.view.RuleDialog;
import com.obraren.sceneadsdk.support.functions.idiom_answer.view.result_dialog.IdiomResultDialog;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdCacheManager;
import unnamed.AnswerMediator;
import unnamed.DefaultAnswerMediator;
import unnamed.ExtraResultEvent;
import unnamed.IdiomAnswerApi;
import unnamed.IdiomAnswerListener;
import unnamed.ThreadUtils;
import com.obraren.base.utils.ToastUtils;
import unnamed.TopicsView;
import unnamed.WheelBackInterceptor;

/**
 * Receives clicks on the rule, finish and extra reward buttons, and answer results from its
 * mediator.
 */
public class IdiomAnswerFragment extends BaseFragment implements
        View.OnClickListener,
        IdiomAnswerListener {

    /**
     * Bundle key that carries the back button flag across recreation; written in
     * onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_SHOW_BACK_BTN = "key_show_back_btn";

    private TextView mRemainTimeTV;
    private TextView mAnswerRighTV;
    private View mOpenExtraRewardBtn;
    // 领取下个额外奖励还需要答题的数量。
    private int mNextExtRewardSurplusAnswerTimes;

    private IdiomResultDialog mIdiomResultDialog;
    private AnswerMediator mAnswerMediator;
    private DayRewardFloatView mDayRewardFloatView;

    private AdWorker mBottomAdWorker;
    private ViewGroup mBottomAdContainer;

    /**
     * Latest excitation data from home data or an answer result; null until the first response
     * arrives.
     */
    private AdModuleExcitationBean mExcitationData;

    private IdiomAnswerExtraRewardDialog mExtraRewardDialog;

    private boolean mShowBackBtn;

    private TextView mAnswerNumReward;
    /**
     * Set by the host before data loads; used for every ad request and for the page show
     * statistics.
     */
    private SceneAdPath mAdPath;

    /**
     * 提前缓存广告
     */
    private void cacheAd() {
        // Runs on a global worker thread after the delay set in initData, reading mAdPath at that
        // time.
        SceneAdRequest build = new SceneAdRequest("89", mAdPath);
        AdCacheManager.getDefault().cacheAd(getActivity(), build);
    }

    /**
     * Creates the banner worker once, then loads it on every call, so calling again after each
     * correct answer refreshes the banner.
     */
    private void loadBottomAdContainer() {
        if (mBottomAdWorker == null) {
            mBottomAdContainer = (ViewGroup) findViewById(R.id.idiom_answer_bottom_ad_container);

            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(mBottomAdContainer);
            SceneAdRequest request = new SceneAdRequest("91", mAdPath);
            mBottomAdWorker = new AdWorker(getActivity(), request, params, new AdListener() {
                @Override
                public void onAdClicked() {
                    // Skips callbacks that arrive after the fragment is destroyed; a click starts
                    // a fresh load so a new banner follows.
                    if (isDestroy()) {
                        return;
                    }
                    if (mBottomAdWorker != null) {
                        mBottomAdWorker.load();
                    }
                }

                @Override
                public void onAdClosed() {
                    ViewUtils.hide(mBottomAdContainer);
                }

                @Override
                public void onAdLoaded() {
                    if (isDestroy()) {
                        return;
                    }
                    if (mBottomAdWorker != null) {
                        // Old banner views are removed before show so repeated loads do not stack
                        // banners in the container.
                        mBottomAdContainer.removeAllViews();
                        mBottomAdWorker.show();
                        ViewUtils.show(mBottomAdContainer);
                    }
                }
            });
        }
        mBottomAdWorker.load();
    }

    private void loadExtraRewardList() {
        // The loading dialog is hidden on both outcomes; on success the extra reward dialog opens
        // with the fetched list.
        showLoadingDialog();
        IdiomAnswerApi.getIns(getContext()).getExtraRewardList(new ResponseCallback<ExtraRewardData>() {
            @Override
            public void onFail(String message) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(ExtraRewardData data) {
                if (isDestroy()) {
                    return;
                }
                hideLoadingDialog();
                openExtraRewardDialog(data);
            }
        });
    }

    public static IdiomAnswerFragment newInstance() {
        return new IdiomAnswerFragment();
    }

    private void openExtraRewardDialog(ExtraRewardData data) {
        // One dialog instance is reused, and a tap while it is already showing does nothing, so
        // dialogs do not stack.
        if (mExtraRewardDialog == null) {
            mExtraRewardDialog = new IdiomAnswerExtraRewardDialog(getActivity());
        }
        if (!mExtraRewardDialog.isShowing()) {
            mExtraRewardDialog.show(data, mAdPath);
        }
    }

    private void openResultDialog(AnswerResultData resultData) {
        // Created once and reused for every correct answer; onDestroy releases it.
        if (mIdiomResultDialog == null) {
            mIdiomResultDialog = new IdiomResultDialog(getActivity());
        }
        mIdiomResultDialog.show(resultData, mAdPath);
    }

    private void requestHomeData() {
        IdiomAnswerApi.getIns(getContext()).getHomeData(new ResponseCallback<HomeDataBean>() {
            @Override
            public void onFail(String message) {
                if (isDestroy()) {
                    return;
                }
                // On failure the server message is shown as a toast and the screen keeps its
                // current content.
                ToastUtils.showSingleToast(getContext(), message);
            }

            @Override
            public void onSuccess(HomeDataBean bean) {
                if (isDestroy()) {
                    return;
                }
                IdiomSubject idiomSubject = bean.getIdiomSubject();
                final int extraRewardSurplusAnswerTimes = bean.getNextExtRewardSurplusAnswerTimes();
                setAnswerNumRewardCount(extraRewardSurplusAnswerTimes, bean.isHaveUnreceivedExtReward());
                setUserBaseInfo(bean.getUserAnswerInfo());
                mExcitationData = bean.getExcitation();
                if (mDayRewardFloatView != null) {
                    mDayRewardFloatView.setData(mExcitationData);
                }

                // mAnswerMediator is created in initView; the null check skips the topic when it
                // is absent.
                if (mAnswerMediator != null) {
                    mAnswerMediator.setTopic(idiomSubject);
                }
            }
        });
    }

    /**
     * Stores the count even when the views are missing, so handleGetExtraResultEvent can re-render
     * later. A count of 0 or less with nothing unclaimed hides the button. An unclaimed reward
     * shows the claim label whatever the count. Otherwise, with a count of 3 for example, it shows
     * the answer-3-more hint with 3 in red.
     */
    private void setAnswerNumRewardCount(int answerNum, boolean isHaveUnreceivedExtReward) {
        mNextExtRewardSurplusAnswerTimes = answerNum;
        if (mAnswerNumReward != null) {
            if (mNextExtRewardSurplusAnswerTimes <= 0 && !isHaveUnreceivedExtReward) {
                ViewUtils.hide(mOpenExtraRewardBtn);
            } else {
                CharSequence answerNumReward = isHaveUnreceivedExtReward ? "领取奖励" : Html.fromHtml(String.format(
                        Locale.SIMPLIFIED_CHINESE,
                        "再答对<font color=\"#F74A29\">%d</font>题领奖励",
                        answerNum));
                mAnswerNumReward.setText(answerNumReward);

                ViewUtils.show(mOpenExtraRewardBtn);
            }
        }
    }

    /**
     * Like setRemainTime, this ignores the call while its view has not been found.
     */
    private void setAnswerRightCount(int count) {
        if (mAnswerRighTV != null) {
            mAnswerRighTV.setText(String.format(Locale.SIMPLIFIED_CHINESE, "累计答对：%d题", count));
        }
    }

    private void setRemainTime(int remainTime) {
        if (mRemainTimeTV == null) {
            return;
        }
        String content = String.format(Locale.SIMPLIFIED_CHINESE, "今日剩余答题次数：%d次", remainTime);
        mRemainTimeTV.setText(content);
    }

    private void setUserBaseInfo(UserAnswerInfo userAnswerInfo) {
        // A null info leaves both the remaining-times and correct-count labels unchanged.
        if (userAnswerInfo != null) {
            setRemainTime(userAnswerInfo.getDaySurplusAnswerTimes());
            setAnswerRightCount(userAnswerInfo.getAnswerRightTimes());
        }
    }

    @Override
    protected String getStatisticsPageName() {
        return "成语答题";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scenesdk_idiom_answer_fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGetExtraResultEvent(ExtraResultEvent event) {
        if (isDestroy()) {
            return;
        }
        // Only an event whose what is 1, and whose data says no reward is left unclaimed, changes
        // the UI. It re-renders with the stored count, so a stored 0 hides the button and a stored
        // 5 shows the answer-5-more hint.
        if (event != null && event.getWhat() == 1 && event.getData() != null && !event.getData().isHaveUnreceivedExtReward()) {
            setAnswerNumRewardCount(mNextExtRewardSurplusAnswerTimes, false);
        }
    }

    @Override
    protected void initData() {
        // Pairs with the unregister in onDestroy. mAdPath must already be set, since its getters
        // are called without a null check.
        EventBus.getDefault().register(this);
        StatisticsManager.getIns(getContext()).uploadActivityShow(mAdPath.getActivityEntrance(), mAdPath.getActivitySource());
        requestHomeData();

        loadBottomAdContainer();

        // 提前拉取配置
        SdkConfigManager.getInstance(getContext()).requestConfigIfNone(null);

        // 延迟三秒后提前缓存广告。
        ThreadUtils.runInGlobalWorkThreadDelay(this::cacheAd, 3 * 1000);
    }

    @Override
    protected void initView() {
        findViewById(R.id.rule_btn).setOnClickListener(this);
        mRemainTimeTV = (TextView) findViewById(R.id.remain_time_tv);
        // The finish button gets a listener and becomes visible only when showBackBtn(true) was
        // called or the flag was restored from saved state.
        if (mShowBackBtn) {
            View finishButton = findViewById(R.id.finish_btn);
            finishButton.setOnClickListener(this);
            finishButton.setVisibility(View.VISIBLE);
        }
        mAnswerRighTV = (TextView) findViewById(R.id.idiom_answer_right_tv);
        mAnswerNumReward = (TextView) findViewById(R.id.answer_num_reward);
        TopicsView topicsView = (TopicsView) findViewById(R.id.topics_view);
        GridViewAdapter gridViewAdapter = new GridViewAdapter();
        GridView gridView = (GridView) findViewById(R.id.chose_text_container);
        gridView.setAdapter(gridViewAdapter);
        // The mediator drives the topic view and letter grid, and it calls back this fragment's
        // onAnswerFail and onAnswerSuccess.
        mAnswerMediator = new DefaultAnswerMediator(topicsView, gridViewAdapter, this);
        mOpenExtraRewardBtn = findViewById(R.id.open_extra_reward);
        mOpenExtraRewardBtn.setOnClickListener(this);
        mDayRewardFloatView = (DayRewardFloatView) findViewById(R.id.day_reward_container);
    }

    @Override
    public void onAnswerFail() {
        // ignore
    }

    @Override
    public void onAnswerSuccess(@NonNull AnswerResultData resultData) {
        // The extra reward hint is updated only when the award coin value is above zero; otherwise
        // the previous hint stays. The remaining times, the correct count and the excitation data
        // follow every result.
        final int surplusTimes = resultData.getAwardCoin();
        openResultDialog(resultData);
        if (surplusTimes > 0) {
            setAnswerNumRewardCount(resultData.getNextExtRewardSurplusAnswerTimes(),
                    resultData.isHaveUnreceivedExtReward());
        }
        setUserBaseInfo(resultData.getUserAnswerInfo());
        mExcitationData = resultData.getExcitation();
        if (mDayRewardFloatView != null) {
            mDayRewardFloatView.setData(mExcitationData);
        }

        // Reloading after each correct answer puts a new banner in the container.
        loadBottomAdContainer();
    }

    @Override
    public boolean onBackPressed() {
        // The interceptor decides from the latest excitation data, which may still be null before
        // home data arrives. Returning true tells the activity the press was handled.
        if (WheelBackInterceptor.Intercept(getActivity(), mExcitationData)) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches by view id. The tracking call below runs for every click, whichever branch
        // matched.
        int viewId = v.getId();
        if (viewId == R.id.finish_btn) {
            // 返回
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (viewId == R.id.rule_btn) {
            // 答题规则
            new RuleDialog(getActivity()).show();
        } else if (viewId == R.id.open_extra_reward) {
            // 打开额外奖励弹窗
            loadExtraRewardList();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the back button flag on recreation; a fresh fragment keeps the value set
        // through showBackBtn.
        if (savedInstanceState != null) {
            mShowBackBtn = savedInstanceState.getBoolean(KEY_SHOW_BACK_BTN);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner worker, mediator, result dialog and float view and clears their
        // fields, so later callbacks that check for null skip them.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mBottomAdWorker != null) {
            mBottomAdWorker.destroy();
            mBottomAdWorker = null;
        }
        if (mAnswerMediator != null) {
            mAnswerMediator.destroy();
            mAnswerMediator = null;
        }
        if (mIdiomResultDialog != null) {
            mIdiomResultDialog.destroy();
            mIdiomResultDialog = null;
        }
        if (mDayRewardFloatView != null) {
            mDayRewardFloatView.destroy();
            mDayRewardFloatView = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_SHOW_BACK_BTN, mShowBackBtn);
    }

    /**
     * mAdPath is not saved in state, so the host must call this again after recreation, as the
     * activity does.
     */
    public void setAdPath(SceneAdPath adPath) {
        mAdPath = adPath;
    }

    /**
     * Returns this so it can be chained after newInstance. To show the button, it must be called
     * before the fragment's views are set up.
     */
    public IdiomAnswerFragment showBackBtn(boolean showBackBtn) {
        mShowBackBtn = showBackBtn;
        return this;
    }
}
