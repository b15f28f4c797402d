package com.obraren.business.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.business.router.ProviderRouter;

import unnamed.PushService2;

/**
 * Base of the app's screens: an AppCompat activity that takes its route's arguments, registers the
 * push module for itself and lets subclasses set up the window before they set their content view.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Calls initBeforeContentView right after the framework's onCreate, so a subclass that sets its
     * content view after super.onCreate finds the window already set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the subclass's @Autowired fields from the route's extras.
        ARouter.getInstance().inject(this);
        initBeforeContentView();
        // The push module may be left out of a build, in which case its provider is not found.
        PushService2 pushService = ProviderRouter.getInstance().getPushService();
        if (pushService != null) {
            pushService.registerPushOnBaseActivity(this);
        }
    }

    /**
     * Window set-up (full screen, status bar, flags) that has to happen before the content view.
     */
    protected void initBeforeContentView() {
    }
}
