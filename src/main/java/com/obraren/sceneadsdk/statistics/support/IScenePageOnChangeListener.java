package com.obraren.sceneadsdk.statistics.support;

import androidx.viewpager.widget.ViewPager;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/**
 * Page-change listener for a tabbed main page: on each page selection it hands the host's current
 * ad path to the selected page's FragmentUpdateListener, then lets the host reset the path, so an
 * entrance that opened the host is applied to one page only.
 */
public abstract class IScenePageOnChangeListener implements ViewPager.OnPageChangeListener {

    private int mCurrentPosition;

    public IScenePageOnChangeListener(int initPosition) {
        mCurrentPosition = initPosition;
    }

    @Override
    public void onPageSelected(int position) {
        boolean isPageChange = position != mCurrentPosition;
        mCurrentPosition = position;
        notifyTabSelect(position, isPageChange);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Hands the host's current path to the page already shown, e.g. after the host got a new
     * entrance.
     */
    public void updateCurrentPageSourcePath() {
        notifyTabSelect(mCurrentPosition, false);
    }

    private void notifyTabSelect(int position, boolean isPageChange) {
        FragmentUpdateListener listener = getFragmentUpdateListener(position);
        if (listener == null) {
            return;
        }
        SceneAdPath path = getSourcePath();
        listener.onTabSelect(path != null ? path : new SceneAdPath(), isPageChange);
        resetAdPath();
    }

    /**
     * The page at position, or null if it takes no path.
     */
    public abstract FragmentUpdateListener getFragmentUpdateListener(int position);

    /**
     * The host's current ad path.
     */
    public abstract SceneAdPath getSourcePath();

    /**
     * Called after a path was handed to a page; the host drops its one-time entrance here.
     */
    public abstract void resetAdPath();
}
