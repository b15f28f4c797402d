/*
 * Pager adapter whose pages are fragment instances supplied from outside rather than built for
 * each position. setFragments copies the given list into the adapter's own list and hands it to
 * the base class cache. getCount, getItem and getDataPosition all read that list and treat a null
 * list as empty. Pages are matched by reference, so only the same fragment instance counts as the
 * same page.
 */
package com.obraren.main.main;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class MainSectionsPagerAdapter2 extends DynamicFragmentStatePagerAdapter {

    private ArrayList<Fragment> mFragments;

    public MainSectionsPagerAdapter2(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    /**
     * After destroy the adapter reports zero pages until setFragments is called again.
     */
    public void destroy() {
        clearCacheFragmentItemInfos();
        if (mFragments != null) {
            mFragments.clear();
            mFragments = null;
        }
    }

    @Override
    protected boolean dataEquals(Fragment item1, Fragment item2) {
        return item1 == item2;
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        // Any exception from the base class finishUpdate is caught and dropped here, so it does
        // not reach the pager.
        try {
            super.finishUpdate(container);
        } catch (Exception e) {
        }
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }

    @Override
    protected int getDataPosition(Fragment object) {
        if (object == null) {
            return -1;
        }

        return mFragments != null ? mFragments.indexOf(object) : -1;
    }

    @Override
    public Fragment getItem(int position) {
        if (mFragments == null) {
            return null;
        }
        
        if (mFragments.size() > position) {
            return mFragments.get(position);
        }
        return null;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        mFragments.clear();
        mFragments.addAll(fragments);
        
        cacheFragment(mFragments);
    }
}
