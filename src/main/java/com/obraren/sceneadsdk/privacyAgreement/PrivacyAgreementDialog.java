/*
 * First consent dialog, addressing the user by the host app's name in its title and body. It
 * builds a notice whose two links open the agreement and policy pages, and wires agree and
 * disagree buttons. Agree dismisses it and runs the action passed to show(Runnable). Disagree
 * leaves it open and shows PrivacyAgreementAgainDialog, whose agree dismisses this dialog too and
 * runs the same action. Closing that second dialog returns the user here.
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
import com.obraren.business.utils.AppUtils2;

public class PrivacyAgreementDialog extends AnimationDialog {

    private Runnable mRunnable;

    public PrivacyAgreementDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_privacy_agreement_layout;
    }

    @Override
    protected void init() {
        setCancelable(false);
        TextView titleText = findViewById(R.id.tv_desc);
        // Name of the app hosting this code, looked up by its own package name; used in the title
        // and several times in the body.
        String appName = AppUtils2.getAppName(getContext(), getContext().getPackageName());
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("欢迎使用" + appName);
        String detailContent = "亲爱的用户，欢迎您信任并使用" + appName + "！" +
                "\n我们依据相关法律制定了《用户协议》和《隐私政策》帮助您了解我们、使用、储存和共享个人信息的情况，请您在点击之前仔细阅读并充分理解相关条款，方便您了解自己的相关权利。" +
                "\n【请您留意】我们将通过《隐私政策》向您说明：" +
                "\n您在使用我们产品或服务时，将会提供与具体功能相关的个人信息(可能涉及地理位置等)，如您不希望开启相关功能，可停止使用对应服务，" + appName + "将不会开启与用户使用的服务无关的功能。" +
                "\n当我们要将信息用于本策略未载明的其它用途时，会事先征求您的同意。" +
                "\n当我们要将基于特定目的收集而来的信息用于其他目的时，会事先征求您的同意。" +
                "您在注册" + appName + "软件账户或使用" + appName + "服务的过程中，向" + appName + "提供的相关个人信息，例如真实姓名、手机号码、电子邮件、IP地址(下称“个人信息”)等，我们将采取必要措施保护您的个人信息的安全。";
        TextView tvDetail = findViewById(R.id.tv_detail);
        tvDetail.setText(detailContent);

        // The plain prefix needs no view; the linked segments use titleText so their click spans
        // attach to the view that shows them.
        SpannableStringBuilder spannable = SpanUtils.with(null)
                .append("您可以通过阅读完整版").create();

        // Opens the agreement page, then records the click; updateDrawState only recolours the
        // link.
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
                ds.setColor(Color.parseColor("#0090FF"));
            }
        }).create());
        spannable.append("和");
        // Same pattern for the policy link, opening the policy page instead.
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

        spannable.append("了解详细信息。如您同意，请点击“同意”开始接受我们的服务。");

        titleText.setText(spannable);

        findViewById(R.id.agree).setOnClickListener(v -> {
            // Dismissed before the action runs, as in the second dialog.
            dismissNoAnimation();
            if (mRunnable != null) {
                mRunnable.run();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.disagree).setOnClickListener(v -> {
            // This dialog stays open underneath; only agreeing in the second dialog dismisses it.
            new PrivacyAgreementAgainDialog(v.getContext()).show(new Runnable() {
                @Override
                public void run() {
                    // Inside the anonymous Runnable these calls still reach the outer dialog, so
                    // it is this dialog that closes and its stored action that runs.
                    dismissNoAnimation();
                    if (mRunnable != null) {
                        mRunnable.run();
                    }
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Stores the action before showing; it is shared by both agree paths, here and in the second
     * dialog.
     */
    public void show(Runnable onAgree) {
        mRunnable = onAgree;
        show();
    }
}
