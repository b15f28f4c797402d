package com.obraren.outsidead.ui.activity;

import android.os.CountDownTimer;
import android.view.View;

/**
 * The seconds an outside ad shows before its dialog can be closed: the close button comes back
 * when they are over.
 */
class AdCountdownTimer extends CountDownTimer {

    private final OutsideAdDialogActivity mActivity;

    AdCountdownTimer(OutsideAdDialogActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mActivity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (mActivity.ivClose != null) {
            mActivity.ivClose.setVisibility(View.VISIBLE);
        }
    }
}
