package com.obraren.vipgift.push;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.HMSAgent;
import com.blankj.utilcode.util.LogUtils;

/**
 * Huawei push on Huawei phones: the HMS agent is set up with the application, then connected from
 * the main screen, after which the token is asked for; it arrives at PushManager's receiver.
 */
public class HuaweiPushManager {

    private static final HuaweiPushManager INSTANCE = new HuaweiPushManager();

    public static HuaweiPushManager getInstance() {
        return INSTANCE;
    }

    public void initHuaweiPush(Application application) {
        HMSAgent.init(application);
    }

    public void connectHuaweiPush(Activity activity) {
        HMSAgent.connect(activity, rst -> {
            LogUtils.d("push", "HMS connect: " + rst);
            if (rst == 0) {
                HMSAgent.Push.getToken(rtnCode -> LogUtils.d("push", "HMS get token: " + rtnCode));
            }
        });
    }
}
