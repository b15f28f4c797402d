package com.obraren.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.business.R;
import com.obraren.business.router.ProviderRouter;
import com.obraren.business.utils.RouterNavigator;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.IAccountService;
import unnamed.LoginCallback;
import unnamed.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private String error;
    private UserInfo user;

    @Test
    public void autoLoginOfADeviceNobodySignedInOnAnswersNotSignedIn() {
        TestApp.start();
        IAccountService account = ProviderRouter.getInstance().getAccountProvider();
        account.autoLogin(new LoginCallback() {
            @Override
            public void success(UserInfo userInfo) {
                user = userInfo;
            }

            @Override
            public void error(String message) {
                error = message;
            }
        });
        TestApp.await(() -> error != null || user != null);

        assertNull(user);
        assertEquals("未登录", error);
        assertFalse(account.userIsLogin());
    }

    @Test
    public void weixinButtonWithoutWeixinInstalledSaysSoAndStaysOnThePage() {
        Application app = TestApp.start();
        RouterNavigator.navigation("/login/LoginActivity", app);
        Intent started = shadowOf(app).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();

        login.findViewById(R.id.login_tv_weixin).performClick();

        assertEquals("授权失败，没有安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(ProviderRouter.getInstance().getAccountProvider().userIsLogin());
    }
}
