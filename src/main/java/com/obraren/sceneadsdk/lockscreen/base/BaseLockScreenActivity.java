/*
 * Base activity for the lock screen. It closes itself at once when the lock screen is not needed.
 * Otherwise it forwards each lifecycle step to the shared life listener and marks the lock screen
 * as running. It reports the show event in onCreate and the elapsed showing time in onDestroy.
 * When other lock-screen apps are installed, it binds a broadcast helper that can finish this
 * activity through onHighPriorityLockStart when a higher-priority lock screen starts.
 */
package com.obraren.sceneadsdk.lockscreen.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obraren.sceneadsdk.adcore.base.views.base.BaseActivity;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.lockscreen.LockerScreenManager;
import com.obraren.sceneadsdk.lockscreen.LockScreenManager;

import unnamed.AppSessionManager;
import unnamed.LockScreenLifeListener;

/**
 * 锁屏页面基类
 * - 锁屏生命周期回调
 * - 锁屏展示与时长上报
 * - 多个锁屏应用间的优先级处理
 */
public class BaseLockScreenActivity extends BaseActivity implements LockScreenHost {

    /**
     * Intent extra that marks whether the lock screen was opened passively. It defaults to false
     * when absent.
     */
    private static final String KEY_IS_AUTO = "key_is_auto_open";

    private LockScreenLifeListener mLockScreenLifeListener;

    /**
     * 是否是被动唤起
     */
    protected boolean mIsAutoOpen;

    /**
     * Start of the current showing period. It stays 0 when onCreate exits early, and onDestroy
     * uses that to skip the duration report.
     */
    private long mLockStartTime;
    private LockScreenLifeHelper mLockScreenLifeHelper;

    @Override
    public void bindLifeHelper(){
        // The helper announces this start and listens for priority broadcasts until
        // recycleLifeHepler unregisters it.
        mLockScreenLifeHelper = new BroadcastLifeHelper();
        mLockScreenLifeHelper.bindLockScreen(this);
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes before any listener, running flag or statistics work, so a screen that is not
        // needed reports nothing.
        if (!LockerScreenManager.getInstance(getApplicationContext()).needLockerScreen()) {
            finish();
            return;
        }

        if(LockCompatUtils.hasOtherLockScreenApp(this)){
            //如果安装了其他锁屏应用，表示有锁屏优先级之分，通过低优先级启动结束广播，
            //判断自己是否是低优先级被结束的，是的话finish自己
            //否则保持显示
            bindLifeHelper();
        }


        // The listener is read once here. Every later lifecycle callback forwards to this cached
        // reference and does nothing when it is null.
        mLockScreenLifeListener = LockerScreenManager.getInstance(getApplication()).getLifeListener();
        if (mLockScreenLifeListener != null) {
            mLockScreenLifeListener.onLockScreenCreate();
        }

        LockerScreenManager.getInstance(getApplication()).setIsLockScreenRunning(true);

        Intent intent = getIntent();
        if (intent != null) {
            mIsAutoOpen = intent.getBooleanExtra(KEY_IS_AUTO, false);
        }

        LockScreenManager.getInstance(getApplicationContext()).uploadLockEvent("锁屏展示", mIsAutoOpen);

        mLockStartTime = System.currentTimeMillis();

        AppSessionManager.getInstance(getApplication()).requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the helper's receiver before the activity is gone.
        recycleLifeHepler();

        if (mLockScreenLifeListener != null) {
            mLockScreenLifeListener.onLockScreenDestroy();
        }

        LockerScreenManager.getInstance(getApplication()).setIsLockScreenRunning(false);

        // With an early finish, the start time is still 0, so no duration is uploaded. For
        // example, a start at 10 000 ms and a destroy at 70 000 ms reports 60 000 ms.
        if (mLockStartTime > 0) {
            long lockerTime = System.currentTimeMillis() - mLockStartTime;
            LockScreenManager.getInstance(getApplicationContext()).uploadLockDuration(System.currentTimeMillis() - mLockStartTime, mIsAutoOpen);
            LogUtils.logi("BaseLockScreenActivity", "lockerTime : " + lockerTime);
        }
    }

    @Override
    public void onHighPriorityLockStart(){
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A relaunch of the existing activity restarts the duration count. The show event is not
        // uploaded again.
        mLockStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mLockScreenLifeListener != null) {
            mLockScreenLifeListener.onLockScreenPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mLockScreenLifeListener != null) {
            mLockScreenLifeListener.onLockScreenResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (mLockScreenLifeListener != null) {
            mLockScreenLifeListener.onLockScreenStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mLockScreenLifeListener != null) {
            mLockScreenLifeListener.onLockScreenStop();
        }
    }

    @Override
    public void recycleLifeHepler(){
        if(mLockScreenLifeHelper != null){
            mLockScreenLifeHelper.recycle();
            mLockScreenLifeHelper = null;
        }
    }

}
