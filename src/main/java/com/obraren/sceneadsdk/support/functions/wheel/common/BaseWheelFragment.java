/*
 * Base fragment that owns a lazily created progress dialog and a one-shot return route. onCreate
 * reads the "back_route" extra from the host activity's intent. onDestroy first dismisses the
 * dialog, then launches the route through RewardLauncher unless the activity is only changing
 * configuration. When SceneAdSdk.isTest() is true, onResume adds a red label to the window once
 * per fragment. showDialog, hideDialog and setDialogMessage share mDialog, which createDialog
 * builds on first use.
 */
package com.obraren.sceneadsdk.support.functions.wheel.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.sceneadsdk.adcore.base.views.base.BaseFragment;
import com.obraren.sceneadsdk.adcore.base.views.base.DialogView;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.utils.common.DialogUtils;
import com.obraren.business.utils.AppUtils2;

import unnamed.RewardLauncher;

public class BaseWheelFragment extends BaseFragment implements DialogView {
    /**
     * Shared by showDialog, hideDialog and setDialogMessage; onDestroy dismisses it and resets it
     * to null.
     */
    protected AlertDialog mDialog;
    /**
     * Keeps repeated onResume calls from adding the test label more than once.
     */
    protected boolean mIsInitTestTip = false;
    private boolean mIsDestory;
    private String mBackRounte;

    /**
     * Adds the label at the top left of the activity's decor view; tapping removes it, and because
     * the flag stays true it is not re-added on later resumes.
     */
    private void initTestTip() {
        if (SceneAdSdk.isTest() && !mIsInitTestTip) {
            Context context = getContext().getApplicationContext();
            TextView button = new TextView(context);
            button.setBackgroundColor(Color.RED);
            button.setTextColor(Color.WHITE);
            button.setPadding(5, 5, 5, 5);
            button.setText("现在是测试服：" + AppUtils2.getAppName(context, context.getPackageName()));
            ViewGroup viewGroup = (ViewGroup) getActivity().getWindow().getDecorView();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Layout margins are raw pixels, not dp, so the offset varies with screen density.
            layoutParams.topMargin = 50;
            layoutParams.gravity = Gravity.LEFT;
            viewGroup.addView(button, layoutParams);
            button.setOnClickListener(v -> {
                viewGroup.removeView(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            mIsInitTestTip = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // If the extra is absent, the field stays null and onDestroy launches nothing.
            mBackRounte = intent.getStringExtra("back_route");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // showDialog checks this flag so no dialog can be shown after destruction.
        mIsDestory = true;
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        // Skipped while the activity is recreated for a configuration change; cleared after
        // launching so the route is used at most once.
        if (!TextUtils.isEmpty(mBackRounte)
                && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            RewardLauncher.launch(getContext(), mBackRounte);
            mBackRounte = null;
        }
    }

    public boolean isDestory() {
        return mIsDestory;
    }

    @Override
    public void onResume() {
        super.onResume();
        initTestTip();
    }

    @Override
    public void showDialog() {
        // A finishing activity blocks showing, but a null activity does not.
        if (!isDestory() && (getActivity() == null || !getActivity().isFinishing())) {
            if (mDialog == null) {
                mDialog = createDialog();
            }

            // Avoids calling show() again on a dialog that is already visible.
            if (!isDialogShow()) {
                mDialog.show();
            }
        }

    }

    @Override
    public void hideDialog() {
        if (isDialogShow()) {
            mDialog.dismiss();
        }
    }

    protected void setDialogMessage(String message) {
        // Builds the dialog without showing it, so a message can be set before showDialog.
        if (mDialog == null) {
            mDialog = createDialog();
        }
        mDialog.setMessage(message);
    }

    protected boolean isDialogShow() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    protected AlertDialog createDialog() {
        return DialogUtils.createProcessDialog(getContext());
    }

}
