/*
 * Shows the service agreement and privacy policy dialog, records whether the user agreed and
 * reports the choice on close. bindViews fills the HTML text and wires agree and disagree, each of
 * which sends tracking events and dismisses. setupPrivacyText turns the two agreement titles into
 * links that open a web view. onStop saves the choice through AppConfigStore and then tells the
 * listener; because back and outside taps are disabled, a dismiss before any tap reports false.
 */
package com.obraren.main.main.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.sceneadsdk.adcore.ad.reward_download.view.CustomDialog;
import com.obraren.business.utils.RouterNavigator;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherSensorUtils;

import unnamed.AppKeys;

public class ProtocolDialog extends CustomDialog {

    public static final String AGREE_KEY = "protocolDialogAgreeKey";
    private Activity activity;
    private boolean agreed = false;

    private TextView linkTextView;
    private TextView contentTextView;
    private ProtocolDismissListener dismissListener;
    private String protocolText;

    public ProtocolDialog(Activity activity, String protocolText) {
        super(activity, R.layout.dialog_protocol);
        this.activity = activity;
        this.protocolText = protocolText;
    }

    private void bindViews() {
        linkTextView = findViewById(R.id.protocol_link_tv);
        contentTextView = findViewById(R.id.content_tv);
        // protocolText is parsed as HTML; null shows as empty text.
        contentTextView.setText(Html.fromHtml(protocolText == null ? "" : protocolText));
        // Agree sends two tracking events, the second one for the new-user flow, then records
        // true; disagree below mirrors this with false.
        findViewById(R.id.agree_btn).setOnClickListener(v -> {
            WeatherSensorUtils.weatherStateJxTrack("隐私协议点击同意");
            WeatherSensorUtils.weatherStateJxTrack("新人流程触发隐私协议点击同意");
            agreed = true;
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.disagree_btn).setOnClickListener(v -> {
            WeatherSensorUtils.weatherStateJxTrack("隐私协议点击不同意");
            WeatherSensorUtils.weatherStateJxTrack("新人流程触发隐私协议点击不同意");
            agreed = false;
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCancelable(false);
        setCanceledOnTouchOutside(false);


        // bindViews must come before setupPrivacyText, which uses the linkTextView it looks up.
        bindViews();
        setupPrivacyText();
        WeatherSensorUtils.weatherStateJxTrack("隐私协议弹窗展示");
    }

    /**
     * onStop runs on dismiss; the choice is saved first, then passed to the listener if one is
     * set.
     */
    @Override
    protected void onStop() {
        super.onStop();
        AppConfigStore.saveProtocolDialogAgreeKey(agreed);
        if (dismissListener != null) {
            dismissListener.onDismiss(agreed);
        }
    }

    public void setOnProtocolDialogListener(ProtocolDismissListener listener) {
        this.dismissListener = listener;
    }

    private void setupPrivacyText() {
        String string = "你可以通过阅读完整版《服务协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(string);
        // Offsets are character indexes into the string, with the end exclusive. 11 to 15 covers
        // 服务协议 between the brackets at 10 and 15, and 18 to 22 covers 隐私政策, so any change to the
        // text must move them.
        spannableString.setSpan(new ServiceAgreementSpan(), 11, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacyPolicySpan(), 18, 22, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        linkTextView.setText(spannableString);
        // Without LinkMovementMethod the spans would be drawn but would not respond to taps; the
        // transparent highlight hides the tap background.
        linkTextView.setMovementMethod(LinkMovementMethod.getInstance());
        linkTextView.setHighlightColor(Color.TRANSPARENT);
    }

    public interface ProtocolDismissListener {
        void onDismiss(boolean isAgree);
    }

    /**
     * Opens the privacy policy page in the common web view and draws its title in the link color,
     * without underline.
     */
    private static class PrivacyPolicySpan extends ClickableSpan {
        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View widget) {
            RouterNavigator.navigationCommonWebview(AppKeys.PRIVACY_POLICY_HTML, "隐私政策");
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#ff4918"));
        }
    }

    /**
     * Opens the service agreement page in the common web view and draws its title in the same link
     * color, without underline.
     */
    private static class ServiceAgreementSpan extends ClickableSpan {
        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View widget) {
            RouterNavigator.navigationCommonWebview(AppKeys.SERVICE_AGREEMENT_HTML, "服务协议");
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#ff4918"));
        }
    }
}
