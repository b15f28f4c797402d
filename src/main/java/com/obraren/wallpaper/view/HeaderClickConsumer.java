package com.obraren.wallpaper.view;

import android.view.View;

import com.obraren.business.utils.ActivityStackManager;
import com.obraren.business.utils.RouterNavigator;
import com.obraren.wallpaper.activity.LockScreenActivity;

import io.reactivex.functions.Consumer;

/**
 * A tap on a lock-screen style's weather header: opens the app's weather page and closes the
 * lock screen.
 */
class HeaderClickConsumer implements Consumer<Object> {

    private final View mView;

    HeaderClickConsumer(View view) {
        mView = view;
    }

    @Override
    public void accept(Object click) {
        RouterNavigator.navigation("/main/main/MainActivity", mView.getContext());
        ActivityStackManager.getInstance().finishActivity(LockScreenActivity.class);
    }
}
