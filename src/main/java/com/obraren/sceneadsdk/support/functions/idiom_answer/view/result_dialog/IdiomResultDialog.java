package com.obraren.sceneadsdk.support.functions.idiom_answer.view.result_dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obraren.base.utils.ToastUtils;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.ad.reward_download.view.CustomDialog;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.utils.common.RewardTextUtils;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.net.ResponseCallback;
import com.obraren.sceneadsdk.support.R;
import com.obraren.sceneadsdk.support.functions.idiom_answer.data.AnswerResultData;

import java.util.Locale;

import unnamed.IdiomAnswerApi;

/**
 * The verdict on an idiom answer. A right answer shows its coins and offers to double them by
 * watching the reward video of position "89"; a wrong one only encourages.
 */
public class IdiomResultDialog extends CustomDialog implements View.OnClickListener {

    private static final String VIDEO_AD_POSITION = "89";

    private TextView mTitleView;
    private TextView mRewardView;
    private TextView mTipView;
    private View mDoubleBtn;

    private AnswerResultData mResultData;
    private SceneAdPath mAdPath;
    private AdWorker mVideoAdWorker;
    // 本题的奖励是否已翻倍
    private boolean mDoubled;
    // 翻倍请求是否正在进行
    private boolean mRequesting;

    public IdiomResultDialog(Context context) {
        super(context, R.layout.scenesdk_idiom_result_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView = (TextView) findViewById(R.id.result_title_tv);
        mRewardView = (TextView) findViewById(R.id.result_reward_tv);
        mTipView = (TextView) findViewById(R.id.result_tip_tv);
        mDoubleBtn = findViewById(R.id.double_btn);
        mDoubleBtn.setOnClickListener(this);
        findViewById(R.id.continue_btn).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mResultData == null) {
            return;
        }
        if (mResultData.isRight()) {
            mTitleView.setText("回答正确");
            setRewardText(mResultData.getAwardCoin());
            mTipView.setText("看视频可将本题奖励翻倍");
            ViewUtils.show(mRewardView);
            ViewUtils.show(mDoubleBtn);
        } else {
            mTitleView.setText("回答错误");
            mTipView.setText("别灰心，下一题一定能答对");
            ViewUtils.hide(mRewardView);
            ViewUtils.hide(mDoubleBtn);
        }
    }

    /**
     * Shows the verdict on this answer; adPath goes with the double reward video.
     */
    public void show(AnswerResultData resultData, SceneAdPath adPath) {
        mResultData = resultData;
        mAdPath = adPath;
        mDoubled = false;
        mRequesting = false;
        super.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.continue_btn) {
            dismiss();
        } else if (id == R.id.double_btn) {
            if (!mDoubled && !mRequesting) {
                showLoadingDialog();
                loadVideoAd();
            }
        }
    }

    private void setRewardText(int coin) {
        mRewardView.setText(String.format(Locale.SIMPLIFIED_CHINESE, "+%d%s", coin, RewardTextUtils.getRewardUnit()));
    }

    private void loadVideoAd() {
        // A new worker each time, so the video follows the ad path of the current answer.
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
                hideLoadingDialog();
                requestDoubleReward();
            }

            @Override
            public void onRewardFinish() {
                if (isStopped()) {
                    return;
                }
                requestDoubleReward();
            }
        });
        mVideoAdWorker.load();
    }

    private void requestDoubleReward() {
        mRequesting = true;
        IdiomAnswerApi.getIns(getContext()).requestDoubleReward(new ResponseCallback<Integer>() {
            @Override
            public void onSuccess(Integer doubleAwardCoin) {
                mRequesting = false;
                if (isStopped() || mResultData == null) {
                    return;
                }
                mDoubled = true;
                setRewardText(mResultData.getAwardCoin() + doubleAwardCoin);
                mTipView.setText(String.format(Locale.SIMPLIFIED_CHINESE, "翻倍成功，额外获得%d%s",
                        doubleAwardCoin, RewardTextUtils.getRewardUnit()));
                ViewUtils.hide(mDoubleBtn);
            }

            @Override
            public void onFail(String message) {
                mRequesting = false;
                ToastUtils.showSingleToast(getContext(), message);
            }
        });
    }

    /**
     * Lets go of the video ad; called when the page goes away.
     */
    public void destroy() {
        if (mVideoAdWorker != null) {
            mVideoAdWorker.destroy();
            mVideoAdWorker = null;
        }
        hideLoadingDialog();
        dismiss();
    }
}
