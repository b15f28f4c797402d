/*
 * Shows an about screen with the app's version name and two rows that open the service agreement
 * and privacy policy pages in the shared web view. onCreate sets the layout before initView looks
 * up the views, and intListener then attaches handlers to those views, so the three calls must
 * stay in that order.
 */
package com.obraren.main.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.base.utils.AppVersionUtils;
import com.obraren.business.activity.BaseLoadingActivity;
import com.obraren.business.utils.RouterNavigator;
import com.obraren.business.view.CommonActionBar;
import com.obraren.main.R;

import unnamed.AppKeys;

/**
 * description ：关于我们界面
 */
@Route(path = "/setting/AboutUsActivity")
public class AboutUsActivity extends BaseLoadingActivity {

    private CommonActionBar mActionBar;
    private TextView mTvVersionNumber;//版本号
    private TextView mTvServiceAgreement;
    private TextView mTvPrivacyPolicy;

    private void initView(){
        this.mActionBar = this.findViewById(R.id.actionbar);
        this.mTvVersionNumber = this.findViewById(R.id.tv_version_number);
        this.mTvServiceAgreement = this.findViewById(R.id.tv_service_agreement);
        this.mTvPrivacyPolicy = this.findViewById(R.id.tv_privacy_policy);

        mActionBar.addStatusBarHeight();
        mActionBar.setTitle("关于我们");
        mActionBar.setUnderLineVisibility(View.GONE);

        // The version comes from this package's own version name, prefixed with "V". For example,
        // version name 2.1.0 shows as V2.1.0.
        mTvVersionNumber.setText("V" + AppVersionUtils.getAppVersionName(this, this.getPackageName()));
    }

    private void intListener(){
        mActionBar.setBackButtonOnClickListener(v -> {
            finish();
            // Each handler reports the click to the Sensors Data helper after it finishes or
            // navigates.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mTvServiceAgreement.setOnClickListener(v -> {
            RouterNavigator.navigationCommonWebview(AppKeys.SERVICE_AGREEMENT_HTML,"服务协议");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mTvPrivacyPolicy.setOnClickListener(v -> {
            RouterNavigator.navigationCommonWebview(AppKeys.PRIVACY_POLICY_HTML,"隐私政策");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first; otherwise findViewById in initView finds nothing to bind.
        setContentView(R.layout.about_us_activity);
        initView();
        intListener();
    }
}
