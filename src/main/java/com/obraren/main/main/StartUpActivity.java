/*
 * Launch screen that shows a splash view. When the splash ends, it opens the idiom game page for a
 * user with a saved access token, or otherwise shows a loading dialog and starts automatic login.
 */
package com.obraren.main.main;

import android.text.TextUtils;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.base.utils.FullscreenUtils;
import com.obraren.business.activity.BaseTransparentActivity;
import com.obraren.business.router.ProviderRouter;
import com.obraren.business.utils.RouterNavigator;
import com.obraren.main.R;
import com.obraren.main.main.view.SplashScreen;

import unnamed.IAccountService;
import unnamed.IdiomGameConfig;

@Route(path = "/main/main/StartUpActivity") // 启动页
public class StartUpActivity extends BaseTransparentActivity {
    @BindView(R.id.view_splash)
    SplashScreen viewSplash;

    @Override
    protected int layoutResID() {
        return R.layout.start_up_layout;
    }

    @Override
    protected void initView() {
        FullscreenUtils.fullscreen(this);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Binding must come before setCallback, since viewSplash stays null until ButterKnife sets
        // it.
        ButterKnife.bind(this);

        viewSplash.setCallback(() -> {
            IAccountService accountModuleProvider = ProviderRouter.getInstance().getAccountProvider();
            // A non-empty token skips login: navigation happens and this activity finishes, so it
            // is not left behind the game page.
            if (!TextUtils.isEmpty(accountModuleProvider.getAccessToken())) {
                RouterNavigator.navigation(IdiomGameConfig.getIdiomGameUrl(), StartUpActivity.this);
                finish();
            } else {
                showLoadingDialog();
                accountModuleProvider.autoLogin(new IdiomGameCallback(StartUpActivity.this));
            }
        });
        // The splash starts once its callback is set: without an ad it ends at once.
        viewSplash.init();
    }
}
