/*
 * Builds the settings screen: rows that route to the weather notice, about, account security and
 * FAQ pages, plus a version check and a logout action. Login state from the account provider
 * colors the logout text red when logged in, and a logout clears the stored login token and turns
 * the text gray. The version check shows a loading dialog and passes an AppUpdateCallback holding
 * this activity to the repository. The package-private downloadApk turns a forced flag, URL and
 * version name into an UpdateInfo and a DownloadConfig and hands both to DownloadManager.
 */
package com.obraren.main.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.base.utils.AppVersionUtils;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.activity.BaseLoadingActivity;
import com.obraren.business.download.update.NotificationInstallCreator;
import com.obraren.business.download.update.DefaultFileCreator;
import com.obraren.business.download.update.DefaultPreCheck;
import com.obraren.business.download.update.DownloadNotifier;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.business.router.ProviderRouter;
import com.obraren.business.utils.SharedPreferencesHelper;
import com.obraren.business.utils.RouterNavigator;
import com.obraren.business.utils.AppUtils2;
import com.obraren.business.view.CommonActionBar;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherSensorUtils;

import unnamed.DebugConfig;
import unnamed.DownloadManager;
import unnamed.DownloadConfig;
import unnamed.UpdateInfo;
import unnamed.WeatherNotifyRepository;

/**
 * description ：设置界面
 */
@Route(path = "/setting/SettingActivity")
public class SettingActivity extends BaseLoadingActivity {

    private CommonActionBar mActionBar;
    private RelativeLayout mRlWeatherNoticeLayout;//天气通知
    private RelativeLayout mRlAboutUsLayout;//关于我们
    private RelativeLayout mRlVersionCheckingLayout;//版本监测
    private RelativeLayout mRlAccountSecurityLayout;//账号安全
    private RelativeLayout mRlIssueLayout;//常见问题
    private TextView mTvVersionNumber;
    private TextView mTvLogout;

    private void initView() {
        this.mActionBar = this.findViewById(R.id.actionbar);
        this.mRlWeatherNoticeLayout = this.findViewById(R.id.rl_weather_notice_layout);
        this.mRlAboutUsLayout = this.findViewById(R.id.rl_about_us_layout);
        this.mRlVersionCheckingLayout = this.findViewById(R.id.rl_version_checking_layout);
        this.mRlAccountSecurityLayout = this.findViewById(R.id.rl_account_security_layout);
        this.mRlIssueLayout = this.findViewById(R.id.rl_issue_layout);
        this.mTvVersionNumber = this.findViewById(R.id.tv_version_number);
        this.mTvLogout = this.findViewById(R.id.tv_logout);

        mActionBar.addStatusBarHeight();
        mActionBar.setTitle("设置");

        mActionBar.setUnderLineVisibility(View.GONE);
        // Here a space follows the V. For example, version name 2.1.0 shows as "V 2.1.0".
        mTvVersionNumber.setText("V " + AppVersionUtils.getAppVersionName(this, this.getPackageName()));

        // Red marks logout as available. Otherwise the color from the layout stays.
        if(ProviderRouter.getInstance().getAccountProvider().userIsLogin()){
            mTvLogout.setTextColor(Color.parseColor("#e03c1c"));
        }

        initListener();
    }

    private void initListener() {
        mActionBar.setBackButtonOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mRlWeatherNoticeLayout.setOnClickListener(v -> {
            RouterNavigator.navigation("/setting/WeatherNoticeActivity", this);
            WeatherSensorUtils.weatherStateJxTrack("天气通知按钮点击");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mRlAboutUsLayout.setOnClickListener(v -> {
            RouterNavigator.navigation("/setting/AboutUsActivity", this);
            WeatherSensorUtils.weatherStateJxTrack("设置页点击关于我们");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mRlVersionCheckingLayout.setOnClickListener(v -> {
            // The dialog opens before the request. Nothing in this handler dismisses it; the
            // callback, which receives this activity, is where the result arrives.
            this.showLoadingDialog();
            WeatherNotifyRepository.getInstance().getLastUpdate(new AppUpdateCallback(this));
            WeatherSensorUtils.weatherStateJxTrack("设置页点击版本监测");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
        mRlAccountSecurityLayout.setOnClickListener(v -> {
            RouterNavigator.navigation("/setting/AccountSecurityActivity", this);
            WeatherSensorUtils.weatherStateJxTrack("设置页点击账号与安全");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mTvLogout.setOnClickListener(v -> {
            //如果用户已登录
            if (ProviderRouter.getInstance().getAccountProvider().userIsLogin()) {
                //清除一些数据
                SharedPreferencesHelper preferences = SharedPreferencesHelper.getDefaultSharedPreference(AppUtils2.getApplicationContext());
                // Same token clearing as the account cancellation screen. The gray color then
                // shows logout as used until the screen is built again.
                preferences.putString("login_info_token", "");
                preferences.commit();

                mTvLogout.setTextColor(Color.parseColor("#999999"));
                ToastUtils.showSingleToast(this, "退出登录");
                WeatherSensorUtils.weatherStateJxTrack("退出登录成功");
            } else {
                ToastUtils.showSingleToast(this, "请先登录");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mRlIssueLayout.setOnClickListener(v -> {
            WeatherSensorUtils.weatherStateJxTrack("常见问题点击");
            // The host is chosen by DebugConfig.isDebug(). The path is appended without a leading
            // slash, so the host value must end with one for a well-formed URL.
            RouterNavigator.navigationCommonWebviewNoActionBar(ServerRequestHelper.getHostWeather(DebugConfig.isDebug()) + "scenead_frontend_service/files/html/luckyweather/index.html#/mypage/qa");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView so that its findViewById calls find the rows.
        setContentView(R.layout.setting_activity);
        initView();
        initListener();
    }

    /**
     * 下载apk
     *
     * @param isCompulse 是否强制下载
     * @param updateUrl  apk地址
     * @param versionName 版本号
     */
    final void downloadApk(boolean isCompulse, String updateUrl, String versionName) {
        // Example: downloadApk(false, url, "2.1.0") builds info with forced false, so the progress
        // notifier below is added. With true, no progress notifier is set.
        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.setForced(isCompulse);
        updateInfo.setUpdateUrl(updateUrl);
        updateInfo.setVersionName(versionName);
        DownloadConfig builder = DownloadConfig.create();
        // 需要设置APK存放路径
        builder.setFileCreator(new DefaultFileCreator());
        // 非强制更新，设置通知栏展示更新进度条
        if (!isCompulse) {
            builder.setDownloadNotifier(new DownloadNotifier());
        }

        // 设置安装管理,下载完成后发出安装提醒
        builder.setInstallNotifier(new NotificationInstallCreator());
        // 设置下载前对本地已下载 APK 文件的`检查器`
        builder.setFileChecker(new DefaultPreCheck());
        // Every handler has to be set on the config before this call hands it to the download
        // manager.
        DownloadManager.getInstance().launchDownload(updateInfo, builder);

    }


}
