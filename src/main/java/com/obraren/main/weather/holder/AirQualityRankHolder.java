/*
 * Shows the city's air quality ranking as "rank/total" and makes the whole row open the ranking
 * screen. refreshData sets the text and installs a fresh click listener on each call, capturing
 * the reading and city name passed in.
 */
package com.obraren.main.weather.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.main.R;
import com.obraren.main.weather.model.bean.RealTimeBean;

/**
 * 排行榜
 */

public class AirQualityRankHolder extends RecyclerView.ViewHolder {


    /**
     * 整体的布局
     */
    private LinearLayout mLlTopLayout;

    /**
     * 关于具体数值的展示
     */
    private TextView mTvTop;

    public AirQualityRankHolder(@NonNull View itemView) {
        super(itemView);

        mLlTopLayout  = (LinearLayout) itemView.findViewById(R.id.ll_top_layout);
        mTvTop = (TextView) itemView.findViewById(R.id.tv_top);
    }

    /**
     * 数据布局
     * @param mRealTimeBean
     * @param currentCity
     */
    public void refreshData(RealTimeBean mRealTimeBean,String currentCity) {
        if (mRealTimeBean == null) {
            return;
        }

        // For example, ranking 12 and rankTotal 338 display as 12/338.
        mTvTop.setText(mRealTimeBean.ranking + "/" + mRealTimeBean.rankTotal);
        // The listener is set on the outer layout, so a tap anywhere in the row counts.
        mLlTopLayout.setOnClickListener(v -> {
            if (mRealTimeBean != null) {
                String coded = mRealTimeBean.reverseCode;
                // Navigation happens only when the reading has a non-empty reverseCode, which is
                // sent as cityCode; the click is tracked either way.
                if (coded != null && !TextUtils.isEmpty(coded)) {
                    ARouter.getInstance()
                            .build("/weather/AirQualityTopActivity")
                            .withString("cityName", currentCity)
                            .withString("cityCode", mRealTimeBean.reverseCode)
                            .navigation();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }
}
