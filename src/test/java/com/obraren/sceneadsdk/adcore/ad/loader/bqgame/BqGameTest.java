package com.obraren.sceneadsdk.adcore.ad.loader.bqgame;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
// the game centre's data stays with the app's singleton from case to case: the red packets are
// opened by the first case
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BqGameTest {

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void gameCentreListsTheGamesAndPaysItsRedPacketsWithAVideoBonus() {
        TestApp.startAdSdk();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BqGameActivity.class)
                .putExtra("start_from", new SceneAdPath("test", "test"));
        BqGameActivity activity = Robolectric.buildActivity(BqGameActivity.class, intent).setup().get();
        View games = activity.findViewById(R.id.gameView);
        TestApp.await(() -> shows(games, "跳一跳"));

        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof BqGameRewardDialog);
        Dialog reward = ShadowDialog.getLatestDialog();
        TextView tip = reward.findViewById(R.id.reward_tip);
        assertEquals("本次玩游戏奖励20金币", tip.getText().toString());

        reward.findViewById(R.id.video_reward_btn).performClick();
        new Screens().await(() -> tip.getText().toString().equals("额外奖励30金币"));
    }

    @Test
    public void theGameCentreIsBackAfterTheScreenIsRecreated() {
        TestApp.startAdSdk();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BqGameActivity.class)
                .putExtra("start_from", new SceneAdPath("test", "test"));
        ActivityController<BqGameActivity> controller = Robolectric.buildActivity(BqGameActivity.class, intent).setup();
        // a configuration change, such as the system's dark mode being switched
        controller.recreate();
        View games = controller.get().findViewById(R.id.gameView);
        TestApp.await(() -> shows(games, "跳一跳"));
    }
}
