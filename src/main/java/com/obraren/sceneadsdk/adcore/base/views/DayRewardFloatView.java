package com.obraren.sceneadsdk.adcore.base.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.utils.common.RewardTextUtils;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.base.beans.AdModuleExcitationBean;

import java.util.Locale;

/**
 * Floating badge of a module's day reward: how many more times to play it today for the reward.
 * Tapping it explains the reward. Hidden while there is no reward to show.
 */
public class DayRewardFloatView extends FrameLayout {

    private final TextView mTipView;
    private AdModuleExcitationBean mData;
    private AlertDialog mRuleDialog;

    public DayRewardFloatView(@NonNull Context context) {
        this(context, null);
    }

    public DayRewardFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ViewUtils.hide(this);
        LayoutInflater.from(context).inflate(R.layout.scenesdk_day_reward_float_layout, this);
        mTipView = findViewById(R.id.day_reward_tip);
        setOnClickListener(v -> showRule());
    }

    /**
     * Shows the reward's progress, e.g. "再完成3次\n得300金币"; null or a reward of no coins hides
     * the badge.
     */
    public void setData(AdModuleExcitationBean data) {
        mData = data;
        if (data == null || data.getAwardCoin() <= 0) {
            ViewUtils.hide(this);
            return;
        }
        int surplusTimes = data.getSurplusTimes();
        if (surplusTimes > 0) {
            mTipView.setText(String.format(Locale.SIMPLIFIED_CHINESE, "再完成%d次\n得%d%s",
                    surplusTimes, data.getAwardCoin(), RewardTextUtils.getRewardUnit()));
        } else {
            mTipView.setText("今日奖励\n已完成");
        }
        ViewUtils.show(this);
    }

    private void showRule() {
        if (mData == null) {
            return;
        }
        String message = String.format(Locale.SIMPLIFIED_CHINESE, "今日完成%d次即可获得%d%s，已完成%d次。",
                mData.getTotalTimes(), mData.getAwardCoin(), RewardTextUtils.getRewardUnit(),
                Math.min(mData.getFinishTimes(), mData.getTotalTimes()));
        mRuleDialog = new AlertDialog.Builder(getContext())
                .setTitle("每日奖励")
                .setMessage(message)
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * Closes the rule dialog, which must not outlive the page.
     */
    public void destroy() {
        if (mRuleDialog != null && mRuleDialog.isShowing()) {
            mRuleDialog.dismiss();
        }
        mRuleDialog = null;
    }
}
