package com.obraren.sceneadsdk.adcore.base.views.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obraren.sceneadsdk.adcore.utils.common.DialogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

/**
 * Base of the ad SDK's pages: the layout of getLayoutId becomes mRootView and initView binds it;
 * initData runs once, the first time the page is created and visible to the user.
 */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;
    protected boolean mIsInitData;
    private boolean mIsDestroy;
    private AlertDialog mLoadingDialog;
    private long mShowTime;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tryInitData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryInitData();
    }

    private void tryInitData() {
        if (!mIsInitData && mRootView != null && getUserVisibleHint()) {
            mIsInitData = true;
            initData();
        }
    }

    /**
     * Finds a view of the page's layout, which onCreateView inflates.
     */
    protected View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * The page's name in the page show and hide statistics; none are sent without one.
     */
    protected String getStatisticsPageName() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mShowTime = SystemClock.elapsedRealtime();
        if (getStatisticsPageName() != null) {
            StatisticsManager.getIns(getContext()).doPageShowStatistics(getStatisticsPageName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getStatisticsPageName() != null) {
            StatisticsManager.getIns(getContext()).doPageHideStatistics(getStatisticsPageName(),
                    SystemClock.elapsedRealtime() - mShowTime);
        }
    }

    protected AlertDialog createDialog() {
        return DialogUtils.createProcessDialog(getContext());
    }

    public void showLoadingDialog() {
        if (isDestroy()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = createDialog();
        }
        mLoadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public boolean isDestroy() {
        return mIsDestroy;
    }

    /**
     * Whether the page handled the back press itself.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsDestroy = true;
        hideLoadingDialog();
    }
}
