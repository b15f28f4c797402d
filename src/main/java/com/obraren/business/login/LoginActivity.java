package com.obraren.business.login;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.business.R;
import com.obraren.business.activity.BaseActivity;
import com.obraren.business.router.account.other.LoginCallback;

import unnamed.LoginManager;

/**
 * The login page: logs the user in with WeChat, and closes once logged in.
 */
@Route(path = "/login/LoginActivity")
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_activity_login);
        findViewById(R.id.login_iv_close).setOnClickListener(v -> finish());
        TextView wxLogin = findViewById(R.id.login_tv_weixin);
        wxLogin.setOnClickListener(v -> LoginManager.getInstance().weixinLogin(this, new LoginCallback() {
            @Override
            public void onStart(LOGIN_STYLE loginStyle) {
            }

            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onError() {
            }
        }));
    }
}
