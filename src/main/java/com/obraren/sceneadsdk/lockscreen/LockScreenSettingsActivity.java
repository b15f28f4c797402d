package com.obraren.sceneadsdk.lockscreen;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.base.views.base.BaseActivity;

/**
 * 锁屏设置: turns the charge lock screen on or off. Opened from the lock screen's menu.
 */
public class LockScreenSettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lockersdk_activity_lock_screen_settings);

        findViewById(R.id.lock_screen_settings_back).setOnClickListener(v -> finish());

        final LockerScreenManager manager = LockerScreenManager.getInstance(getApplicationContext());
        SwitchCompat chargeScreenSwitch = findViewById(R.id.lock_screen_settings_switch);
        chargeScreenSwitch.setChecked(manager.isShownChargeScreen());
        chargeScreenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                manager.setShowChargeScreen(isChecked);
            }
        });
    }
}
