/*
 * Extends the red packet dialog so that, after the rewarded ad finishes, the reward is claimed
 * with the wheel reward request for one reward id instead of the plain red packet request. The
 * show method stores that id before the base flow starts, and a successful claim hands off to the
 * result dialog and refreshes the wheel data.
 */
package com.obraren.sceneadsdk.support.functions.wheel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.net.ResponseCallback;
import com.obraren.sceneadsdk.support.functions.wheel.data.WheelGetReward;

import unnamed.WheelController;
import com.obraren.base.utils.ToastUtils;

/**
 * desc   : 额外的红包弹窗
 */
public class ExtraRedPacketDialog extends RedPacketDialog implements View.OnClickListener {

    private int rewardId;

    public ExtraRedPacketDialog(Context context) {
        super(context);
    }

    @Override
    protected void requestRedPacketReward() {
        // The base class calls this only after the rewarded ad reports its reward, so show has
        // already set rewardId by this point.
        WheelController.getIns(getContext()).requestWheelGetReward(rewardId, new ResponseCallback<WheelGetReward>() {
            @Override
            public void onFail(String message) {
                ToastUtils.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(WheelGetReward data) {
                // The content is hidden rather than the dialog dismissed, so this dialog stays
                // behind the result and closes only when the result dialog is dismissed.
                getContentView().setVisibility(View.GONE);
                RedpacketResultDialog resultDialog = new RedpacketResultDialog(activity);
                resultDialog.setOnDismissListener(dialog -> {
                    ExtraRedPacketDialog.this.dismiss();
                });
                resultDialog.show(data.getReward());

                // Wheel data is requested again only after a successful claim.
                WheelController.getIns(getContext()).requestWheelData();
            }
        });
    }

    public void show(int rewardMoney, int rewardId, SceneAdRequest request) {
        this.rewardId = rewardId;
        super.show(rewardMoney, request);
    }
}
