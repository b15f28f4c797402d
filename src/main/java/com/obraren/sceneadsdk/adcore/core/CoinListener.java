package com.obraren.sceneadsdk.adcore.core;

import com.obraren.sceneadsdk.base.common.account.CoinBean;
import com.obraren.sceneadsdk.base.common.account.UserInfoBean;

/**
 * 金币消息通知接口
 */

public interface CoinListener {
    /**
     * 用户状态返回
     *
     * @param userStateInfo 用户信息bean
     */
    void userStateReturned(UserInfoBean userStateInfo);

    /**
     * 奖励金币成功
     *
     * @param coin 奖励的金币数量
     */
    void onAddCoinSucceed(int coin);

    /**
     *  奖励金币失败
     *
     * @param msg 失败原因
     */
    void onAddCoinFailed(String msg);

    /**
     *  消耗金币成功，不返回任何数据
     */
    void onMinusCoinSucceed();

    /**
     *  消耗金币失败
     */
    void onMinusCoinFailed();

    /**
     *  金币数发生变化
     *
     * @param coinBean 当前金币bean
     *
     */
    void onCoinChanged(CoinBean coinBean);
}
