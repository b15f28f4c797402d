package com.abcde.xmoss.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.abcde.xmoss.XmossSdk;

/**
 * Stand-in for the Xmoss outside-ad SDK's demo page (see XmossSdk): shows the product the SDK was
 * started for and whether ads may be shown outside the app.
 */
public class XmossDemoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView state = new TextView(this);
        state.setText("外广demo\n产品：" + XmossSdk.getProductId()
                + "\n外部广告：" + (XmossSdk.isOutsideEnabled() ? "开启" : "关闭"));
        setContentView(state);
    }
}
