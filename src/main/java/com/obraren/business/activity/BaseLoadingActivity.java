package com.obraren.business.activity;

import com.obraren.business.dialog.LoadingV2Dialog;

/**
 * A screen that shows a loading dialog while it waits for data. isDestroy turns true in onDestroy,
 * so callbacks that arrive after the screen is gone can tell.
 */
public class BaseLoadingActivity extends BaseActivity {

    protected boolean isDestroy;

    private LoadingV2Dialog mLoadingDialog;

    /**
     * Shows the loading dialog, created on the first call. Does nothing once the screen is
     * finishing or destroyed.
     */
    public void showLoadingDialog() {
        if (isDestroy || isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingV2Dialog(this);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        isDestroy = true;
        hideLoadingDialog();
        super.onDestroy();
    }
}
