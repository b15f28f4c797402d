/*
 * Base for the app's fragments that keeps three flags (initialised, selected, paused), reports
 * page start and end to Umeng under the runtime class name, and passes lifecycle and visibility
 * events to the Sensors auto-track helper after calling super. Subclasses supply firstInit, which
 * tryInit runs at most once, and onBackPressed, whose result tells the host whether the back key
 * was consumed. onSelected, onUnSelected and the other empty hooks are not framework callbacks, so
 * hasSelect reflects only what calling code has reported.
 */
package com.obraren.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackAppViewScreenUrl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

@SensorsDataAutoTrackAppViewScreenUrl()
public abstract class BaseFragment extends Fragment {

    /**
     * Runtime class name, so every subclass reports to Umeng under its own fully qualified name
     * rather than this base class's name.
     */
    protected String TAG = getClass().getName();

    protected boolean hasInit;

    protected boolean hasSelect;

    /**
     * True between onPause and the next onResume; false before the first pause.
     */
    protected boolean isPause;

    public boolean hasInit(){
       return  hasInit;
    };

    public boolean hasSelect(){
      return  hasSelect;
    };

    public boolean isPause(){
       return isPause;
    };

    private void loadArguments() {
        Bundle bundle = getArguments();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * 可见状态变化时上报埋点
     * @param isVisibleToUser 用户是否可见
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        // Closes the Umeng page that onResume opened under the same TAG, so each pause/resume
        // cycle keeps the start and end calls paired.
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * 当前Fragment可见时调用
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        isPause = false;
        MobclickAgent.onPageStart(TAG);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }



    public abstract void firstInit();


    public void onReselected() {
    }

    ;

    public void onSelected() {
        hasSelect = true;
    }

    public void onUnSelected() {
        hasSelect = false;
    }


    public void setHasSelect(boolean hasSelect) {
        this.hasSelect = hasSelect;
    }


    /**
     * Skips the call when init has already completed or the fragment is detached; hasInit is set
     * only after firstInit returns, so if firstInit throws, a later call tries again.
     */
    public void tryInit() {
        if (!hasInit && !isDetached()) {
            // lazy initialize, only once
            firstInit();
            hasInit = true;
        }
    }


    /**
     * Returns true by default; a subclass can override this to return false.
     */
    public boolean isCanFinish() {
        return true;
    }

   //用于表示当次点击了返回物理按键，处理是被自己消耗，还是继续传递给上级activity
    public abstract boolean onBackPressed();

    public void onNewIntent(Intent intent) {

    }

    public void onPageScrollStateChanged(int position, int positionOffsetPixels){

    }

}
