/*
 * Handles the CoinRewardDialog events for one floating coin, reading the click context kept by the
 * CoinQueryCallback that built it. When the reward ad finishes, it claims the coin through the
 * owner's FloatingBallLayout: a plain claim for high-value coins, a doubled one for low-value
 * coins. The show and button events only send tracking.
 */
package com.obraren.main.weather.view;

import com.obraren.main.main.dialog.CoinRewardDialog;
import com.obraren.main.utils.WeatherSensorUtils;

class CoinPopListener implements CoinRewardDialog.AdDialogListener {

    final CoinQueryCallback owner;

    CoinPopListener(CoinQueryCallback self) {
        owner = self;
    }

    @Override
    public void getRewardForAd() {
        if (owner.isHighValue) {
            owner.layout.drawCoinPit(owner.view, owner.bean.coinValue, owner.bean.pitId, owner.isHighValue, null);
        } else {
            owner.layout.drawDoubleCoinPit(owner.view, owner.bean.coinValue, owner.bean.pitId);
        }
        // Runs as soon as the claim request is sent, not after it completes.
        owner.layout.popDialog.setAdVideoFinishShow();
    }

    @Override
    public void show() {
        WeatherSensorUtils.jxPopShowTrack(owner.isHighValue ? "悬浮金币高额弹窗展示" : "悬浮金币低额弹窗展示");
    }

    @Override
    public void adBtnClick() {
        WeatherSensorUtils.jxPopClickTrack(owner.isHighValue ? "悬浮金币高额看视频按钮点击" : "悬浮金币低额翻倍按钮点击");
    }

    @Override
    public void cancelBtnClick() {
        WeatherSensorUtils.jxPopClickTrack("悬浮金币高额领取放弃兑换按钮点击");
    }

    @Override
    public void dismiss() {

    }

    @Override
    public void known() {

    }
}
