package com.oppo.news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.oppo.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度资讯列表：用百度内容联盟的资讯流加载“推荐”频道，一页一页往下加载，显示在天气页最底部的资讯行里。
 */
public class BaiduNewsListFragment extends Fragment {

    /**
     * 内容联盟的“推荐”频道
     */
    private static final int CHANNEL_RECOMMEND = 1022;

    /**
     * 内容联盟的应用 id，由系统属性 baidu.cpu.appsid 给出
     */
    private static final String APP_SID = System.getProperty("baidu.cpu.appsid", "");

    private final List<IBasicCPUData> mNewsList = new ArrayList<>();
    private NewsAdapter mAdapter;
    private NativeCPUManager mCpuManager;
    private int mNextPage = 1;
    private boolean mLoading;

    public static BaiduNewsListFragment newInstance() {
        return new BaiduNewsListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.news_fragment_baidu_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.rv_news_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new NewsAdapter();
        recyclerView.setAdapter(mAdapter);
        // The next page is fetched once the list can no longer scroll down.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });

        mCpuManager = new NativeCPUManager(getContext(), APP_SID, new NativeCPUManager.CPUAdListener() {
            @Override
            public void onAdLoaded(List<IBasicCPUData> list) {
                mLoading = false;
                mNextPage++;
                int start = mNewsList.size();
                mNewsList.addAll(list);
                mAdapter.notifyItemRangeInserted(start, list.size());
            }

            @Override
            public void onAdError(String msg, int errorCode) {
                mLoading = false;
            }
        });
        loadNextPage();
    }

    private void loadNextPage() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        mCpuManager.loadAd(mNextPage, getChannel(), true);
    }

    /**
     * The content union channel the list loads.
     */
    protected int getChannel() {
        return CHANNEL_RECOMMEND;
    }

    private class NewsAdapter extends RecyclerView.Adapter<NewsHolder> {

        @NonNull
        @Override
        public NewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new NewsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_baidu, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NewsHolder holder, int position) {
            final IBasicCPUData data = mNewsList.get(position);
            holder.titleView.setText(data.getTitle());
            holder.infoView.setText(data.getAuthor() + "  " + data.getUpdateTime());
            data.onImpression(holder.itemView);
            holder.itemView.setOnClickListener(data::handleClick);
        }

        @Override
        public int getItemCount() {
            return mNewsList.size();
        }
    }

    private static class NewsHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView infoView;

        NewsHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_news_title);
            infoView = itemView.findViewById(R.id.tv_news_info);
        }
    }
}
