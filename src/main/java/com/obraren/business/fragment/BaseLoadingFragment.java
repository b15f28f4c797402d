package com.obraren.business.fragment;

import com.obraren.business.dialog.LoadingV2Dialog;

/**
 * A page that shows a loading dialog over its activity while it waits for data.
 */
public abstract class BaseLoadingFragment extends BaseFragment {

    private LoadingV2Dialog mLoadingDialog;

    /**
     * Shows the loading dialog, created on the first call. Does nothing while the page is not
     * attached to an activity.
     */
    public void showLoadingDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingV2Dialog(getActivity());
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
    public void onDestroy() {
        hideLoadingDialog();
        super.onDestroy();
    }
}
