package com.obraren.sceneadsdk.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obraren.sceneadsdk.base.common.account.CoinBean;
import com.obraren.sceneadsdk.base.common.account.UserInfoBean;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoinControllerTest {

    private final List<String> events = new ArrayList<>();
    private UserInfoBean user;
    private int coin = -1;

    private final CoinListener listener = new CoinListener() {
        public void userStateReturned(UserInfoBean userStateInfo) { user = userStateInfo; }
        public void onAddCoinSucceed(int awarded) { events.add("added " + awarded); }
        public void onAddCoinFailed(String msg) { events.add("addFailed"); }
        public void onMinusCoinSucceed() { events.add("minus"); }
        public void onMinusCoinFailed() { events.add("minusFailed"); }
        public void onCoinChanged(CoinBean coinBean) { coin = coinBean.getCoin(); }
    };

    @Test
    public void coinsAreQueriedAddedAndRefusedBeyondTheBalance() {
        CoinController controller = SceneAdSdk.registerFacade(TestApp.startAdSdk(), listener);
        controller.getUserInfo();
        TestApp.await(() -> user != null);
        int before = user.getUserCoin().getCoin();

        controller.addCoin(1, 30, "test");
        TestApp.await(() -> !events.isEmpty());
        assertEquals("added 30", events.get(0));
        assertEquals(before + 30, coin);

        controller.minusCoin(1, before + 31, "test");
        TestApp.await(() -> events.size() > 1);
        assertEquals("minusFailed", events.get(1));
        assertTrue(coin == before + 30);
        SceneAdSdk.unRegisterFacade(controller);
    }
}
