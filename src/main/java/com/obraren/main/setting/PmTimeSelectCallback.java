/*
 * Takes the hour and minute picked in the evening time dialog and writes them into
 * WeatherNoticeActivity's label and evening field.
 */
package com.obraren.main.setting;

import android.text.TextUtils;

import unnamed.TimeSelectDialog;

class PmTimeSelectCallback implements TimeSelectDialog.TimeSelectListener {
    final WeatherNoticeActivity activity;

    PmTimeSelectCallback(WeatherNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String[] time) {
        String pmPushTime = time[0] + ":" + time[1];
        activity.mTvPmTrchangeTime.setText(pmPushTime);
        // An empty mPmPushTime means the evening reminder is off, so only the label changes and
        // nothing is sent until the switch turns it on.
        if (!TextUtils.isEmpty(activity.mPmPushTime)) {
            activity.mPmPushTime = pmPushTime;
            activity.updatePushTime();
        }
    }
}
