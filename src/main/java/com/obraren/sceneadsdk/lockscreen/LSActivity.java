package com.obraren.sceneadsdk.lockscreen;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The lock screen that LockScreenManager opens when power is connected.
 */
public class LSActivity extends AppCompatActivity {

    public static Intent generateLockScreenIntent(Context context) {
        Intent intent = new Intent(context, LSActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
