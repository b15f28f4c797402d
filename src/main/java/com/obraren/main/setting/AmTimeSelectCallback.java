/*
 * Takes the hour and minute picked in the morning time dialog and writes them into
 * WeatherNoticeActivity's label and morning field.
 */
package com.obraren.main.setting;

import android.text.TextUtils;

import unnamed.TimeSelectDialog;

class AmTimeSelectCallback implements TimeSelectDialog.TimeSelectListener {
    final WeatherNoticeActivity activity;

    AmTimeSelectCallback(WeatherNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String[] time) {
        String amPushTime = time[0] + ":" + time[1];
        activity.mTvAmTrchangeTime.setText(amPushTime);
        // An empty mAmPushTime means the morning reminder is off, so only the label changes and
        // nothing is sent until the switch turns it on.
        if (!TextUtils.isEmpty(activity.mAmPushTime)) {
            activity.mAmPushTime = amPushTime;
            activity.updatePushTime();
        }
    }
}
