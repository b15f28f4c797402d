package com.obraren.outsidead.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import com.obraren.outsidead.ui.view.WebClickListener;
import com.oppo.news.fragment.BaiduNewsListFragment;

/**
 * The Baidu news list of one channel, the channel given in the arguments under CHANNEL_CODE. Its
 * items open through Baidu's own news page, so the list itself never holds a page to go back in.
 */
public class NewsListFragment extends BaiduNewsListFragment {

    public static final String CHANNEL_CODE = "channel_code";

    private WebClickListener mWebClickListener;

    public static NewsListFragment newInstance(Context context, int channelId) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CHANNEL_CODE, channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setWebClickListener(WebClickListener webClickListener) {
        mWebClickListener = webClickListener;
    }

    public boolean canGoBack() {
        return false;
    }

    @Override
    protected int getChannel() {
        return getArguments() != null ? getArguments().getInt(CHANNEL_CODE, super.getChannel()) : super.getChannel();
    }
}
