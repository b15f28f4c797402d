package com.baidu.mobads.nativecpu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the loader of Baidu's content union feed (the CPU SDK, which no registry serves):
 * a load answers, on the main thread, with a page of news items built from the request (channel
 * and page), as the SDK answers with that page of the channel. Each item records its impression
 * and clicks. Only the members the app calls.
 */
public class NativeCPUManager {

    /**
     * Results of a load.
     */
    public interface CPUAdListener {

        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String msg, int errorCode);
    }

    private static final int PAGE_SIZE = 10;

    private final Context mContext;
    private final String mAppSid;
    private final CPUAdListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public NativeCPUManager(Context context, String appSid, CPUAdListener listener) {
        mContext = context;
        mAppSid = appSid;
        mListener = listener;
    }

    /**
     * Loads page pageIndex (from 1) of channel channelId.
     */
    public void loadAd(final int pageIndex, final int channelId, boolean isShowAd) {
        final List<IBasicCPUData> page = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 0; i < PAGE_SIZE; i++) {
            int number = (pageIndex - 1) * PAGE_SIZE + i + 1;
            long published = now - number * 17L * 60 * 1000;
            page.add(new NewsItem("频道" + channelId + "资讯第" + number + "条", "百度资讯",
                    new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(published))));
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdLoaded(page);
            }
        });
    }

    /**
     * A news item of a loaded page.
     */
    static class NewsItem implements IBasicCPUData {

        private final String mTitle;
        private final String mAuthor;
        private final String mUpdateTime;
        private boolean mImpressed;
        private int mClicks;

        NewsItem(String title, String author, String updateTime) {
            mTitle = title;
            mAuthor = author;
            mUpdateTime = updateTime;
        }

        @Override
        public String getType() {
            return "news";
        }

        @Override
        public String getTitle() {
            return mTitle;
        }

        @Override
        public String getAuthor() {
            return mAuthor;
        }

        @Override
        public String getUpdateTime() {
            return mUpdateTime;
        }

        @Override
        public String getThumbUrl() {
            return "";
        }

        @Override
        public List<String> getImageUrls() {
            return Collections.emptyList();
        }

        @Override
        public void onImpression(View view) {
            mImpressed = true;
        }

        @Override
        public void handleClick(View view) {
            mClicks++;
        }

        public boolean isImpressed() {
            return mImpressed;
        }

        public int getClicks() {
            return mClicks;
        }
    }
}
