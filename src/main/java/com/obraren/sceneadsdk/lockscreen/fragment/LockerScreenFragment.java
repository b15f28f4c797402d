package com.obraren.sceneadsdk.lockscreen.fragment;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.base.views.base.BaseFragment;
import com.obraren.sceneadsdk.lockscreen.LockScreenCallback;
import com.obraren.sceneadsdk.lockscreen.LockerScreenView2;

/**
 * The lock screen itself: time, date, battery, slide-to-unlock and the bottom ad, drawn by
 * LockerScreenView2. Its page must implement LockScreenCallback, which gets the unlock and the
 * other exits.
 */
public class LockerScreenFragment extends BaseFragment {

    private LockerScreenView2 mLockerView;

    @Override
    protected int getLayoutId() {
        return R.layout.lockersdk_fragment_locker_screen;
    }

    @Override
    protected void initView() {
        mLockerView = (LockerScreenView2) mRootView;
        mLockerView.setHanlder((LockScreenCallback) getActivity());
        mLockerView.setFragmentManager(getChildFragmentManager());
        // Lets the user swipe the bottom ad away (left) or open it (right).
        mLockerView.setAdCanScroll(true);
    }

    @Override
    protected void initData() {
    }

    /**
     * The view loads its bottom ad here whenever none is showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        mLockerView.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receivers the view registered when it was inflated.
        mLockerView.destroy();
    }
}
