/*
 * Second consent dialog, opened when the user declines the first. It shows a notice with links
 * that open the agreement and policy pages through ISupportService. Agree dismisses the dialog and
 * then runs the action passed to show(Runnable); close only dismisses, so that action is skipped.
 * setCancelable(false) stops the back key and outside touches from closing it.
 */
package com.obraren.sceneadsdk.privacyAgreement;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.dialog.AnimationDialog;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

public class PrivacyAgreementAgainDialog extends AnimationDialog {

    /**
     * Set by show(Runnable); stays null if plain show() is used, and then agree only dismisses.
     */
    private Runnable mRunnable;

    public PrivacyAgreementAgainDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_privacy_agreement_again_layout;
    }

    @Override
    protected void init() {
        setCancelable(false);
        TextView titleText = findViewById(R.id.tv_desc);
        // The plain prefix needs no view; the linked segments are built with titleText so
        // SpanUtils can attach their click spans to the view that displays them.
        SpannableStringBuilder spannable = SpanUtils.with(null)
                .append("根据国家规定，需同意协议内容方可进入应用，您可以通过阅读完整版")
                .create();

        // Tapping opens the agreement page, then records the click for analytics.
        spannable.append(SpanUtils.with(titleText).append("《用户协议》").setClickSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                ServiceLocator.getService(ISupportService.class).launchAgreementPage(getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // super keeps the default link styling; the colour set after it replaces the
                // default link colour.
                ds.setColor(Color.parseColor("#0090FF"));
            }
        }).create());
        spannable.append("和");
        spannable.append(SpanUtils.with(titleText).append("《隐私政策》").setClickSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                ServiceLocator.getService(ISupportService.class).launchPolicyPage(getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0090FF"));
            }
        }).create());

        spannable.append("了解详细信息。\n如您同意，请点击“同意”开始接受我们的服务。");

        titleText.setText(spannable);

        findViewById(R.id.agree).setOnClickListener(v -> {
            // Dismissed first so the action runs with this dialog already gone.
            dismissNoAnimation();
            if (mRunnable != null) {
                mRunnable.run();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Closing drops consent here: the stored action is not run.
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Stores the action before showing, so it is in place before any button can be tapped.
     */
    public void show(Runnable onAgree) {
        mRunnable = onAgree;
        show();
    }
}
