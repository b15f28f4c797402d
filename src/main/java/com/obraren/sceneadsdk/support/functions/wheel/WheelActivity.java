package com.obraren.sceneadsdk.support.functions.wheel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obraren.sceneadsdk.adcore.base.views.base.BaseActivity;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.support.R;

/**
 * The page that holds the wheel.
 */
public class WheelActivity extends BaseActivity {

    private static final String KEY_PATH = "start_from";
    private static final String KEY_WHEEL_ID = "wheel_id";

    public static void start(Context context, String wheelId, SceneAdPath path) {
        Intent intent = new Intent(context, WheelActivity.class);
        intent.putExtra(KEY_WHEEL_ID, wheelId);
        intent.putExtra(KEY_PATH, path);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenesdk_wheel_activity);
        if (savedInstanceState == null) {
            SceneAdPath path = getIntent().getParcelableExtra(KEY_PATH);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.wheel_container, WheelFragment.newInstance(path, true))
                    .commit();
        }
    }
}
