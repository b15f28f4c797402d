package com.obraren.main.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.obraren.business.login.LoginActivity;
import com.obraren.business.router.ProviderRouter;
import com.obraren.main.R;
import com.obraren.main.main.MainActivity;
import com.obraren.main.setting.SettingActivity;
import com.obraren.sceneadsdk.support.commonsdk.wxapi.WXEntryActivity;
import com.obraren.testing.Screens;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MineWeChatLoginTest {

    @Test
    public void aGuestWhoLogsInWithWeChatHasTheirWeChatNicknameOnMineAgainAfterALogout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "wechat-device");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("0a0b0c")};
        shadowOf(app.getPackageManager()).installPackage(wechat);
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();
        View mine = MineLogoutTest.openMine(screens, main).getView();
        TextView name = mine.findViewById(R.id.tv_user_name);

        mine.findViewById(R.id.tv_login).performClick();
        screens.await(() -> screens.top() instanceof LoginActivity);
        screens.top().findViewById(com.obraren.business.R.id.login_tv_weixin).performClick();
        // WeChat hands its entry page the user's consent with a code
        SendAuth.Resp consent = new SendAuth.Resp();
        consent.errCode = BaseResp.ErrCode.ERR_OK;
        consent.code = "code-of-wechat-device";
        consent.state = WXEntryActivity.tempState;
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(consent);

        String host = System.getProperty("wx.api.host");
        JSONObject token = get(host + "sns/oauth2/access_token?code=" + consent.code);
        String nickname = get(host + "sns/userinfo?access_token=" + token.getString("access_token")
                + "&openid=" + token.getString("openid")).getString("nickname");
        screens.await(() -> screens.top() == main && nickname.equals(name.getText().toString()));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_login).getVisibility());

        // logged out in Settings, they log in with WeChat again: the account's binding answers
        mine.findViewById(R.id.view_setting_icon).performClick();
        screens.await(() -> screens.top() instanceof SettingActivity);
        screens.top().findViewById(R.id.tv_logout).performClick();
        screens.top().onBackPressed();
        screens.await(() -> screens.top() == main && MineLogoutTest.isGuest(mine));
        mine.findViewById(R.id.tv_login).performClick();
        screens.await(() -> screens.top() instanceof LoginActivity);
        screens.top().findViewById(com.obraren.business.R.id.login_tv_weixin).performClick();
        screens.await(() -> screens.top() == main && nickname.equals(name.getText().toString()));
        HttpURLConnection avatar = (HttpURLConnection) new URL(
                ProviderRouter.getInstance().getAccountProvider().getUserInfo().avatarUrl).openConnection();
        assertEquals(200, avatar.getResponseCode());
        assertEquals("image/png", avatar.getContentType());
    }

    private static JSONObject get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
