package com.obraren.sceneadsdk.lockscreen;

/**
 * Called by LockerScreenLoader with the locally stored lock style.
 */
public interface FragmentSwitcher {

    /**
     * 按样式显示锁屏页面
     * @param style 锁屏样式
     */
    public void showFragment(int style);
}
