package com.obraren.outsidead.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * The pages of a news pager: one news list fragment per channel, in the channels' order.
 */
public class ChannelPagerAdapter extends FragmentStateAdapter {

    private final List<Fragment> mFragments;

    public ChannelPagerAdapter(List<Fragment> fragments, FragmentActivity activity) {
        super(activity);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }
}
