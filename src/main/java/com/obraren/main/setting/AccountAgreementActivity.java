/*
 * Displays the user agreement screen, setting only the action bar's title, underline and a back
 * button that closes the activity.
 */
package com.obraren.main.setting;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.business.activity.BaseLoadingActivity;
import com.obraren.business.view.CommonActionBar;
import com.obraren.main.R;

/**
 * 用户协议界面
 */
@Route(path = "/setting/AccountAgreementActivity")
public class AccountAgreementActivity extends BaseLoadingActivity {

    private CommonActionBar mActionBar;

    /**
     * This must run after setContentView so the action bar can be found. It also wires the back
     * listener.
     */
    private void initView(){
        mActionBar = findViewById(R.id.actionbar);

        mActionBar.addStatusBarHeight();
        mActionBar.setTitle("用户协议");
        mActionBar.setUnderLineVisibility(View.GONE);

        initListener();
    }

    private void initListener(){
        mActionBar.setBackButtonOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the layout before initView gives findViewById the views it looks up.
        setContentView(R.layout.account_agreement_activity);
        initView();
        initListener();
    }
}
