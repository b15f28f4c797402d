/*
 * Gate that runs lazyFetchData once, and only after the fragment is both prepared (by
 * onActivityCreated) and visible by its user-visible hint. Every visibility report is turned into
 * an onVisible or onInvisible call.
 */
package com.obraren.business.fragment;

import androidx.fragment.app.Fragment;

public abstract class LazyLoadHelper {

    protected Boolean prepared;
    private Boolean visible;
    protected Boolean first;
    private Fragment fragment;

    public LazyLoadHelper(Fragment fragment) {
        visible = prepared = false;
        first = true;
        this.fragment = fragment;
    }

    /**
     * 懒加载
     */
    public abstract void lazyFetchData();

    private void fetchIfReady() {
        if (prepared && visible && first) {
            lazyFetchData();
            first = false;
        }
    }

    public void onActivityCreated() {
        prepared = true;
    }

    /**
     * 当前可见时，onResume中手动调用setUserVisibleHint(true)
     */
    public void onResume() {
        if (fragment.getUserVisibleHint()) {
            // This only reaches setUserVisibleHint() below if the fragment's own override forwards
            // to it, as LayoutBaseFragment does.
            fragment.setUserVisibleHint(true);
        }
    }

    public void setUserVisibleHint() {
        if (fragment.getUserVisibleHint()) {
            visible = true;
            fetchIfReady();
            // onVisible needs only prepared, so it fires on every visible hint after activity
            // creation, while onInvisible fires even before preparation. Example: hint true, then
            // onActivityCreated, then onResume gives one fetch and one onVisible, both on resume.
            if (prepared) onVisible();
        } else {
            visible = false;
            onInvisible();
        }
    }

    public abstract void onVisible();

    public abstract void onInvisible();

}
