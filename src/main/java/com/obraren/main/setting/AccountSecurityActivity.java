/*
 * Presents the account and security screen, whose one entry routes a cancellation request by
 * channel and login state. Natural-channel users who are logged in go to the ad SDK's logout page,
 * and natural-channel users who are not logged in get a toast. Every other user is sent to the
 * local AccountLogoutActivity whatever their login state. Each click sends an analytics event, and
 * each navigating branch sends another that names its route.
 */
package com.obraren.main.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.activity.BaseLoadingActivity;
import com.obraren.business.router.ProviderRouter;
import com.obraren.business.utils.RouterNavigator;
import com.obraren.business.utils.AppPreferences;
import com.obraren.business.view.CommonActionBar;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * 账号与安全
 */
@Route(path = "/setting/AccountSecurityActivity")
public class AccountSecurityActivity extends BaseLoadingActivity {

    private CommonActionBar mActionBar;
    private RelativeLayout mRlAccountLogoutLayout; //账号注销


    private void initView() {
        mActionBar = findViewById(R.id.actionbar);
        mRlAccountLogoutLayout = findViewById(R.id.rl_account_logout_layout);

        mActionBar.addStatusBarHeight();
        mActionBar.setTitle("账号与安全");
        mActionBar.setUnderLineVisibility(View.GONE);

        initListener();
    }

    private void initListener() {
        mActionBar.setBackButtonOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Recorded when the listener is set up, that is when the entry is shown, not when it is
        // clicked.
        WeatherSensorUtils.weatherStateJxTrack("展示注销账号按钮");
        mRlAccountLogoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                WeatherSensorUtils.weatherStateJxTrack("点击注销账号按钮");
                // Both values are read on each click, so a login or channel change after the
                // screen opened is taken into account.
                boolean isNaturalChannel = AppPreferences.isNaturalChannel();
                boolean userIsLogin = ProviderRouter.getInstance().getAccountProvider().userIsLogin();

                if (isNaturalChannel) {
                    if (userIsLogin) {
                        //如果用户是自然量用户，跳转到sdk提供的注销入口
                        WeatherSensorUtils.weatherStateJxTrack("自然量用户,跳转sdk注销入口");
                        SceneAdSdk.openLogoutPage(AccountSecurityActivity.this);
                    } else {
                        //自然量用户，必须登录后才能进行注销操作
                        ToastUtils.showSingleToast(AccountSecurityActivity.this, "需要先登录账号才能进行账号注销");
                    }
                } else {
                    //非自然量用户，跳转到旧注销页面
                    WeatherSensorUtils.weatherStateJxTrack("非自然量用户,跳转旧注销入口");
                    // Non-natural users reach the local page even when not logged in. That page
                    // shows its own login prompt when its button is tapped.
                    RouterNavigator.navigation("/setting/AccountLogoutActivity", AccountSecurityActivity.this);

                }
                // Reported for every branch, including the toast-only one.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_security_activity);
        initView();
        initListener();

    }
}
