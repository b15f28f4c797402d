/*
 * Integer event codes for account changes. Fetching user info uses 1 for start, 2 for success and
 * 3 for failure, and 4 marks a coin balance change. Adding coins uses 11 to 13 and subtracting
 * coins uses 21 to 23, again as start, success and failure.
 */
package com.obraren.sceneadsdk.base.common.account;

public interface AccountEvent {
    /**
     * 去获取用户信息开始
     */
    int EVENT_GET_USER_INFO_FROM_NET_START = 1;
    /**
     * 去获取用户信息成功
     */
    int EVENT_GET_USER_INFO_FROM_NET_SUCCESS = 2;
    /**
     * 去获取用户信息失败
     */
    int EVENT_GET_USER_INFO_FROM_NET_FAIL = 3;
    /**
     * 金币数量变化
     */
    int EVENT_COIN_UPDATE = 4;

    /**
     * 增加金币开始
     */
    int EVENT_ADD_COIN_START = 11;

    /**
     * 增加金币成功
     */
    int EVENT_ADD_COIN_SUCCESS = 12;

    /**
     * 增加金币失败
     */
    int EVENT_ADD_COIN_FAIL = 13;

    /**
     * 减少金币开始
     */
    int EVENT_SUBTRACT_COIN_START = 21;

    /**
     * 减少金币成功
     */
    int EVENT_SUBTRACT_COIN_SUCCESS = 22;

    /**
     * 减少金币失败
     */
    int EVENT_SUBTRACT_COIN_FAIL = 23;
}
