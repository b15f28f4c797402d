package com.obraren.sceneadsdk.support.functions.wheel.dialog;

/**
 * desc   : 用于暂时没有广告源抽奖的关闭接口
 */

public interface OnDialogClosedListener {
    /**
     * 对话框关闭回调
     */
    public void closed();
}
