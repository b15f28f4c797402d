package com.obraren.main.mine.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.business.utils.ActivityStackManager;
import com.obraren.business.utils.AppPreferences;
import com.obraren.main.R;
import com.obraren.main.main.dialog.CoinRewardDialog;
import com.obraren.main.mine.viewmodel.MineViewModel;
import com.obraren.main.weather.model.bean.MinePageConfigBean;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FloatCoinLayoutTest {

    @Test
    public void floatingCoinsArePaidAfterTheVideoAndTheDaysPacketsCountDown() {
        Application app = TestApp.startAdSdk();
        // the coin floats and the reward dialog shines without end: frames come with the clock
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        // the Application keeps the activity stack that the reward dialog is shown over
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {
                ActivityStackManager.getInstance().onCreate(activity);
            }
            public void onActivityResumed(Activity activity) {
                ActivityStackManager.getInstance().onResumed(activity);
            }
            public void onActivityDestroyed(Activity activity) {
                ActivityStackManager.getInstance().onDestroy(activity);
            }
            public void onActivityStarted(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
        });
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity mine = controller.create().get();
        mine.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        controller.start().postCreate(null).resume().visible();
        FloatCoinLayout coin = LayoutInflater.from(mine).inflate(R.layout.mine_fragment_debao, null)
                .findViewById(R.id.fl_floatcoin);

        // the Mine tab's config, as MineFragment4DeBao fetches it
        MineViewModel config = new MineViewModel(app);
        config.fetchMyPageListInfo_25008();
        await(() -> config.getMinePageConfigBeanLiveData().getValue() != null);
        MinePageConfigBean.FloatingCoin floating = config.getMinePageConfigBeanLiveData().getValue().floatingCoin;
        coin.show(mine, floating);
        assertEquals(floating.floatingCoinFrequency + "/10 次",
                ((TextView) coin.findViewById(R.id.tv_count)).getText().toString());

        // the coin's reward video is loaded; a tap plays it, and its end pays the packet
        await(() -> coin.floatStatus == 1);
        coin.findViewById(R.id.lottie_view).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CoinRewardDialog);
        Dialog reward = ShadowDialog.getLatestDialog();
        TextView paid = reward.findViewById(R.id.tv_coin);
        await(() -> paid.getText().length() > 0);
        assertEquals(floating.floatingCoinFrequency - 1, AppPreferences.getCalendarRedPacketCanGotCounts());
    }

    /** Waits as TestApp.await does, with the clock going on, so that frames are drawn. */
    private static void await(BooleanSupplier done) {
        TestApp.await(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            return done.getAsBoolean();
        });
    }
}
