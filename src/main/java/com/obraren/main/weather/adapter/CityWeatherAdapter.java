/*
 * Builds the city weather screen as a RecyclerView whose rows follow the server's weatherAdConfigs
 * list. setData keeps the index of each config entry to show in mTypeList, dropping AD and
 * MURPHY_NEWS entries while the app's auditing flag is on. Each row's view type is that config
 * index, so onCreateViewHolder looks up the entry's type string to choose a holder.
 * onBindViewHolder turns the adapter position back into the index and feeds the holder from
 * mWeatherData. Rows exist only after setData fills mTypeList, so binding can rely on mWeatherData
 * being set; setRedPacketData supplies the red-packet rows' data and rebinds everything.
 */
package com.obraren.main.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.business.holder.CommonEmptyHolder;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.main.weather.holder.HomeInsertADHolder;
import com.obraren.main.weather.holder.MurphyNewsHolder;
import com.obraren.main.weather.holder.RedPacketHoldNew;
import com.obraren.main.weather.holder.RedPacketHolder;
import com.obraren.main.weather.holder.Weather15DayHolder;
import com.obraren.main.weather.holder.Weather24HourHolder;
import com.obraren.main.weather.holder.WeatherHeaderHolder;
import com.obraren.main.weather.holder.WeatherLivingHolder;
import com.obraren.main.weather.holder.WeatherVideoHolder;
import com.obraren.main.weather.model.bean.ADModuleBean;
import com.obraren.main.weather.model.bean.GeneralWeatherBean;
import com.obraren.main.weather.model.bean.RedPacketRefreshBean;
import com.obraren.main.weather.model.bean.WeatherAdConfigsBean;

import java.util.ArrayList;
import java.util.List;

public class CityWeatherAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private GeneralWeatherBean mWeatherData;
    /**
     * Config indices of the rows to show, in display order; its size is the item count. Example:
     * configs [REAL_TIME, AD, WEATHER_24_HOUR] with auditing on give [0, 2], so position 1 shows
     * the 24-hour row.
     */
    private List<Integer> mTypeList = new ArrayList<>();
    /**
     * Config entries from the latest non-null weatherAdConfigs. onCreateViewHolder resolves view
     * types against this list, so it must be the same list the indices in mTypeList came from.
     */
    private List<WeatherAdConfigsBean> adConfigsBeans = new ArrayList<>();
    private String mActivityEntrance;
    private FragmentManager fragmentManager;
    private String mCityName;
    private String mCityCode;
    private RedPacketRefreshBean mRedPacketRefreshBean;
    /**
     * One instance shared by every AD row; each bind overwrites the fields its branch uses before
     * handing it to the holder.
     */
    private ADModuleBean adModuleBean = new ADModuleBean();
    /**
     * adType value that selects the image-and-link ad binding instead of the ad-position binding.
     */
    private final String ADTYPE_TUIA_AD = "TUIA_AD";

    public CityWeatherAdapter(Context context, String activityEntrance){
        mContext = context;
        mActivityEntrance = activityEntrance;
    }

    @Override
    public int getItemCount() {
        return mTypeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the config index rather than the type string, so each row has its own view type
        // and a holder is only reused for the same row. The -1 fallback applies only to an empty
        // list, when getItemCount is 0 and no position is asked for.
        return mTypeList.size()>0?mTypeList.get(position): -1;
    }

@Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Map the adapter position to its index in weatherAdConfigs.
        position = mTypeList.get(position);
        // The header gets real-time data plus the 15-day forecast and warnings; the warning setup
        // needs the FragmentManager stored by setData.
        if (holder instanceof WeatherHeaderHolder) {
            ((WeatherHeaderHolder) holder).setRealTimeData(mWeatherData.realTimeWeather, mCityName, mCityCode);
            ((WeatherHeaderHolder) holder).setForecastData(mWeatherData.forecast15DayWeathers);
            ((WeatherHeaderHolder) holder).setWarningData(fragmentManager, mWeatherData.earlyWarningWeathers);
        } else if (holder instanceof Weather24HourHolder) {
            ((Weather24HourHolder) holder).setData(this.mWeatherData.forecast24HourWeather.forecast24HourWeathers, this.mWeatherData.realTimeWeather.sunriseTime, this.mWeatherData.realTimeWeather.sunsetTime);
        } else if (holder instanceof Weather15DayHolder) {
            ((Weather15DayHolder) holder).setData(mWeatherData.forecast15DayWeathers, mCityName, mCityCode);
            ((Weather15DayHolder) holder).setAdData(mWeatherData.speaker);
        } else if (holder instanceof WeatherLivingHolder) {
            ((WeatherLivingHolder) holder).setData(mWeatherData.realTimeWeather.lifeIndices);
        } else if (holder instanceof MurphyNewsHolder) {
            ((MurphyNewsHolder) holder).loadingFragment();
            // A tracking event is logged on every bind of the news row, so a rebind from
            // notifyDataSetChanged records another display.
            WeatherSensorUtils.weatherStateJxTrack("资讯页展示");

        } else if (holder instanceof HomeInsertADHolder) {
            // TUIA_AD entries bind from their image URL, jump URL and activity id; an empty or any
            // other adType binds by ad id, stored as adPosition.
            if(!TextUtils.isEmpty(mWeatherData.weatherAdConfigs.get(position).adType)
                    && mWeatherData.weatherAdConfigs.get(position).adType.equals(ADTYPE_TUIA_AD)){
                adModuleBean.imageUrl = mWeatherData.weatherAdConfigs.get(position).imageUrl;
                adModuleBean.jumpUrl = mWeatherData.weatherAdConfigs.get(position).jumpUrl;
                adModuleBean.activityId = mWeatherData.weatherAdConfigs.get(position).activityId;
                ((HomeInsertADHolder) holder).bindTuiAData(adModuleBean,mActivityEntrance);
            }else{
                adModuleBean.adPosition = mWeatherData.weatherAdConfigs.get(position).adId;
                adModuleBean.activityId = mWeatherData.weatherAdConfigs.get(position).activityId;
                ((HomeInsertADHolder) holder).bindData(adModuleBean,mActivityEntrance);
            }
        } else if (holder instanceof WeatherVideoHolder) {
            ((WeatherVideoHolder) holder).bindData(mWeatherData.weatherAdConfigs.get(position).videoUrl, mWeatherData.weatherAdConfigs.get(position).date);
        } else if (holder instanceof RedPacketHoldNew) {
            ((RedPacketHoldNew) holder).setData(mRedPacketRefreshBean, mWeatherData.weatherAdConfigs.get(position).jumpUrl);
        } else if (holder instanceof RedPacketHolder) {
            ((RedPacketHolder) holder).bindData(mRedPacketRefreshBean, mWeatherData.weatherAdConfigs.get(position).jumpUrl);
        }
    }

    /**
     * Running count of created holders, used only in the debug log below.
     */
    private int mCreatedHolder = 0;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        mCreatedHolder++;
        LogUtils.d("Don","onCreateViewHolder  num:"+mCreatedHolder);
        // viewType is a config index (see getItemViewType), so the entry's type string picks the
        // holder; an unrecognised type gets an empty placeholder view.
        switch (adConfigsBeans.get(viewType).type) {
            case "REAL_TIME":
                holder = new WeatherHeaderHolder(inflater.inflate(R.layout.weather_header_holder_layout, parent, false), fragmentManager);
                LogUtils.d("Don","onCreateViewHolder  WeatherHeaderHolder:");
                break;
            case "WEATHER_24_HOUR":
                holder = new Weather24HourHolder(inflater.inflate(R.layout.weather_24hour_holder_layout, parent, false));
                LogUtils.d("Don","onCreateViewHolder  Weather24HourHolder:");
                break;
            case "WEATHER_15_DAY":
                holder = new Weather15DayHolder(inflater.inflate(R.layout.weather_15day_holder_layout, parent, false));
                LogUtils.d("Don","onCreateViewHolder  Weather15DayHolder:");
                break;
            case "LIFE_INDEX":
                holder = new WeatherLivingHolder(inflater.inflate(R.layout.weather_living_holder_layout, parent, false),"40012",null);
                LogUtils.d("Don","onCreateViewHolder  WeatherLivingHolder:");
                break;
            case "AD":
                holder = HomeInsertADHolder.newHomeInsertADHolder(parent);
                break;
            case "WEATHER_VIDEO":
                holder = WeatherVideoHolder.newWeatherVideoHolder(parent);
                LogUtils.d("Don","onCreateViewHolder  WeatherVideoHolder:");
                break;
            case "RED_PACKET_ITEM":
                holder = RedPacketHolder.Companion.newRedPacketHolder(parent);
                LogUtils.d("Don","onCreateViewHolder  RedPacketHolder:");
                break;
            case "MURPHY_NEWS":
                holder = new MurphyNewsHolder(inflater.inflate(R.layout.murphy_news_holder_layout, parent, false), fragmentManager);
                break;
            default:
                holder = new CommonEmptyHolder(new View(parent.getContext()));
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Stores the fragment manager and city fields even when weatherData is null, but then returns
     * without rebuilding rows or refreshing, so the previous rows stay. A null weatherAdConfigs
     * leaves mTypeList empty and adConfigsBeans unchanged.
     */
    public void setData(FragmentManager fragmentManager,GeneralWeatherBean weatherData, String mCityName, String mCityCode) {

        this.fragmentManager = fragmentManager;
        this.mCityName = mCityName;
        this.mCityCode = mCityCode;
        if (weatherData == null) {
            return ;
        }
        this.mWeatherData = weatherData;
        mTypeList.clear();

        List<WeatherAdConfigsBean> weatherAdConfigs = this.mWeatherData.weatherAdConfigs;
        if (weatherAdConfigs != null) {
            adConfigsBeans = weatherAdConfigs;
            for (int i = 0; i < adConfigsBeans.size(); i++) {
                if (adConfigsBeans.get(i).type.equals("AD") || adConfigsBeans.get(i).type.equals("MURPHY_NEWS")) {
                    // The auditing flag is read on each setData, so AD and news rows appear or
                    // vanish only on the next data refresh.
                    if(!AppConfigStore.getAuditing(AppContextHolder.get().getContext())){
                        mTypeList.add(i);
                    }
                } else {
                    mTypeList.add(i);
                }
            }
        }

        // A full refresh is used because row count and view types can all change at once.
        notifyDataSetChanged();
    }

    /**
     * Red-packet rows read mRedPacketRefreshBean when they bind, so the full refresh pushes the
     * new value into them.
     */
    public void setRedPacketData(RedPacketRefreshBean redPacketData) {
        mRedPacketRefreshBean = redPacketData;
        notifyDataSetChanged();
    }
}
