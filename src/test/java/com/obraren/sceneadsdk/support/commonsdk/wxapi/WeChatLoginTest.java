package com.obraren.sceneadsdk.support.commonsdk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.wx.IWxCallback;
import com.obraren.sceneadsdk.base.beans.wx.WxLoginResult;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.testing.TestApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    private WxLoginResult result;

    /**
     * With no WeChat app the authorisation request goes nowhere; the answer that WeChat hands its
     * entry page when the user backs out reaches the caller as a cancel.
     */
    @Test
    public void loginWithoutWeChatAnswersOnlyWithTheEntryPagesError() {
        TestApp.startAdSdk();
        SceneAdSdk.callWxLoginAuthorization(SceneAdSdk.getApplication(), new IWxCallback() {
            @Override
            public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                result = wxLoginResult;
            }

            @Override
            public void loginCallback(WxUserLoginResult wxUserLoginResult) {
            }
        });
        assertNull(result);

        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        cancel.state = WXEntryActivity.tempState;
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(cancel);
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, result.getResultCode());
        assertEquals("用户取消", result.getErrMsg());
    }
}
