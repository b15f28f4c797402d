/*
 * Drives a RecyclerView for an air-quality page whose rows are fixed in the constructor as header,
 * rank, ad, 15-day forecast and ad, in that order. The constructor also reads two ad position ids
 * from the stored ad config JSON. Callers push data in through setData (real-time bean and city
 * name) and setForecast15DayData, and each call rebinds every row. onCreateViewHolder maps each
 * row type to a holder, and onBindViewHolder picks the branch by the holder's class and hands it
 * the stored data. Ad rows choose their position id by adapter position.
 */
package com.obraren.main.weather.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.business.holder.CommonEmptyHolder;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.main.weather.holder.AirQualityDay15Holder;
import com.obraren.main.weather.holder.AirQualityHeader;
import com.obraren.main.weather.holder.AirQualityRankHolder;
import com.obraren.main.weather.holder.HomeInsertADHolder;
import com.obraren.main.weather.holder.MurphyNewsHolder;
import com.obraren.main.weather.model.bean.ADModuleBean;
import com.obraren.main.weather.model.bean.Forecast15DayBean;
import com.obraren.main.weather.model.bean.RealTimeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AirQualityAdapter extends RecyclerView.Adapter {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_RANK = 2;
    public static final int TYPE_AD = 3;
    public static final int TYPE_DAY15 = 4;
    public static final int TYPE_ZIXUN = 5; //新闻资讯

    /**
     * Only the constructor fills this list here: header, rank, ad, 15-day and ad rows. The news
     * type has a holder and a bind branch but is never added.
     */
    private List<Integer> mTypeList = new ArrayList<>();
    private RealTimeBean mBean;
    private String mCityName;
    private List<Forecast15DayBean> mForecast15DayBeanList;
    private ADModuleBean adModuleBean = new ADModuleBean();
    private FragmentManager mFragmentManager;
    private String mActivityEntrance;
    /**
     * Holds two ad position ids: index 0 is used for the ad at position 2 and index 1 for any
     * other ad row. It stays null when the config fails to parse, and then ad rows bind nothing.
     */
    private String[] posIds;

    public AirQualityAdapter(FragmentManager fragmentManager, String activityEntrance) {
        mFragmentManager = fragmentManager;
        mActivityEntrance = activityEntrance;
        mTypeList.clear();
        mTypeList.add(TYPE_HEADER);
        mTypeList.add(TYPE_RANK);
        mTypeList.add(TYPE_AD);
        mTypeList.add(TYPE_DAY15);
        mTypeList.add(TYPE_AD);
        // optString yields an empty string for a missing key, and onBindViewHolder treats an empty
        // id as "no ad".
        String config = AppConfigStore.getAdConfigJson(AppContextHolder.get().getContext());
        try {
            JSONObject jsonObject = new JSONObject(config);
            // The array is created only after the JSON parses, so a JSONException leaves posIds
            // null rather than half-filled.
            posIds = new String[2];
            posIds[0] = jsonObject.optString("weather_quality_pos_id");
            posIds[1] = jsonObject.optString("headlines_quality_pos_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mTypeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps a position to its row type. The -1 fallback reaches onCreateViewHolder's default
        // branch, which builds a blank holder.
        return mTypeList.size() > 0 ? mTypeList.get(position) : -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LogUtils.e("Don", "onBindViewHolder: " + position);
        if (holder instanceof AirQualityHeader) {
            final AirQualityHeader headerHolder = (AirQualityHeader) holder;
            headerHolder.refreshData(mBean);
        } else if (holder instanceof AirQualityRankHolder) {
            final AirQualityRankHolder rankHolder = (AirQualityRankHolder) holder;
            rankHolder.refreshData(mBean, mCityName);
        } else if (holder instanceof AirQualityDay15Holder) {
            final AirQualityDay15Holder day15Holder = (AirQualityDay15Holder) holder;
            day15Holder.refreshData(mForecast15DayBeanList);
        } else if (holder instanceof HomeInsertADHolder) {
            HomeInsertADHolder adHolder = (HomeInsertADHolder) holder;
            // Both ids must be present before either ad row binds, so one missing key blanks both
            // ad slots.
            if (posIds == null) return;
            if (StringUtils.isEmpty(posIds[0]) || StringUtils.isEmpty(posIds[1])) return;
            // With the fixed order (header 0, rank 1, ad 2, day15 3, ad 4), position 2 is the
            // first ad and gets posIds[0], while position 4 gets posIds[1]. Both ad rows reuse the
            // one adModuleBean instance, so adPosition is set just before each bindData call.
            if (position == 2) {
                adModuleBean.adPosition = posIds[0];
            } else {
                adModuleBean.adPosition = posIds[1];
            }
            adHolder.bindData(adModuleBean, mActivityEntrance);
        } else if (holder instanceof MurphyNewsHolder) {
            if (mFragmentManager != null && holder instanceof MurphyNewsHolder) {
                ((MurphyNewsHolder) holder).loadingFragment();
            }
            WeatherSensorUtils.weatherStateJxTrack("资讯页展示");

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                return new AirQualityHeader(inflater.inflate(R.layout.weather_air_quality_item_header, parent, false));
            case TYPE_RANK:
                return new AirQualityRankHolder(inflater.inflate(R.layout.weather_air_quality_item_rank_holder, parent, false));
            case TYPE_AD:
                return HomeInsertADHolder.newHomeInsertADHolder(parent);
            case TYPE_DAY15:
                return new AirQualityDay15Holder(inflater.inflate(R.layout.weather_air_quality_item_day15_holder, parent, false));
            case TYPE_ZIXUN:
                return new MurphyNewsHolder(inflater.inflate(R.layout.murphy_news_holder_layout, parent, false), mFragmentManager);
            default:
                // Any unrecognised type gets an empty plain View, so an unexpected type shows
                // nothing instead of throwing.
                return new CommonEmptyHolder(new View(parent.getContext()));
        }
    }

    /**
     * The header and rank rows read mBean and mCityName only when they bind, so
     * notifyDataSetChanged is what makes new values appear. It also rebinds the ad rows.
     */
    public void setData(RealTimeBean bean, String cityName) {
        this.mBean = bean;
        this.mCityName = cityName;
        notifyDataSetChanged();
    }

    /**
     * The list is stored by reference and passed as is, including null, to the 15-day row on its
     * next bind.
     */
    public void setForecast15DayData(List<Forecast15DayBean> forecast15DayBeanList) {
        mForecast15DayBeanList = forecast15DayBeanList;
        notifyDataSetChanged();
    }
}
