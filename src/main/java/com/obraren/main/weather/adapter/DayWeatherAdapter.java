/*
 * Shows one day's forecast as a fixed list of up to three rows: weather info, an ad and life
 * indices. The row list is built once in the constructor; each stored value is both the row's view
 * type and its holder choice, and the ad row is left out when the app's auditing flag is on at
 * that moment. setData supplies the Forecast15DayBean and rebinds all rows, while the ad row reads
 * its ad id from the stored ad config JSON on each bind.
 */
package com.obraren.main.weather.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.business.holder.CommonEmptyHolder;
import com.obraren.business.utils.ActivityStackManager;
import com.obraren.main.R;
import com.obraren.main.weather.holder.WeatherADHolder;
import com.obraren.main.weather.holder.WeatherInfoHolder;
import com.obraren.main.weather.holder.WeatherLivingHolder;
import com.obraren.main.weather.model.bean.Forecast15DayBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DayWeatherAdapter extends RecyclerView.Adapter {

    private Forecast15DayBean mForecast15DayBean;
    private List<Integer> mTypeList = new ArrayList<>();
    private String mActivityEntrance;
    private String mActivityId;

    /**
     * Example: auditing off gives rows [0, 1, 2]; auditing on gives [0, 2], so position 1 then
     * shows the life indices. The flag isn't checked again for this adapter.
     */
    public DayWeatherAdapter(String activityEntrance,String activityId){
        mActivityEntrance = activityEntrance;
        mActivityId = activityId;
        mTypeList.add(0);
        if(!AppConfigStore.getAuditing(AppContextHolder.get().getContext())){
            mTypeList.add(1);
        }
        mTypeList.add(2);
    }

    @Override
    public int getItemCount() {
        return mTypeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the stored row value, so onCreateViewHolder's cases 0, 1 and 2 line up
        // with the constructor's entries.
        return mTypeList.size()>0?mTypeList.get(position): -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows exist from construction, so they may bind before setData supplies a bean. The life
        // index row reads mForecast15DayBean.lifeIndices directly and is skipped until then.
        if(holder instanceof WeatherInfoHolder){
            ((WeatherInfoHolder) holder).setData(mForecast15DayBean);
        }else if(holder instanceof WeatherADHolder){
            // The ad id is the day_weather_page_info field of the config JSON; if the JSON fails
            // to parse, the ad holder gets no data but still receives the listener below.
            String adStr = AppConfigStore.getAdConfigJson(AppContextHolder.get().getContext());
            try {
                JSONObject jsonObject = new JSONObject(adStr);
                String  adId = jsonObject.optString("day_weather_page_info");
                ((WeatherADHolder) holder).setData(ActivityStackManager.getInstance().getCurrentActivity(),adId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ((WeatherADHolder) holder).initListener(new WeatherADHolder.DataChangeListener() {
                @Override
                public void notifyData() {
                    notifyDataSetChanged();
                }
            });
        }else if(holder instanceof WeatherLivingHolder && mForecast15DayBean != null){
            ((WeatherLivingHolder) holder).setData(mForecast15DayBean.lifeIndices);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                holder = new WeatherInfoHolder(inflater.inflate(R.layout.weather_info_holder_layout, parent, false));
                break;
            case 1:
                holder = new WeatherADHolder(inflater.inflate(R.layout.weather_day_ad_item_layout, parent, false), mActivityEntrance,mActivityId);
                break;
            case 2:
                holder = new WeatherLivingHolder(inflater.inflate(R.layout.weather_living_holder_layout, parent, false),mActivityEntrance,mActivityId);
                break;
            default:
                holder = new CommonEmptyHolder(new View(parent.getContext()));
        }
        return holder;
    }


    /**
     * A null bean is ignored and whatever was shown stays; otherwise the bean is stored and every
     * row rebinds.
     */
    public void setData(Forecast15DayBean forecast15DayBean) {


        if (forecast15DayBean == null) {
            return ;
        }
        this.mForecast15DayBean = forecast15DayBean;

        notifyDataSetChanged();
    }
}
