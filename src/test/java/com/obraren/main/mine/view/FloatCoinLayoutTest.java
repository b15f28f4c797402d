package com.obraren.main.mine.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.business.utils.AppPreferences;
import com.obraren.main.R;
import com.obraren.main.main.dialog.CoinRewardDialog;
import com.obraren.main.mine.viewmodel.MineViewModel;
import com.obraren.main.weather.model.bean.MinePageConfigBean;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class FloatCoinLayoutTest {

    @Test
    public void floatingCoinsArePaidAfterTheVideoAndTheDaysPacketsCountDown() {
        Application app = TestApp.startAdSdk();
        // the coin floats and the reward dialog shines without end: frames come with the clock
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        // the Application keeps the activity stack that the reward dialog is shown over
        TestApp.keepActivityStack(app);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity mine = controller.create().get();
        mine.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        controller.start().postCreate(null).resume().visible();
        FloatCoinLayout coin = LayoutInflater.from(mine).inflate(R.layout.mine_fragment_debao, null)
                .findViewById(R.id.fl_floatcoin);

        // the Mine tab's config, as MineFragment4DeBao fetches it
        MineViewModel config = new MineViewModel(app);
        config.fetchMyPageListInfo_25008();
        TestApp.awaitFrames(() -> config.getMinePageConfigBeanLiveData().getValue() != null);
        MinePageConfigBean.FloatingCoin floating = config.getMinePageConfigBeanLiveData().getValue().floatingCoin;
        coin.show(mine, floating);
        assertEquals(floating.floatingCoinFrequency + "/10 次",
                ((TextView) coin.findViewById(R.id.tv_count)).getText().toString());

        // the coin's reward video is loaded; a tap plays it, and its end pays the packet
        TestApp.awaitFrames(() -> coin.floatStatus == 1);
        coin.findViewById(R.id.lottie_view).performClick();
        new Screens().await(() -> ShadowDialog.getLatestDialog() instanceof CoinRewardDialog);
        Dialog reward = ShadowDialog.getLatestDialog();
        TextView paid = reward.findViewById(R.id.tv_coin);
        TestApp.awaitFrames(() -> paid.getText().length() > 0);
        assertEquals(floating.floatingCoinFrequency - 1, AppPreferences.getCalendarRedPacketCanGotCounts());
    }

}
