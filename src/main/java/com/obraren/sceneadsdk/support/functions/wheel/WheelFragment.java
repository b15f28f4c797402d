package com.obraren.sceneadsdk.support.functions.wheel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obraren.base.utils.ToastUtils;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.support.R;
import com.obraren.sceneadsdk.support.functions.wheel.common.BaseWheelFragment;
import com.obraren.sceneadsdk.support.functions.wheel.data.WheelDataBean;
import com.obraren.sceneadsdk.support.functions.wheel.data.WheelLotteyDarwBean;
import com.obraren.sceneadsdk.support.functions.wheel.dialog.RedPacketDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.WheelController;
import unnamed.WheelEvent;

/**
 * The wheel: a draw is asked of the server, which picks the prize, and the prize's red packet
 * opens. The extra rewards that a number of draws unlocks are listed below the button.
 */
public class WheelFragment extends BaseWheelFragment {

    private static final String KEY_PATH = "start_from";
    private static final String KEY_SHOW_BACK = "show_back";

    private TextView mRewardText;
    private TextView mExtraText;
    private View mStartButton;

    public static WheelFragment newInstance(SceneAdPath path, boolean isShowBackBtn) {
        WheelFragment fragment = new WheelFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_PATH, path);
        args.putBoolean(KEY_SHOW_BACK, isShowBackBtn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scenesdk_wheel_fragment;
    }

    @Override
    protected void initView() {
        mRewardText = mRootView.findViewById(R.id.wheel_reward_tv);
        mExtraText = mRootView.findViewById(R.id.wheel_extra_tv);
        mStartButton = mRootView.findViewById(R.id.wheel_start_btn);
        mStartButton.setOnClickListener(v -> WheelController.getIns(getContext()).requestLotteryDarw());
        View back = mRootView.findViewById(R.id.wheel_back_btn);
        boolean showBack = getArguments() != null && getArguments().getBoolean(KEY_SHOW_BACK);
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> getActivity().finish());
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        WheelController.getIns(getContext()).requestWheelData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWheelEvent(WheelEvent event) {
        switch (event.getWhat()) {
            case 1:
            case 4:
                showDialog();
                mStartButton.setEnabled(false);
                break;
            case 2:
            case 5:
                hideDialog();
                mStartButton.setEnabled(true);
                ToastUtils.makeText(getContext(), getString(R.string.sceneadsdk_wheel_failed), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                hideDialog();
                mStartButton.setEnabled(true);
                showExtraRewards((WheelDataBean) event.getData());
                break;
            case 6:
                hideDialog();
                mStartButton.setEnabled(true);
                WheelLotteyDarwBean draw = (WheelLotteyDarwBean) event.getData();
                mRewardText.setText(draw.getReward());
                new RedPacketDialog(getActivity()).show(draw.getActualCoin(), null);
                break;
            default:
                break;
        }
    }

    private void showExtraRewards(WheelDataBean data) {
        StringBuilder text = new StringBuilder();
        if (data != null && data.getExtConfigs() != null) {
            for (WheelDataBean.ExtConfigs config : data.getExtConfigs()) {
                text.append(getString(R.string.sceneadsdk_wheel_extra_item, config.getLessLotteryCount(), config.getReward()))
                        .append('\n');
            }
        }
        mExtraText.setText(text.toString().trim());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
