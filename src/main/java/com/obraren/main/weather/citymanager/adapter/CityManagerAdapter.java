/*
 * Shows the user's saved cities in two modes, switched by setGroup1Visibility. In normal mode each
 * row shows the temperature range and a weather icon, and taps go to CityItemClickListener. In
 * edit mode those are hidden and delete and set-remind controls appear instead. Row 0 is the
 * location city: it gets an address line, an area line and the location icon. Deleting goes
 * through CityController, then posts CityChangedEvent and removes the row locally. Set-remind
 * marks only the tapped city as reminded and clears the flag on all the others.
 */
package com.obraren.main.weather.citymanager.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherViewUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityChangedEvent;
import unnamed.CityController;
import unnamed.CityInfo;

public class CityManagerAdapter extends RecyclerView.Adapter<CityManagerAdapter.CityManagerViewHolder> {

    /**
     * Shared by binding, deletion and set-remind. setData replaces it by reference, and the delete
     * path removes items from it directly, so the list passed in must be modifiable.
     */
    private List<CityInfo> mCityList = new ArrayList<>();
    /**
     * true means normal mode (weather shown, row taps forwarded) and false means edit mode. It
     * only changes through setGroup1Visibility.
     */
    private Boolean isShowNormal = true;
    /**
     * Becomes true the first time any set-remind button is tapped. Nothing in this class sets it
     * back to false; callers read it through getIsClickSetRemind.
     */
    private Boolean isClickSetRemind = false;
    private CityItemClickListener mListener;
    private AddRemindClickListener addRemindClickListener;
    private CityManagerViewHolder innerHolder;

    public interface CityItemClickListener{
        void onClick(int position);
    }

    public interface AddRemindClickListener{
        void onClick(int position);
    }

    public void addRemindClick(AddRemindClickListener listener) {
        this.addRemindClickListener = listener;
    }

    public Boolean getIsClickSetRemind() {
        return isClickSetRemind;
    }

    /**
     * Returns null rather than an empty list when there are no cities, so callers must null-check
     * the result before iterating.
     */
    public List<CityInfo> getData() {

        if (mCityList.size() > 0) {
            return mCityList;
        } else {
            return null;
        }

    }

    public void setItemClick(CityItemClickListener listener){
        this.mListener = listener;

    }

    @NonNull
    @Override
    public CityManagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_citys_manager, parent, false);
        return new CityManagerViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final CityManagerViewHolder holder, final int position) {
        if (innerHolder == null) {
            innerHolder = holder;
        }
        final CityInfo cityInfo = mCityList.get(position);
        // For the location row, a stored road address for the city name, if there is one, takes
        // the main line and the city name moves to the area line. For example, a stored road for a
        // city gives road / city. With no stored road the result is city / district.
        if (position == 0) {
            String address = AppConfigStore.getCityRoad(AppContextHolder.get().getContext(), cityInfo.getName__cn());
            if (!TextUtils.isEmpty(address)) {
                holder.tv_address.setText(address);
                holder.areaText.setText(cityInfo.getName__cn());
            } else {
                holder.tv_address.setText(cityInfo.getName__cn());
                holder.areaText.setText(cityInfo.getDistrict_cn());
            }
            holder.areaText.setVisibility(View.VISIBLE);
            holder.locationIcon.setVisibility(View.VISIBLE);
        } else {
            // Other rows never show the area, remind label or location icon. They are hidden here
            // because a recycled row-0 view would otherwise keep them.
            holder.tv_address.setText(cityInfo.getName__cn());
            holder.areaText.setVisibility(View.GONE);
            holder.remindText.setVisibility(View.GONE);
            holder.locationIcon.setVisibility(View.GONE);
        }

        if (isShowNormal) {
            holder.temperatureText.setVisibility(View.VISIBLE);
            holder.weatherIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.setRemindText.setVisibility(View.GONE);
            holder.selectIcon.setVisibility(View.GONE);
        } else {

            // In edit mode the delete and select icons on row 0 are INVISIBLE rather than GONE.
            // They still take up space, but the location city shows no delete control, while every
            // other row gets delete, select and set-remind.
            if (position == 0) {
                holder.remindText.setVisibility(View.VISIBLE);
                holder.temperatureText.setVisibility(View.GONE);
                holder.weatherIcon.setVisibility(View.GONE);
                holder.remindText.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.INVISIBLE);
                holder.selectIcon.setVisibility(View.INVISIBLE);
                holder.setRemindText.setVisibility(View.VISIBLE);
            } else {
                holder.remindText.setVisibility(View.GONE);
                holder.temperatureText.setVisibility(View.GONE);
                holder.weatherIcon.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.setRemindText.setVisibility(View.VISIBLE);
                holder.selectIcon.setVisibility(View.VISIBLE);
            }
        }

        // This runs after the mode branch. Missing data hides the weather views even in normal
        // mode, and in edit mode the else branch does not make them visible again. With values 12
        // and 20 the text becomes "12℃ / 20℃", with the getMixTemperature value first.
        if (cityInfo.getMixTemperature() == null
                || cityInfo.getMaxTemperature() == null
                || cityInfo.getWeather() == null) {
            holder.temperatureText.setVisibility(View.GONE);
            holder.weatherIcon.setVisibility(View.GONE);
        } else {
            holder.temperatureText.setText(String.format("%s℃ / %s℃",cityInfo.getMixTemperature(),cityInfo.getMaxTemperature()));
            // The weather value is mapped to a drawable resource id, which Glide then loads into
            // the row's ImageView using the application context held by AppContextHolder.
            int weatherIcon = WeatherViewUtils.getWeatherIconResIdByType(cityInfo.getWeather());
            Glide.with(AppContextHolder.get().getContext())
                    .load(weatherIcon)
                    .into(holder.weatherIcon);
        }

        // Row taps are forwarded only in normal mode, so in edit mode tapping a row does nothing
        // except the analytics call.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mListener != null) {
                    if (isShowNormal) {
                        mListener.onClick(position);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Deletion is confirmed by CityController's callback, and only onSuccess changes anything.
        // On failure the list and the UI stay as they were.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //删除城市
                CityController.getInstance(AppContextHolder.get().getContext()).deleteCityDta(cityInfo.getName__cn(), new CityController.CityInfoCallback() {
                    @Override
                    public void onSuccess(CityInfo info) {
                        //通知RecyclerView 更新Adapter
                        EventBus.getDefault().post(new CityChangedEvent());
                        // Removes by the position captured at bind time. This lines up with the
                        // list because notifyDataSetChanged below rebinds every row, giving each
                        // delete listener its new index.
                        mCityList.remove(position);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String msg) {
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        holder.setRemindText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The loop below sets remind to true only at the tapped index and false everywhere
                // else, so at most one city is reminded. The AddRemindClickListener is called
                // once, with that index.
                isClickSetRemind = true;
                for (int i = 0; i < mCityList.size(); i++) {

                    if (i == position) {
                        mCityList.get(i).setRemind(true);
                        if (addRemindClickListener != null) {
                            addRemindClickListener.onClick(i);
                        }
                    } else {
                        mCityList.get(i).setRemind(false);
                    }
                    notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // This runs last and overrides earlier remindText visibility. For example, a reminded city
        // at row 3 in normal mode, hidden by the position branch, shows its remind label here.
        // setClickable(false) has to come after setOnClickListener, because setting a listener
        // makes the view clickable again.
        if (cityInfo.isRemind()) {
            holder.setRemindText.setClickable(false);
            if (isShowNormal) {
                holder.remindText.setVisibility(View.VISIBLE);
            }
            holder.setRemindText.setText(R.string.text_has_setremind_tip);
            holder.setRemindText.setBackgroundResource(R.drawable.corner_16_gradient_ffbdbdbd_ffcccccc);
        } else {
            holder.setRemindText.setClickable(true);
            holder.remindText.setVisibility(View.GONE);
            holder.setRemindText.setText(R.string.text_setremind_tip);
            holder.setRemindText.setBackgroundResource(R.drawable.corner_16_gradient_ff218aff_ff17b8ff);
        }

    }

    @Override
    public int getItemCount() {
        return mCityList.size();
    }


    /**
     * Switching mode changes the visibility of most row views, so every row is rebound.
     */
    public void setGroup1Visibility(boolean showNormal) {
        this.isShowNormal = showNormal;
        notifyDataSetChanged();
    }



    public void setData(List<CityInfo> datas){
        this.mCityList = datas;
        notifyDataSetChanged();
    }


  /**
   * Holds the views that onBindViewHolder toggles between normal and edit mode. They are looked up
   * once per inflated item_citys_manager view.
   */
  class  CityManagerViewHolder extends RecyclerView.ViewHolder {
       public TextView tv_address;
       private TextView areaText;
       private TextView remindText;
       private TextView setRemindText;
       private ImageView locationIcon;
       private ImageView weatherIcon;
       private TextView temperatureText;
       private ImageView deleteIcon;
       private ImageView selectIcon;

        public CityManagerViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_address = itemView.findViewById(R.id.tv_address);
            areaText = itemView.findViewById(R.id.tv_area);
            remindText = itemView.findViewById(R.id.tv_remind);
            setRemindText = itemView.findViewById(R.id.tv_setremind);
            locationIcon = itemView.findViewById(R.id.iv_location);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
            selectIcon = itemView.findViewById(R.id.iv_select);
            temperatureText = itemView.findViewById(R.id.tv_temperature);
            weatherIcon = itemView.findViewById(R.id.iv_weather);
        }
    }
}
