/*
 * Hosts a news list fragment inside one row of an outer RecyclerView. loadingFragment creates the
 * fragment once, shows a loading view, and defers the fragment transaction to the next pre-draw of
 * the row's frame, then hides the loading view. Failures are reported as analytics events.
 * isTouchNsv lets callers test whether a screen point falls within that frame.
 */
package com.obraren.main.weather.holder;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.news.fragment.BaiduNewsListFragment;
import com.obraren.business.view.CommonPageLoading;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherSensorUtils;

import java.util.HashMap;
import java.util.Map;

public class MurphyNewsHolder extends RecyclerView.ViewHolder  {
    private static final String TAG = "DPHolder";

    private FrameLayout frameLayout;
    private FragmentManager mFragmentManager;

    private CommonPageLoading pageLoading;
    private BaiduNewsListFragment bdFragment;

    public MurphyNewsHolder(View itemView, FragmentManager mFragmentManager) {
        super(itemView);
        // initView runs before the fragment manager is stored; it only looks up views.
        initView();
        this.mFragmentManager = mFragmentManager;
    }

    public void initView() {
        pageLoading = itemView.findViewById(R.id.page_loading);
        frameLayout = itemView.findViewById(R.id.murphy_news_fl);
    }

    private void initNewsWidget() {
    }
    /**
     * 判断是否在NestScrollView范围内
     * @param cx
     * @param cy
     * @return
     */
    public boolean isTouchNsv(float cx, float cy) {
        int[] location = new int[2];
        frameLayout.getLocationOnScreen(location);
        int w = frameLayout.getMeasuredWidth();
        int h = frameLayout.getMeasuredHeight();
        // Bounds are inclusive, in screen coordinates. A frame at (0, 300) measuring 1080×900
        // covers x 0–1080 and y 300–1200, so (540, 1200) counts as inside.
        return cx >= location[0] && cx <= location[0] + w && cy >= location[1] && cy <= location[1] + h;
    }

    private static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public void loadingFragment() {
        try {
            // The fragment is created once and reused; if it is already added, or there is no
            // manager, the call does nothing.
            if (null == bdFragment) {
                bdFragment = BaiduNewsListFragment.newInstance();
            }
            if (bdFragment.isAdded() || null == mFragmentManager) {
                return;
            }
            pageLoading.setVisibility(View.VISIBLE);
            // Deferring to pre-draw makes the transaction run once the frame is in the drawn
            // hierarchy, so murphy_news_fl exists when replace runs.
            frameLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    try {
                        // The listener is removed first so the transaction runs only once.
                        frameLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.murphy_news_fl, bdFragment);
                        // Commits synchronously and tolerates an already saved instance state.
                        ft.commitNowAllowingStateLoss();
                        Log.d("znl", "initViews");
                        pageLoading.setVisibility(View.GONE);
                    } catch (Exception e) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("errorMsg", e.toString());
                        WeatherSensorUtils.weatherStateJxTrackWithParams("资讯页展示异常,try 无效", params);
                    }
                    // Returning false cancels this frame's drawing pass; the next pass draws the
                    // added fragment.
                    return false;
                }
            });
        } catch (Exception e) {
            Map<String, Object> params = new HashMap<>();
            params.put("errorMsg", e.toString());
            WeatherSensorUtils.weatherStateJxTrackWithParams("资讯页展示异常", params);
        }


    }
}
