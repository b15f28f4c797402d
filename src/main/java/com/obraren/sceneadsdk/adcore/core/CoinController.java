/*
 * Forwards coin requests to the IUserService and relays their results to a CoinListener. The
 * constructor registers with the default EventBus and looks up the service. Requests for user
 * info, adding coins and subtracting coins go to the service, and results come back as
 * AccountResult events that handleEvent receives on the main thread and dispatches by result code.
 * onDestroy must be called to undo the registration made in the constructor.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.content.Context;

import com.obraren.sceneadsdk.base.common.account.AccountResult;
import com.obraren.sceneadsdk.base.common.account.UserInfoBean;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  金币 SDK 对外接口
 */

public class CoinController {

    // 上下文信息
    private Context context;

    // 金币操作监听器
    private CoinListener listener;
    private IUserService userService;

    public CoinController(Context context, CoinListener listener) {

        this.context = context;
        this.listener = listener;

        EventBus.getDefault().register(this);
        userService = ServiceLocator.getService(IUserService.class);
    }

    /**
     *  获取用户相关信息
     */
    public void getUserInfo() {
        userService.getUserInfoFromNet(null);
    }

    /**
     *  增加金币
     *
     * @param type 类型
     * @param quantity 金币数量
     * @param remark 备注
     */
    public void addCoin(int type, int quantity, String remark) {
        // The service takes quantity before type, the reverse of this method's parameter order.
        userService.addCoin(quantity, type, remark , null);
    }

    /**
     *  消耗金币命令
     */
    public void minusCoin(int type, int quantity, String remark) {
        // Same argument swap as addCoin: quantity first, then type.
        userService.subtractCoin(quantity, type, remark);
    }

    /**
     *  事件订阅处理方法, 执行在主线程。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(AccountResult result) {

        // Null events and a missing listener are ignored, so a controller built with a null
        // listener only sends requests.
        if (result == null) {
            return;
        }

        if (listener == null) {
            return;
        }

        int what = result.getWhat();
        LogUtils.logd(null, "SceneAdFacad 收到消息: " + what);

        // Codes 2, 12 and 22 carry a UserInfoBean in getData and code 13 carries a String message;
        // any other code is ignored.
        switch (what) {

            // 1. 用户信息返回
            case 2: {
                UserInfoBean userInfoBean = (UserInfoBean) result.getData();
                listener.userStateReturned(userInfoBean);

                break;
            }

            // 2. 奖励金币成功
            case 12: {
                UserInfoBean userInfoBean = (UserInfoBean) result.getData();
                // Add success reports the awarded amount first and then the new balance from the
                // same bean.
                listener.onAddCoinSucceed(userInfoBean.getAwardCoin());
                listener.onCoinChanged(userInfoBean.getUserCoin());

                break;
            }

            // 3. 奖励金币失败
            case 13: {
                String msg = (String) result.getData();
                listener.onAddCoinFailed(msg);

                break;
            }

            // 4. 消耗金币成功
            case 22: {
                // Subtract success fires onMinusCoinSucceed before the balance update, the reverse
                // of the add path's order.
                listener.onMinusCoinSucceed();
                UserInfoBean userInfoBean = (UserInfoBean) result.getData();
                listener.onCoinChanged(userInfoBean.getUserCoin());

                break;
            }

            // 5. 消耗金币失败
            case 23: {
                listener.onMinusCoinFailed();

                break;
            }

            default:
                break;
        }
    }

    /**
     *  销毁时调用，取消事件订阅
     */
    public void onDestroy() {
        // Without this call the default EventBus keeps a reference to this controller and its
        // listener.
        EventBus.getDefault().unregister(this);
    }
}
