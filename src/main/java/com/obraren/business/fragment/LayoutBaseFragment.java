/*
 * Base fragment that inflates layoutResID in onCreateView, keeps it bound with ButterKnife until
 * onDestroyView, and drives a lazy first load through an inner LazyLoadHelper. onActivityCreated
 * marks the helper prepared, and setUserVisibleHint and onResume report visibility to it. The
 * helper in turn calls lazyFetchData once, plus onVisible and onInvisible, which maintain the
 * pageIsVisible flag. It also reads an entrance string and a position from the fragment arguments.
 */
package com.obraren.business.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;

public abstract class LayoutBaseFragment extends BaseLoadingFragment {

    private String mActivityEntrance;
    private final String KEY_POSITION = "position";
    protected View mRootView;
    public final static String KEY_ACTIVITY_ENTRANCE = "activityEntrance";


    private Unbinder unbinder;

    protected abstract int layoutResID();


    /**
     * Returns the cached entrance if one is set. Otherwise it reads activityEntrance from the
     * arguments and caches it only when it is non-empty. With no arguments or no such key, it
     * returns the cached value, which is null until a non-empty value is found. Example: arguments
     * holding activityEntrance=home return home, and later calls skip the bundle.
     */
    protected String getPageId() {
        if (!TextUtils.isEmpty(mActivityEntrance)) {
            return mActivityEntrance;
        }
        Bundle bundle = getArguments();
        String entrance = "";
        if (bundle != null) {
            entrance = bundle.getString(KEY_ACTIVITY_ENTRANCE);
        }
        if (!TextUtils.isEmpty(entrance)) {
            mActivityEntrance = entrance;
        }
        return mActivityEntrance;
    }

    /**
     * Returns -1 when there are no arguments at all, but 0 when arguments exist without a position
     * key, because getInt defaults to 0.
     */
    public int getPosition() {
        if (getArguments() != null) {
            return getArguments().getInt(KEY_POSITION);
        }
        return -1;
    }

    protected boolean isFirst() {
        return innerLazyLoadProxyFragment.first;
    }

    protected boolean isPrepared() {
        return innerLazyLoadProxyFragment.prepared;
    }

    protected void lazyFetchData() {

    }

    protected void lazyLoadProxyFragmentOnResume() {
        innerLazyLoadProxyFragment.onResume();
    }

    @Override
    public void firstInit() {

    }

    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        innerLazyLoadProxyFragment.onActivityCreated();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(layoutResID(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected void onInvisible() {
        mPageIsVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The helper re-sends setUserVisibleHint(true) when the fragment's hint is visible. A page
        // that became visible before onActivityCreated therefore gets its lazy load and onVisible
        // here.
        lazyLoadProxyFragmentOnResume();

    }

    protected void onVisible() {
        mPageIsVisible = true;
    }

    private boolean mPageIsVisible;

    public boolean pageIsVisible() {
        return mPageIsVisible;
    }

    private InnerLazyLoadProxy innerLazyLoadProxyFragment = new InnerLazyLoadProxy(this);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        innerLazyLoadProxyFragment.setUserVisibleHint();
    }

    private class InnerLazyLoadProxy extends LazyLoadHelper {

        public InnerLazyLoadProxy(Fragment fragment) {
            super(fragment);
        }

        @Override
        public void lazyFetchData() {
            LayoutBaseFragment.this.lazyFetchData();
        }

        @Override
        public void onInvisible() {
            LayoutBaseFragment.this.onInvisible();
        }

        @Override
        public void onVisible() {
            LogUtils.d("Don", "当前的 pos:" + getPosition());
            LayoutBaseFragment.this.onVisible();
        }
    }

    public void onRestart() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
