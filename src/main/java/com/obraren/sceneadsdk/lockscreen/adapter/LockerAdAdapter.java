/*
 * Feeds a ViewPager with a list of ad views supplied up front through setData or addItem. Each
 * page is the stored View itself: instantiateItem attaches it to the pager, and destroyItem
 * detaches it. getItemPosition reports every page as changed, so after removeItemIfEmpty calls
 * notifyDataSetChanged, the pager rebuilds its pages from the pruned list. Page state is neither
 * saved nor restored.
 */
package com.obraren.sceneadsdk.lockscreen.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class LockerAdAdapter extends PagerAdapter {

    private List<View> mAds = new ArrayList<>();

    /**
     * Does not notify the pager. The caller must call notifyDataSetChanged after adding items.
     */
    public void addItem(View view) {
        mAds.add(view);
    }

    /**
     * Empties the list without notifying the pager.
     */
    public void destroy() {
        if (mAds != null) {
            mAds.clear();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        // Exceptions from the base update step are caught and discarded, so a failed page update
        // does not crash the host.
        try {
            super.finishUpdate(container);
        } catch (Exception e) {
        }
    }

    @Override
    public int getCount() {

        return mAds == null ? 0 : mAds.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting POSITION_NONE for every page makes the pager drop and re-create all pages on
        // each data change. The pages removed by removeItemIfEmpty rely on this to disappear.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mAds.get(position);
        // A View can have only one parent, so a view still attached to another container is
        // detached first.
        if (view.getParent() != null && view.getParent() != container) {
            ViewUtils.removeParent(view);
        }
        // The view is added only if it is not already in this container, which avoids adding it
        // twice when it is re-instantiated.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * Only ViewGroups with no children are removed. Views that are not ViewGroups are always kept.
     * The pager is notified afterwards so it rebuilds.
     */
    public void removeItemIfEmpty() {
        ListIterator<View> iterator = mAds.listIterator();
        while (iterator.hasNext()) {
            View view = iterator.next();
            if (view instanceof ViewGroup) {
                if (((ViewGroup) view).getChildCount() < 1) {
                    iterator.remove();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A null list leaves the current items untouched. The pager is not notified.
     */
    public void setData(List<View> ads) {
        if (ads != null) {
            mAds.clear();
            mAds.addAll(ads);
        }
    }
}
