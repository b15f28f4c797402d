/*
 * Receives the coin-info query started by FloatingBallLayout.collectCoin and keeps the clicked
 * view, its pit bean and the value flag for later steps. On a non-null result it reads the balance
 * under "coin" (optInt yields 0 when absent) and builds a CoinRewardDialog on the current
 * activity. It stores that dialog in the layout's popDialog, where CoinPopListener reaches it
 * after the ad. A null result or an error shows nothing.
 */
package com.obraren.main.weather.view;

import android.view.View;

import com.obraren.business.net.NetCallback;
import com.obraren.business.utils.ActivityStackManager;
import com.obraren.main.main.dialog.CoinRewardDialog;
import com.obraren.main.weather.model.bean.FloatingBallBean;

import org.json.JSONObject;

class CoinQueryCallback implements NetCallback<JSONObject> {

    final boolean isHighValue;
    final View view;
    final FloatingBallBean.CoinPitsBean bean;
    final FloatingBallLayout layout;

    CoinQueryCallback(FloatingBallLayout self, boolean isHighValue, View view, FloatingBallBean.CoinPitsBean bean) {
        layout = self;
        this.isHighValue = isHighValue;
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void success(JSONObject result) {
        if (result != null) {
            int coin = result.optInt("coin");
            layout.popDialog = new CoinRewardDialog(ActivityStackManager.getInstance().getCurrentActivity(),
                    isHighValue ? "771" : "770", layout.dialogType, new CoinPopListener(this),
                    isHighValue, coin, bean.coinValue, false, null);
            layout.popDialog.show();
        }
    }

    @Override
    public void error(String msg) {

    }
}
