/*
 * Reads an ad-load status from a JSON string, stores it on the owning WeatherBackPressHandler and
 * acts on it. Status 6 passes the back press on at once. Statuses 1, 2 and 5 are acted on only
 * after the retention dialog has been dismissed.
 */
package com.obraren.main.weather;

import com.obraren.business.cocos.feed_display_support.AdLoadCallback;
import com.obraren.main.main.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

class AdStatusCallback implements AdLoadCallback {

    final WeatherBackPressHandler owner;

    AdStatusCallback(WeatherBackPressHandler me) {
        this.owner = me;
    }

    @Override
    public void call(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optInt gives 0 when "status" is missing, and 0 matches no branch below, so nothing
            // happens.
            owner.adStatus = jsonObject.optInt("status");
            if (owner.adStatus == 6) {
                owner.notifyBackPressed();
            }
            // Before the user gives up, showVideoAdOrExit has not run yet, so 1, 2 and 5 only
            // store the status. It is acted on when the user gives up.
            if (owner.dialogDismissed) {
                if (owner.adStatus == 1) {
                    if (owner.activity != null && owner.activity instanceof MainActivity) {
                        ((MainActivity) owner.activity).hideLoadingVideoAnim();
                    }
                    owner.adLoader.showAd(owner.adRequest);
                }
                if (owner.adStatus == 2 || owner.adStatus == 5) {
                    owner.notifyBackPressed();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
