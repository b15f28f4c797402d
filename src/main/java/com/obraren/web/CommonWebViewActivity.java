package com.obraren.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.base.utils.StatusBarUtils;
import com.obraren.business.activity.BaseActivity;
import com.obraren.business.fragment.LayoutBaseFragment;
import com.obraren.business.view.CommonActionBar;

import unnamed.RewardLauncher;

/**
 * The app's web screen: a web page (htmlUrl) under a title bar showing title. The title bar is
 * left out for a page that draws its own (isFullScreen, or showTitle false). Opened by route
 * (RouterNavigator.navigationCommonWebview) and by the "webview" launch protocol
 * (WebViewLaunchHandler), which may also ask the page to take over the back key, to be told of
 * onResume/onPause, to reload after a login, and give a launch protocol (extra "back_route") to
 * run when the screen closes.
 */
@Route(path = "/web/CommonWebViewActivity")
public class CommonWebViewActivity extends BaseActivity {

    @Autowired(name = "htmlUrl")
    protected String htmlUrl;

    @Autowired(name = "title")
    protected String title;

    @Autowired(name = "isFullScreen")
    protected boolean isFullScreen;

    @Autowired(name = "showTitle")
    protected boolean showTitle = true;

    @Autowired(name = "takeOverBackPressed")
    protected boolean takeOverBackPressed;

    @Autowired(name = "callbackWhenResumAndPause")
    protected boolean callbackWhenResumAndPause;

    @Autowired(name = "whenLoginReloadPage")
    protected String whenLoginReloadPage;

    @Autowired(name = "activityEntrance")
    protected String activityEntrance;

    private CommonWebViewFragment mWebFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity_common_webview);
        // The page draws under the status bar (the web fragment asks for it too).
        StatusBarUtils.setTranslate(this, true);

        CommonActionBar actionBar = findViewById(R.id.web_action_bar);
        if (isFullScreen || !showTitle) {
            actionBar.setVisibility(View.GONE);
        } else {
            actionBar.addStatusBarHeight();
            actionBar.setTitle(title);
        }

        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString("htmlUrl", htmlUrl);
            arguments.putString("tabName", title);
            arguments.putString(LayoutBaseFragment.KEY_ACTIVITY_ENTRANCE, activityEntrance);
            mWebFragment = new CommonWebViewFragment();
            mWebFragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.web_fragment_container, mWebFragment)
                    .commitNow();
        } else {
            mWebFragment = (CommonWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.web_fragment_container);
        }
        mWebFragment.enableOnBackPressed(takeOverBackPressed);
        mWebFragment.enableOnResumeOnPause(callbackWhenResumAndPause);
        mWebFragment.enableReloadWhenLogin(Boolean.parseBoolean(whenLoginReloadPage));
    }

    /**
     * The page's web view goes back first; the screen closes when it cannot.
     */
    @Override
    public void onBackPressed() {
        if (mWebFragment != null && mWebFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        String backRoute = getIntent().getStringExtra("back_route");
        if (!isChangingConfigurations() && !TextUtils.isEmpty(backRoute)) {
            RewardLauncher.launch(getApplicationContext(), backRoute);
        }
    }
}
