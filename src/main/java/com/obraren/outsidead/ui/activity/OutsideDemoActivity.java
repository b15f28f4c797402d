package com.obraren.outsidead.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.outsidead.R;
import com.obraren.business.utils.SpUtils;

/**
 * 外广demo页
 */
public class OutsideDemoActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    private EditText etStartDelay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.outside_activity_outside_demo);

        etStartDelay = findViewById(R.id.et_start_delay);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * 点击开启外广
     */
    public void onOutsideAdClick(View view) {
        if (view.getId() == R.id.btn_outside_ad) {
            startOutsideAd(view, OutsideAdDialogActivity.class);
        }
    }

    /**
     * 点击清空外广时间戳
     */
    public void onClearAllTimeClick(View view) {
        // Writes 0 to both timestamp keys. The close time is the one the dialog writes when it is
        // destroyed.
        SpUtils.writeLong("lastOutsideAdShownTime", 0);
        SpUtils.writeLong("lastCloseOutsideTime", 0);
    }

    /**
     * @param view       用于延时启动的控件
     * @param outAdClazz 展示外广的页面
     */
    private void startOutsideAd(View view, Class<?> outAdClazz) {
        if (view == null || outAdClazz == null) {
            return;
        }
        String startTimeText = etStartDelay.getText().toString(); //启动延时
        // Empty text or a value of 0 or less starts the page at once. Text that is not an integer
        // makes parseInt throw.
        if (TextUtils.isEmpty(startTimeText) || Integer.parseInt(startTimeText) <= 0) {

            Intent tkRedPackIntent = new Intent(this, outAdClazz);
            tkRedPackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(tkRedPackIntent);
        } else {

            int startDelay = Integer.parseInt(startTimeText);
            // The delay is in seconds and posted on the clicked view. For example, "5" gives 5 ×
            // 1000 = 5000 ms.
            view.postDelayed(() -> {
                Intent tkRedPackIntent = new Intent(OutsideDemoActivity.this, outAdClazz);
                tkRedPackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(tkRedPackIntent);
            }, startDelay * 1000);
        }
    }
}
