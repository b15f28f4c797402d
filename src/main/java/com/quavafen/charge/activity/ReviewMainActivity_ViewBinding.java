/*
 * Binds the review screen's views into fields of a ReviewMainActivity and routes four clickable
 * views to its onViewClicked. The constructor looks up each view by id in the source view, and the
 * required lookups fail with an exception naming the field if a view is missing or of the wrong
 * type. The four clickable views are also kept here so unbind can remove their listeners. unbind
 * clears every bound field and may run only once per binding.
 */
package com.quavafen.charge.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.charge.R;

public class ReviewMainActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; null marks a binding that has already
     * been released.
     */
    private ReviewMainActivity target;
    /**
     * Kept only so unbind can detach its listener; the activity field holds the same view cast to
     * TextView.
     */
    private View viewChargeModeBtn;
    private View viewBatteryTemperature;
    private View viewBatteryHealth;
    private View viewChargeState;

    @UiThread
    public ReviewMainActivity_ViewBinding(ReviewMainActivity activity) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ReviewMainActivity_ViewBinding(ReviewMainActivity target, View source) {
        this.target = target;
        // The four clickable views send their clicks to onViewClicked; the debouncing base drops
        // rapid repeat clicks.
        DebouncingOnClickListener clicks = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        };
        // The description string appears in the failure message, naming both the field and the
        // click method bound to this view.
        View view = Utils.findRequiredView(source, R.id.tv_charge_mode_btn, "field 'tvChargeModeBtn' and method 'onViewClicked'");
        // castView checks that the found view is a TextView before assigning it, so a layout type
        // change fails here rather than later.
        target.tvChargeModeBtn = Utils.castView(view, R.id.tv_charge_mode_btn, "field 'tvChargeModeBtn'", TextView.class);
        this.viewChargeModeBtn = view;
        view.setOnClickListener(clicks);
        target.tvBatteryRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_battery_remain_time, "field 'tvBatteryRemainTime'", TextView.class);
        target.tvBatteryVoltage = Utils.findRequiredViewAsType(source, R.id.tv_battery_voltage, "field 'tvBatteryVoltage'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.ll_battery_temperature, "field 'batteryTemperatureBtn' and method 'onViewClicked'");
        target.batteryTemperatureBtn = Utils.castView(view2, R.id.ll_battery_temperature, "field 'batteryTemperatureBtn'", LinearLayout.class);
        this.viewBatteryTemperature = view2;
        view2.setOnClickListener(clicks);
        View view3 = Utils.findRequiredView(source, R.id.ll_battery_health, "field 'batteryHealthBtn' and method 'onViewClicked'");
        target.batteryHealthBtn = Utils.castView(view3, R.id.ll_battery_health, "field 'batteryHealthBtn'", LinearLayout.class);
        this.viewBatteryHealth = view3;
        view3.setOnClickListener(clicks);
        View view4 = Utils.findRequiredView(source, R.id.ll_charge_state, "field 'chargeStateBtn' and method 'onViewClicked'");
        target.chargeStateBtn = Utils.castView(view4, R.id.ll_charge_state, "field 'chargeStateBtn'", LinearLayout.class);
        this.viewChargeState = view4;
        view4.setOnClickListener(clicks);
        // Views from here on have no click handler and are only assigned to the activity's fields.
        target.fgContainer = Utils.findRequiredViewAsType(source, R.id.fl_other_fragment_container, "field 'fgContainer'", FrameLayout.class);
        target.ivBatteryPointer = Utils.findRequiredViewAsType(source, R.id.iv_dash_board_pointer, "field 'ivBatteryPointer'", ImageView.class);
        target.tvCurBatteryLevel = Utils.findRequiredViewAsType(source, R.id.tv_cur_battery_level, "field 'tvCurBatteryLevel'", TextView.class);
        target.tvBatteryChargeState = Utils.findRequiredViewAsType(source, R.id.tv_battery_charge_state, "field 'tvBatteryChargeState'", TextView.class);
        target.ivBatteryIcon = Utils.findRequiredViewAsType(source, R.id.iv_battery_icon, "field 'ivBatteryIcon'", ImageView.class);
        target.tvChargeOrUsingTitle = Utils.findRequiredViewAsType(source, R.id.tv_charge_or_using_title, "field 'tvChargeOrUsingTitle'", TextView.class);
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_battery_temperature, "field 'tvTemperature'", TextView.class);
        target.mFlAd00Container = Utils.findRequiredViewAsType(source, R.id.fl_ad00_container, "field 'mFlAd00Container'", FrameLayout.class);
        target.mBackButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'mBackButton'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // Reads target into a local before clearing the field so the fields below can still be
        // nulled.
        ReviewMainActivity target = this.target;
        if (target == null) {
            // A second unbind reaches here because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvChargeModeBtn = null;
        target.tvBatteryRemainTime = null;
        target.tvBatteryVoltage = null;
        target.batteryTemperatureBtn = null;
        target.batteryHealthBtn = null;
        target.chargeStateBtn = null;
        target.fgContainer = null;
        target.ivBatteryPointer = null;
        target.tvCurBatteryLevel = null;
        target.tvBatteryChargeState = null;
        target.ivBatteryIcon = null;
        target.tvChargeOrUsingTitle = null;
        target.tvTemperature = null;
        target.mFlAd00Container = null;
        target.mBackButton = null;
        // Listeners are removed before the references are dropped, so the views stop calling into
        // the activity after unbinding.
        this.viewChargeModeBtn.setOnClickListener(null);
        this.viewChargeModeBtn = null;
        this.viewBatteryTemperature.setOnClickListener(null);
        this.viewBatteryTemperature = null;
        this.viewBatteryHealth.setOnClickListener(null);
        this.viewBatteryHealth = null;
        this.viewChargeState.setOnClickListener(null);
        this.viewChargeState = null;
    }
}
