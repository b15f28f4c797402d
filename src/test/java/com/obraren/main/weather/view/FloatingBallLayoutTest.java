package com.obraren.main.weather.view;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.business.net.NetCallback;
import com.obraren.business.utils.ActivityStackManager;
import com.obraren.main.R;
import com.obraren.main.main.dialog.CoinRewardDialog;
import com.obraren.main.weather.WeatherFragment;
import com.obraren.testing.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.WeatherRepository;

@RunWith(RobolectricTestRunner.class)
public class FloatingBallLayoutTest {

    @Test
    public void tappedCoinBallIsCollectedAndTheDialogShowsTheBalanceWithIt() {
        TestApp.startAdSdk();
        // the balls float on and on: frames come with the clock, as on a device
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity home = controller.create().get();
        home.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        // the main screen, as the Application's lifecycle callbacks record it
        ActivityStackManager.getInstance().onCreate(home);
        WeatherFragment weather = new WeatherFragment();
        Bundle tab = new Bundle();
        tab.putInt("position", 0);
        weather.setArguments(tab);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, weather).commitNow();
        controller.start().resume();

        FloatingBallLayout balls = home.findViewById(R.id.floating_ball_layout);
        View small = balls.getChildAt(2);
        TestApp.await(() -> small.getVisibility() == View.VISIBLE);
        int value = Integer.parseInt(((TextView) small).getText().toString());
        int before = balance();
        small.performClick();
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof CoinRewardDialog
                && ShadowDialog.getLatestDialog().isShowing());

        assertEquals(View.GONE, small.getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("恭喜获得" + value + "金币", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(String.valueOf(before + value), ((TextView) dialog.findViewById(R.id.tv_coin)).getText().toString());
    }

    /** The user's coins as the server has them. */
    private static int balance() {
        AtomicReference<JSONObject> info = new AtomicReference<>();
        WeatherRepository.getInstance().getCoinInfo(new NetCallback<JSONObject>() {
            @Override
            public void success(JSONObject result) {
                info.set(result);
            }

            @Override
            public void error(String msg) {
                throw new AssertionError(msg);
            }
        });
        TestApp.await(() -> info.get() != null);
        return info.get().optInt("coin");
    }
}
