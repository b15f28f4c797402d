/*
 * A ViewPager adapter that keeps one FragmentItemInfo per page in a list indexed by position, plus
 * a set of fragments it has added to the FragmentManager. Pages that leave the pager are hidden
 * rather than removed while their fragment is still in that set, and they are shown again when
 * getItem returns them. getItemPosition checks each page with dataEquals, records the new position
 * and marks the list for a rebuild. checkProcessCacheChanged then moves each entry to its recorded
 * slot. Fragment operations collect in one transaction between startUpdate and finishUpdate.
 */
package com.obraren.main.main;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 可以根据展示的数据来进行更新的ViewPager适配器
 */
public abstract class DynamicFragmentStatePagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "DynamicFragmentStatePagerAdapter";

    /**
     * Returns the new position of the fragment's data; getItemPosition turns a negative result
     * into POSITION_NONE.
     */
    protected abstract int getDataPosition(Fragment fragment);

    /**
     * 比对数据是否相等
     *
     * @param old 缓存中的旧数据
     * @param newFragment 新数据
     * @return 是否相等
     */
    protected abstract boolean dataEquals(Fragment old, Fragment newFragment);

    private final FragmentManager mFragmentManager;
    /**
     * Fragments this adapter has added to the FragmentManager; destroyItem hides these instead of
     * removing them, and cacheFragment prunes the set.
     */
    private final Set<Fragment> cacheFragmentItemInfos = new HashSet<>();
    /**
     * Shared by instantiateItem and destroyItem within one update pass; finishUpdate commits it
     * and clears it.
     */
    private FragmentTransaction mCurTransaction = null;
    /**
     * Indexed by pager position; a slot is null when no page is instantiated there.
     */
    private ArrayList<FragmentItemInfo> mFragmentItemInfos = new ArrayList<>();

    private Fragment mCurrentPrimaryItem = null;
    /**
     * Set by getItemPosition so that checkProcessCacheChanged knows the recorded positions may no
     * longer match the slots.
     */
    private boolean mNeedProcessCache = false;

    public DynamicFragmentStatePagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.mFragmentManager = fm;
    }

    private void checkProcessCacheChanged() {
        if (!mNeedProcessCache) {
            return;
        }
        mNeedProcessCache = false;
        // Example: slot 0 holds A at position 0, slot 1 holds B at -2 (POSITION_NONE) and slot 2
        // holds C at 1; the rebuilt list is [A, C, null]. The new list starts at the old size and
        // grows when a position lies past its end, and a later entry wins when two share a
        // position.
        ArrayList<FragmentItemInfo> newCache = new ArrayList<>(mFragmentItemInfos.size());
        for (int i = 0; i < mFragmentItemInfos.size(); i++) {
            newCache.add(null);
        }

        for (FragmentItemInfo fragmentItemInfo : mFragmentItemInfos) {
            if (fragmentItemInfo == null) {
                continue;
            }

            if (fragmentItemInfo.position < 0) {
                // 小于0的都表示这个数据没有分配到ViewPager中,直接忽略掉
                continue;
            }

            while (newCache.size() <= fragmentItemInfo.position) {
                newCache.add(null);
            }
            newCache.set(fragmentItemInfo.position, fragmentItemInfo);
        }
        mFragmentItemInfos = newCache;
    }

    protected void cacheFragment(ArrayList<Fragment> currentPageDatas) {
        // Fragments missing from currentPageDatas leave the set, so the next destroyItem removes
        // them instead of hiding them.
        cacheFragmentItemInfos.retainAll(currentPageDatas);
    }

    protected void clearCacheFragmentItemInfos() {
        cacheFragmentItemInfos.clear();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        FragmentItemInfo fragmentItemInfo = (FragmentItemInfo) object;

        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        // The slot is cleared first; a hidden fragment stays in the FragmentManager until it is
        // shown again or removed.
        mFragmentItemInfos.set(position, null);
        if (cacheFragmentItemInfos.contains(fragmentItemInfo.fragment)) {
            LogUtils.i(fragmentItemInfo.fragment + " >>> hide");
            mCurTransaction.hide(fragmentItemInfo.fragment);
        } else {
            LogUtils.i(fragmentItemInfo.fragment + " >>> remove");
            mCurTransaction.remove(fragmentItemInfo.fragment);
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (mCurTransaction != null) {
            // Commits at once while allowing state loss, so this pass's adds, shows, hides and
            // removals are applied before the next pass begins.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Nullable
    public Fragment getFragmentByPosition(int position) {
        if (position < 0 || position >= mFragmentItemInfos.size()) {
            return null;
        }
        FragmentItemInfo fragmentItemInfo = mFragmentItemInfos.get(position);
        if (fragmentItemInfo == null) {
            return null;
        }

        return fragmentItemInfo.fragment;
    }

    @Override
    public abstract Fragment getItem(int position);

    /**
     * 数据相等时返回{@link #POSITION_UNCHANGED};
     * 否则返回{@link #getDataPosition(Fragment)}的结果,小于0时返回{@link #POSITION_NONE}
     *
     * @param object 返回旧的Instantiated中的object
     * @return 新的位置
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every query marks the list for a rebuild, which runs in notifyDataSetChanged or
        // instantiateItem.
        mNeedProcessCache = true;

        FragmentItemInfo fragmentItemInfo = (FragmentItemInfo) object;
        // indexOf matches by reference because FragmentItemInfo does not override equals; an entry
        // no longer in the list counts as unchanged.
        int startIndex = mFragmentItemInfos.indexOf(fragmentItemInfo);
        if (startIndex >= 0) {
            Fragment fragment = fragmentItemInfo.fragment;
            // Compares the shown fragment with what getItem now returns for the same index.
            if (dataEquals(fragment, getItem(startIndex))) {
                return POSITION_UNCHANGED;
            }

            // 数据更新了直接重新加载
            FragmentItemInfo fragmentItemInfo1 = mFragmentItemInfos.get(startIndex);
            int position = getDataPosition(fragment);
            if (position < 0) {
                position = POSITION_NONE;
            }

            if (fragmentItemInfo1 != null) {
                // Recording the new position lets checkProcessCacheChanged move this entry to that
                // slot.
                fragmentItemInfo1.position = position;
            }
            return position;
        }
        return POSITION_UNCHANGED;
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so restoreState has nothing to read and pages are rebuilt through
        // getItem.
        return null;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        if (mFragmentItemInfos.size() > position) {
            FragmentItemInfo fragmentItemInfo = mFragmentItemInfos.get(position);
            if (fragmentItemInfo != null) {
                // A recorded position equal to the slot means the entry is current, so its
                // fragment is reused without calling getItem.
                if (fragmentItemInfo.position == position) {
                    mCurTransaction.show(fragmentItemInfo.fragment);
                    return fragmentItemInfo;
                } else {
                    // 说明数据变化了,更新cache
                    checkProcessCacheChanged();
                    // 后续的逻辑会直接覆盖
                }
            }
        }

        // Reached when the slot is empty, lies past the end, or held an entry recorded for another
        // position; the slot is then filled with a new entry.
        Fragment fragment = getItem(position);
        while (mFragmentItemInfos.size() <= position) {
            mFragmentItemInfos.add(null);
        }
        // Stays out of the menu and not user-visible until setPrimaryItem selects it.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        FragmentItemInfo fragmentItemInfo = new FragmentItemInfo(fragment, position);
        mFragmentItemInfos.set(position, fragmentItemInfo);
        // A fragment still in the set is already in the FragmentManager, because destroyItem hid
        // it, so it is shown instead of added again.
        if (cacheFragmentItemInfos.contains(fragment)) {
            LogUtils.i(fragment + " >>> show");
            mCurTransaction.show(fragment);
        } else {
            LogUtils.i(fragment + " >>> add");
            mCurTransaction.add(container.getId(), fragment);
            cacheFragmentItemInfos.add(fragment);
        }
        return fragmentItemInfo;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((FragmentItemInfo) object).fragment.getView() == view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The rebuild runs after super, because the ViewPager's getItemPosition queries during
        // that call are what set mNeedProcessCache.
        checkProcessCacheChanged();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = ((FragmentItemInfo) object).fragment;
        // Returning early avoids toggling visibility on the fragment that is already primary.
        if (fragment == mCurrentPrimaryItem) {
            return;
        }
        if (mCurrentPrimaryItem != null) {
            mCurrentPrimaryItem.setMenuVisibility(false);
            mCurrentPrimaryItem.setUserVisibleHint(false);
        }
        if (fragment != null) {
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
        }
        mCurrentPrimaryItem = fragment;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // A view id is required because instantiateItem adds fragments into the container by its
        // id.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    private static class FragmentItemInfo {
        Fragment fragment;
        int position;

        private FragmentItemInfo(Fragment fragment, int position) {
            this.fragment = fragment;
            this.position = position;
        }
    }
}
