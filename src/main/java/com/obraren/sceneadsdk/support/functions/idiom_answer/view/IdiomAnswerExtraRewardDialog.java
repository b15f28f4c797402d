package com.obraren.sceneadsdk.support.functions.idiom_answer.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.base.utils.ToastUtils;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.ad.reward_download.view.CustomDialog;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.utils.common.RewardTextUtils;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.net.ResponseCallback;
import com.obraren.sceneadsdk.support.R;
import com.obraren.sceneadsdk.support.functions.idiom_answer.data.ExtraRewardData;
import com.obraren.sceneadsdk.support.functions.idiom_answer.data.GetExtraRewardResultBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

import unnamed.ExtraResultEvent;
import unnamed.ExtraRewardEvent;
import unnamed.IdiomAnswerApi;

/**
 * The idiom quiz extra rewards: one row a level, with the right answers it needs, its coins and a
 * button to claim it once reached. Claiming plays the reward video of position "89" first; after a
 * claim the levels are fetched again and sent out in an {@link ExtraResultEvent}.
 */
public class IdiomAnswerExtraRewardDialog extends CustomDialog {

    private static final String VIDEO_AD_POSITION = "89";

    private TextView mAnswerRightTimesView;
    private ViewGroup mRewardListContainer;

    private ExtraRewardData mData;
    private SceneAdPath mAdPath;
    private AdWorker mVideoAdWorker;

    public IdiomAnswerExtraRewardDialog(Context context) {
        super(context, R.layout.scenesdk_idiom_extra_reward_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAnswerRightTimesView = (TextView) findViewById(R.id.answer_right_times_tv);
        mRewardListContainer = (ViewGroup) findViewById(R.id.reward_list_container);
        findViewById(R.id.close_btn).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        bindData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        if (mVideoAdWorker != null) {
            mVideoAdWorker.destroy();
            mVideoAdWorker = null;
        }
        hideLoadingDialog();
    }

    /**
     * Shows these levels; adPath goes with the claim video.
     */
    public void show(ExtraRewardData data, SceneAdPath adPath) {
        mData = data;
        mAdPath = adPath;
        super.show();
    }

    private void bindData() {
        mRewardListContainer.removeAllViews();
        if (mData == null) {
            return;
        }
        mAnswerRightTimesView.setText(String.format(Locale.SIMPLIFIED_CHINESE, "今日已答对%d题", mData.getAnswerRightTimes()));
        if (mData.getExtRewardList() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (ExtraRewardData.ExtReward reward : mData.getExtRewardList()) {
            View item = inflater.inflate(R.layout.scenesdk_idiom_extra_reward_item, mRewardListContainer, false);
            ((TextView) item.findViewById(R.id.condition_tv)).setText(
                    String.format(Locale.SIMPLIFIED_CHINESE, "答对%d题", reward.getAnswerTimes()));
            ((TextView) item.findViewById(R.id.reward_tv)).setText(String.format(Locale.SIMPLIFIED_CHINESE,
                    "+%d%s", reward.getAwardCoin(), RewardTextUtils.getRewardUnit()));
            TextView receiveBtn = (TextView) item.findViewById(R.id.receive_btn);
            if (reward.getStatus() == ExtraRewardData.ExtReward.STATUS_RECEIVABLE) {
                receiveBtn.setText("领取");
                receiveBtn.setEnabled(true);
                final int level = reward.getLevel();
                receiveBtn.setOnClickListener(v -> receive(level));
            } else {
                receiveBtn.setText(reward.getStatus() == ExtraRewardData.ExtReward.STATUS_RECEIVED ? "已领取" : "未达成");
                receiveBtn.setEnabled(false);
            }
            mRewardListContainer.addView(item);
        }
    }

    private void receive(final int level) {
        if (isLoadingShowing()) {
            return;
        }
        showLoadingDialog();
        if (mVideoAdWorker != null) {
            mVideoAdWorker.destroy();
        }
        mVideoAdWorker = new AdWorker(activity, new SceneAdRequest(VIDEO_AD_POSITION, mAdPath), null, new AdListener() {
            @Override
            public void onAdLoaded() {
                if (isStopped()) {
                    return;
                }
                hideLoadingDialog();
                if (mVideoAdWorker != null) {
                    mVideoAdWorker.show();
                }
            }

            @Override
            public void onAdFailed(String message) {
                // As with the other reward videos of the SDK, a video that cannot be had does not
                // cost the user the reward.
                if (isStopped()) {
                    return;
                }
                IdiomAnswerApi.getIns(getContext()).getExtraReward(level);
            }

            @Override
            public void onRewardFinish() {
                if (isStopped()) {
                    return;
                }
                showLoadingDialog();
                IdiomAnswerApi.getIns(getContext()).getExtraReward(level);
            }
        });
        mVideoAdWorker.load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleExtraRewardEvent(ExtraRewardEvent event) {
        if (event.getWhat() != ExtraRewardEvent.WHAT_SUCCESS) {
            // The failure has already been shown by the network error handler.
            hideLoadingDialog();
            return;
        }
        GetExtraRewardResultBean result = event.getData();
        ToastUtils.showSingleToast(getContext(), String.format(Locale.SIMPLIFIED_CHINESE, "领取成功，获得%d%s",
                result.getAwardCoin(), RewardTextUtils.getRewardUnit()));
        IdiomAnswerApi.getIns(getContext()).getExtraRewardList(new ResponseCallback<ExtraRewardData>() {
            @Override
            public void onSuccess(ExtraRewardData data) {
                hideLoadingDialog();
                EventBus.getDefault().post(new ExtraResultEvent(ExtraResultEvent.WHAT_RECEIVED, data));
                if (isStopped()) {
                    return;
                }
                mData = data;
                bindData();
            }

            @Override
            public void onFail(String message) {
                hideLoadingDialog();
            }
        });
    }
}
