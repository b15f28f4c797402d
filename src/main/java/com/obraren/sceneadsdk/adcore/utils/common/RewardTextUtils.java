package com.obraren.sceneadsdk.adcore.utils.common;

import android.text.TextUtils;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * The name of the app's reward (SceneAdParams.rewardUnit, "金币" when none is set), and texts
 * whose "XXXX" stands for it.
 */
public final class RewardTextUtils {

    private static final String PLACEHOLDER = "XXXX";

    private RewardTextUtils() {
    }

    public static String getRewardUnit() {
        SceneAdParams params = SceneAdSdk.getParams();
        return params == null || TextUtils.isEmpty(params.getRewardUnit()) ? "金币" : params.getRewardUnit();
    }

    public static String replaceRewardUnit(String text) {
        return text == null ? null : text.replace(PLACEHOLDER, getRewardUnit());
    }

    public static void replaceRewardUnit(TextView textView) {
        textView.setText(replaceRewardUnit(textView.getText().toString()));
    }
}
