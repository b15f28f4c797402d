package com.obraren.main.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.obraren.main.R;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ChannelUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void eachRowOpensItsPage() {
        Application app = TestApp.start();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int[] rows = {R.id.rl_weather_notice_layout, R.id.rl_about_us_layout, R.id.rl_account_security_layout};
        Class<?>[] pages = {WeatherNoticeActivity.class, AboutUsActivity.class, AccountSecurityActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(pages[i].getName(), started.getComponent().getClassName());
        }
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        security.findViewById(R.id.rl_account_logout_layout).performClick();
        assertEquals(AccountLogoutActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateCheckAnswersUpToDateOnAChannelStillOnThisVersionAndUpdatesWhereANewerOneIsOut() {
        TestApp.start();
        // the server has released the newer version on the official channel only
        ChannelUtils.setActivityChannel("vivo");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_version_checking_layout).performClick();
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        ChannelUtils.setActivityChannel("official");
        settings.findViewById(R.id.rl_version_checking_layout).performClick();
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(settings.getString(R.string.app_name) + "更新中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void morningAndEveningTimesAreSetAndReadBackFromTheServer() {
        TestApp.start();
        WeatherNoticeActivity notice = Robolectric.buildActivity(WeatherNoticeActivity.class).setup().get();
        TextView am = notice.findViewById(R.id.tv_am_trchange_time);
        TextView pm = notice.findViewById(R.id.tv_pm_trchange_time);
        TestApp.await(() -> am.getText().length() > 0 && pm.getText().length() > 0);

        new AmTimeSelectCallback(notice).onSelected(new String[]{"6", "30"});
        new PmTimeSelectCallback(notice).onSelected(new String[]{"21", "5"});
        TestApp.await(() -> "21:05".equals(pm.getText().toString()));

        WeatherNoticeActivity reopened = Robolectric.buildActivity(WeatherNoticeActivity.class).setup().get();
        TextView am2 = reopened.findViewById(R.id.tv_am_trchange_time);
        TextView pm2 = reopened.findViewById(R.id.tv_pm_trchange_time);
        TestApp.await(() -> "6:30".equals(am2.getText().toString()));
        assertEquals("21:05", pm2.getText().toString());
    }

    @Test
    public void logoutIsConfirmedOnlyAfterTheAgreementIsTicked() {
        TestApp.start();
        AccountLogoutActivity logout = Robolectric.buildActivity(AccountLogoutActivity.class).setup().get();
        logout.findViewById(R.id.tv_btn).performClick();
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        logout.findViewById(R.id.iv_check).performClick();
        logout.findViewById(R.id.tv_btn).performClick();
        // nobody is logged in on this device: there is no account to delete
        assertEquals("请先注册登录账号", ShadowToast.getTextOfLatestToast());
    }
}
