package com.obraren.sceneadsdk.adcore.base.views.base;

import android.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.sceneadsdk.adcore.utils.common.DialogUtils;

/**
 * Base of the ad SDK's screens, with a progress dialog for their waits.
 */
public class BaseActivity extends AppCompatActivity implements DialogView {

    private AlertDialog mDialog;
    private boolean mIsDestory;

    @Override
    public void showDialog() {
        if (isDestory() || isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = DialogUtils.createProcessDialog(this);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isDestory() {
        return mIsDestory;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsDestory = true;
        hideDialog();
    }
}
