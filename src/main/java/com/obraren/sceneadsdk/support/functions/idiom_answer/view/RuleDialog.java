package com.obraren.sceneadsdk.support.functions.idiom_answer.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.reward_download.view.CustomDialog;
import com.obraren.sceneadsdk.adcore.utils.common.RewardTextUtils;
import com.obraren.sceneadsdk.support.R;

/**
 * The idiom quiz rules.
 */
public class RuleDialog extends CustomDialog {

    public RuleDialog(Context context) {
        super(context, R.layout.scenesdk_idiom_rule_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RewardTextUtils.replaceRewardUnit((TextView) findViewById(R.id.rule_tv));
        findViewById(R.id.ok_btn).setOnClickListener(v -> dismiss());
    }
}
