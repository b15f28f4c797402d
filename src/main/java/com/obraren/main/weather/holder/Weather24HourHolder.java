package com.obraren.main.weather.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.main.R;
import com.obraren.main.weather.adapter.Weather24HourAdapter;
import com.obraren.main.weather.model.bean.Forecast24HourBean;

import java.util.List;

/**
 * 城市天气页的24小时预报行：横向滑动的逐小时列表（温度折线、天气、风），下方是当天的日出日落时间
 */
public class Weather24HourHolder extends RecyclerView.ViewHolder {
    private RecyclerView mContentRecyclerView;
    private Weather24HourAdapter mAdapter;
    private TextView mTvSunrise;
    private TextView mTvSunset;

    public Weather24HourHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        mContentRecyclerView = itemView.findViewById(R.id.content_recycler_view);
        mTvSunrise = itemView.findViewById(R.id.tv_sunrise);
        mTvSunset = itemView.findViewById(R.id.tv_sunset);
        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        mAdapter = new Weather24HourAdapter();
        mContentRecyclerView.setAdapter(mAdapter);
    }

    /**
     * @param data        逐小时预报，第一项是当前小时
     * @param sunriseTime 日出时间，如 "06:00"
     * @param sunsetTime  日落时间，如 "18:00"
     */
    public void setData(List<Forecast24HourBean> data, String sunriseTime, String sunsetTime) {
        // A null list keeps the hours shown before.
        if (data != null) {
            mAdapter.setData(data);
        }
        mTvSunrise.setText(TextUtils.isEmpty(sunriseTime) ? "日出 --:--" : "日出 " + sunriseTime);
        mTvSunset.setText(TextUtils.isEmpty(sunsetTime) ? "日落 --:--" : "日落 " + sunsetTime);
    }
}
