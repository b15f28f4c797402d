package com.obraren.sceneadsdk.lockscreen;

import android.content.Context;
import android.content.Intent;

/**
 * The lock screen that LockScreenManager opens when power is connected: LockScreenActivity under
 * the name the app registers and recognises (VipgiftApplication skips its launch ads for it).
 */
public class LSActivity extends LockScreenActivity {

    public static Intent generateLockScreenIntent(Context context) {
        Intent intent = new Intent(context, LSActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
