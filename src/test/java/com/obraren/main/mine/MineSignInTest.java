package com.obraren.main.mine;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.obraren.main.R;
import com.obraren.main.main.MainActivity;
import com.obraren.sceneadsdk.support.functions.sign.GeneralWinningDialog;
import com.obraren.sceneadsdk.support.functions.sign.SignInDialog;
import com.obraren.testing.Screens;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MineSignInTest {

    @Test
    public void theDailySignInEntryPaysTheDaysCoinsOnceADay() throws Exception {
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();
        Application app = RuntimeEnvironment.getApplication();
        screens.await(() -> mine(main) != null);
        MineFragment4DeBao mine = mine(main);
        ((ViewPager) main.findViewById(R.id.main_fragment_container))
                .setCurrentItem(mine.getArguments().getInt("position"), false);
        JSONArray entries = MineFragmentAudtingTest.post(app, "/api/userInfo/getMyPageListInfo").getJSONArray("mineItemConfigs2");
        int sign = 0;
        while (!entries.getJSONObject(sign).getString("title").equals("每日签到")) {
            sign++;
        }
        int entry = sign;
        screens.await(() -> mine.getView() != null
                && ((RecyclerView) mine.getView().findViewById(R.id.rv_ad_list)).findViewHolderForAdapterPosition(entry) != null);
        RecyclerView list = mine.getView().findViewById(R.id.rv_ad_list);
        long before = coins(app);

        tap(screens, list, entry);
        Dialog signIn = shown(screens, SignInDialog.class, null);
        String reward = ((TextView) signIn.findViewById(R.id.sign_reward_tv)).getText().toString().replaceAll("\\D", "");
        signIn.findViewById(R.id.sign_btn).performClick();
        Dialog winning = shown(screens, GeneralWinningDialog.class, null);
        assertEquals("+" + reward + "金币", ((TextView) winning.findViewById(R.id.award_coin_tv)).getText().toString());
        long after = coins(app);
        assertEquals(before + Long.parseLong(reward), after);
        assertEquals("金币余额：" + after, ((TextView) winning.findViewById(R.id.user_coin_tv)).getText().toString());
        winning.findViewById(R.id.winning_close_btn).performClick();

        tap(screens, list, entry);
        Dialog again = shown(screens, SignInDialog.class, signIn);
        assertEquals("今日已签到", ((TextView) again.findViewById(R.id.sign_btn)).getText().toString());
        again.findViewById(R.id.sign_btn).performClick();
        screens.await(() -> "今天已经签到过了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(after, coins(app));

        // back on Mine from another tab, the sign card plays the signed animation, today's day signed
        ViewPager tabs = main.findViewById(R.id.main_fragment_container);
        tabs.setCurrentItem(0, false);
        tabs.setCurrentItem(mine.getArguments().getInt("position"), false);
        LottieComposition signed = LottieCompositionFactory.fromAssetSync(app, "effect/sign_state_data_1.json").getValue();
        screens.await(() -> ((LottieAnimationView) mine.getView().findViewById(R.id.iv_sign)).getComposition() == signed);
        ViewGroup days = mine.getView().findViewById(R.id.flbl_sign_in);
        assertEquals(0xFFF3300A, ((TextView) days.getChildAt(0).findViewById(R.id.tv_day)).getCurrentTextColor());
        assertEquals(0xFFF8E71C, ((TextView) days.getChildAt(1).findViewById(R.id.tv_day)).getCurrentTextColor());
    }

    /** Taps the entry once the list has laid it out, as it does again after a coin change. */
    private static void tap(Screens screens, RecyclerView list, int position) {
        screens.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * The dialog of this type that shows now, other than the one given, once there is one.
     */
    private static Dialog shown(Screens screens, Class<? extends Dialog> type, Dialog other) {
        Dialog[] found = new Dialog[1];
        screens.await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(dialog) && dialog.isShowing() && dialog != other) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static long coins(Application app) throws Exception {
        return MineFragmentAudtingTest.post(app, "/api/userInfo/getCoinInfo").getLong("coin");
    }

    private static MineFragment4DeBao mine(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment4DeBao) {
                return (MineFragment4DeBao) fragment;
            }
        }
        return null;
    }
}
