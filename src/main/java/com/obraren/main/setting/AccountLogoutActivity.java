/*
 * Runs a local account cancellation screen, where the user must tick an agreement checkbox (shown
 * through image alpha) before the button acts. When the box is ticked and the user is logged in,
 * the stored login token is overwritten with an empty string, a toast confirms, and an analytics
 * event is sent. When the user is not logged in, a toast asks them to register and log in first.
 */
package com.obraren.main.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.base.utils.ToastUtils;
import com.obraren.base.view.textview.RegularTextView;
import com.obraren.business.activity.BaseLoadingActivity;
import com.obraren.business.router.ProviderRouter;
import com.obraren.business.utils.SharedPreferencesHelper;
import com.obraren.business.utils.RouterNavigator;
import com.obraren.business.utils.AppUtils2;
import com.obraren.business.view.CommonActionBar;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherSensorUtils;

/**
 * 账号注销
 */
@Route(path = "/setting/AccountLogoutActivity")
public class AccountLogoutActivity extends BaseLoadingActivity {

    private CommonActionBar mActionBar;
    private ImageView mIvCheck;
    private TextView mTvAgreement;
    private RegularTextView mTvBtn;

    /**
     * Starts false, matching the hidden check mark and dimmed button set in initView.
     */
    private boolean mHasCheck; //协议是否选中

    private void initView(){
        mActionBar = findViewById(R.id.actionbar);
        mIvCheck = findViewById(R.id.iv_check);
        mTvAgreement = findViewById(R.id.tv_agreement);
        mTvBtn = findViewById(R.id.tv_btn);

        mActionBar.addStatusBarHeight();
        mActionBar.setTitle("账号注销");
        mActionBar.setUnderLineVisibility(View.GONE);

        // Alpha 0 hides the check mark. Alpha 115 of 255 (about 45%) dims the button until the box
        // is ticked.
        mIvCheck.setImageAlpha(0);
        mTvBtn.getBackground().setAlpha(115);

        initListener();
    }


    private void initListener(){
        mActionBar.setBackButtonOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mTvAgreement.setOnClickListener(v -> {
            //跳到用户协议
            RouterNavigator.navigation("/setting/AccountAgreementActivity",this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mIvCheck.setOnClickListener(v -> {
            // The flag and both views change together. The first tap gives true with check alpha
            // 255 and button alpha 255; the second tap restores 0 and 115.
            mHasCheck = !mHasCheck;
            mIvCheck.setImageAlpha(mHasCheck?255:0);
            mTvBtn.getBackground().setAlpha(mHasCheck?255:115);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mTvBtn.setOnClickListener(v -> {
            // Taps while the box is unticked do nothing beyond the analytics report at the end.
            if(mHasCheck){
                if(ProviderRouter.getInstance().getAccountProvider().userIsLogin()){

                    //本地注销
                    //清除一些数据
                    SharedPreferencesHelper preferences = SharedPreferencesHelper.getDefaultSharedPreference(AppUtils2.getApplicationContext());
                    // Clearing this token is the whole local cancellation. This handler sends no
                    // server request.
                    preferences.putString("login_info_token", "");
                    preferences.commit();

                    ToastUtils.showSingleToast(this,"账号已注销");
                    WeatherSensorUtils.weatherStateJxTrack("注销账号成功");

                }else{
                    ToastUtils.showSingleToast(this,"请先注册登录账号");
                }


            }

            // Reported for every tap, whether or not the box was ticked.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_logout_activity);
        initView();
        initListener();

    }
}
