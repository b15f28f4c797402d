/*
 * Activity opened by an incoming link that forwards the link's URI to ARouter only when the URI's
 * path is one of three listed routes, and then closes at once. It also checks the keyguard state,
 * but only to log it.
 */
package com.obraren.business.router;

import android.app.KeyguardManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.base.utils.AppContextHolder;
import com.blankj.utilcode.util.LogUtils;

import java.util.Arrays;
import java.util.List;

/**
 * wake至app时, 直接跳转到对应的activity.
 *
 */
public class SchemeFilterActivity2 extends AppCompatActivity {

    /**
     * The routes that the app's own links name (its notifications and its vipgift:// links); a
     * link to any other route opens nothing.
     */
    private static final List<String> ROUTES = Arrays.asList(
            "/main/main/MainActivity", "/web/CommonWebViewActivity", "/calendar/CalendarDetailActivity");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lock-screen check only writes a log line and has no effect on routing.
        KeyguardManager keyguardManager = (KeyguardManager) AppContextHolder.get().getContext().getSystemService(AppCompatActivity.KEYGUARD_SERVICE);
        boolean flag = keyguardManager.isKeyguardLocked();
        if (flag) {
            LogUtils.i("Don", "把锁屏置反: ");
        }

        //处理走第三方的url
        Uri uri = getIntent().getData();
        // getData can be null, and uri.getPath would then throw; the catch absorbs that and any
        // navigation failure. For example, path /web/CommonWebViewActivity is routed, while /other
        // opens nothing.
        try {
            if (ROUTES.contains(uri.getPath())) {
                ARouter.getInstance().build(uri).navigation();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }


        // finish runs on every path, including after a failure, so this activity never stays on
        // screen.
        finish();
    }
}
