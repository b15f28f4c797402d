/*
 * A guide panel whose close button calls an optional listener and then records the click with the
 * analytics helper, and whose tip text names the current reward unit. Both are wired in
 * onFinishInflate, so this view must be inflated from a layout that contains close_btn and tip;
 * building it in code alone skips that setup.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.bqgame;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.utils.common.RewardTextUtils;

/**
 * 额外领取奖励指导页
 */

public class BqGameExtraRewardGuideView extends RelativeLayout {

    private CloseBtnClickListener closeBtnListener;

    public BqGameExtraRewardGuideView(Context context) {
        this(context, null);
    }

    public BqGameExtraRewardGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        findViewById(R.id.close_btn).setOnClickListener(v -> {
            if (closeBtnListener != null) {
                closeBtnListener.onCloseBtnClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        TextView tip = findViewById(R.id.tip);
        // Both placeholders are replaced, so the reward unit appears twice in the tip.
        tip.setText("连续玩游戏可获得XXXX，\nXXXX可以兑换现金哦~"
                .replaceAll("XXXX", RewardTextUtils.getRewardUnit()));
    }

    public void setCloseBtnClickListener(CloseBtnClickListener listener) {
        this.closeBtnListener = listener;
    }

    public interface CloseBtnClickListener {

        void onCloseBtnClick();
    }
}
