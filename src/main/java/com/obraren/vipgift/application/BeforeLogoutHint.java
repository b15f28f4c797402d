package com.obraren.vipgift.application;

import com.abcde.xmoss.XmossSdk;
import com.obraren.sceneadsdk.adcore.logout.IBeforeLogoutHint;

/**
 * 社会化登录注销之前需处理一些事情
 */
public class BeforeLogoutHint implements IBeforeLogoutHint {

    @Override
    public void run() {
        XmossSdk.setOutsideEnabled(false);
    }
}
