package com.obraren.sceneadsdk.support.functions.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.account.UserInfoBean;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.coin.IAddCoinCallback;
import com.obraren.sceneadsdk.support.R;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private boolean added;

    @Test
    public void wholeUnitsAreWithdrawnAndLessThanOneIsRefused() {
        TestApp.startAdSdk();
        SceneAdSdk.updateUserIdentify("user-1");
        ServiceLocator.getService(IUserService.class).addCoin(10000, 1, "test", new IAddCoinCallback() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                added = true;
            }

            @Override
            public void onFail(String msg) {
            }
        });
        TestApp.await(() -> added);

        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.sceneadsdk_withdraw_total_coin_tv);
        TestApp.await(() -> total.getText().length() > 0 && Integer.parseInt(total.getText().toString()) >= 10000);

        activity.findViewById(R.id.sceneadasdk_withdraw_dialog_withdraw_btn).performClick();
        TestApp.await(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Integer.parseInt(total.getText().toString()) < 10000);

        activity.findViewById(R.id.sceneadasdk_withdraw_dialog_withdraw_btn).performClick();
        assertEquals("金币只能兑换10000的倍数", ShadowToast.getTextOfLatestToast());
    }
}
