/*
 * Lazy-initialising base fragment that inflates its root view and binds it with ButterKnife in
 * onCreate. On the first onCreateView it runs initView and then initData through tryInit, and it
 * returns that same view.
 */
package com.obraren.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

public abstract class BaseInitFragment extends BaseLoadingFragment {
	
    protected View mRootView;

    @Override
    public void firstInit() {
        initView();
        initData();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = inflaterRootView();
        ButterKnife.bind(this, mRootView);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view already exists from onCreate, so a later onCreateView returns the same
        // instance, and tryInit does nothing once hasInit is true.
        tryInit();
        return mRootView;
    }

    protected abstract View inflaterRootView();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public boolean onBackPressed() {
        return false;
    }

}
