package com.obraren.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obraren.main.R;
import com.obraren.main.main.MainActivity;
import com.obraren.main.setting.SettingActivity;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MineLogoutTest {

    @Test
    public void aUserWhoLogsOutInSettingsIsAGuestOnMineAndAfterANewStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "logout-device");
        // this device's user logged in with WeChat before: the app's start logs them in
        JSONObject user = TestApp.serverAnswer("weather-tool-step-service/api/user/login",
                "{\"data\":{\"loginType\":1,\"wxOpenid\":\"o-logout\",\"wxNickName\":\"晴天小明\"}}",
                "{\"phead\":{\"phoneid\":\"logout-device\"}}").getJSONObject("data");
        String nickName = user.getString("nickName");
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();
        View mine = openMine(screens, main).getView();
        TextView name = mine.findViewById(R.id.tv_user_name);
        screens.await(() -> nickName.equals(name.getText().toString()));

        mine.findViewById(R.id.view_setting_icon).performClick();
        screens.await(() -> screens.top() instanceof SettingActivity);
        View logout = screens.top().findViewById(R.id.tv_logout);
        assertTrue(logout.isShown());
        logout.performClick();
        assertEquals("退出登录", ShadowToast.getTextOfLatestToast());
        screens.top().onBackPressed();
        screens.await(() -> screens.top() == main && isGuest(mine));

        // the app is left, then started again from the launcher: its user stays a guest
        main.finish();
        screens.follow();
        screens.start(null);
        screens.await(() -> screens.top() instanceof MainActivity);
        MainActivity again = (MainActivity) screens.top();
        assertNotSame(main, again);
        View mine2 = openMine(screens, again).getView();
        screens.await(() -> isGuest(mine2));
        assertTrue(mine2.findViewById(R.id.tv_login).isShown());
    }

    /** Mine's header as the account's answer draws it for a guest. */
    static boolean isGuest(View mine) {
        Drawable icon = ((ImageView) mine.findViewById(R.id.riv_user_icon)).getDrawable();
        return icon != null && shadowOf(icon).getCreatedFromResId() == R.drawable.mine_user_icon_debao
                && "游客".equals(((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString());
    }

    static MineFragment4DeBao openMine(Screens screens, MainActivity main) {
        screens.await(() -> MineFragment4DeBaoTest.mine(main) != null);
        MineFragment4DeBao mine = MineFragment4DeBaoTest.mine(main);
        ((ViewPager) main.findViewById(R.id.main_fragment_container)).setCurrentItem(mine.getArguments().getInt("position"), false);
        screens.await(() -> mine.getView() != null && mine.getView().findViewById(R.id.tv_user_name) != null);
        return mine;
    }
}
