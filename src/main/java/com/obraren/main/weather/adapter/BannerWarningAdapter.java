/*
 * Feeds a Banner carousel with weather-warning cards. Each card's background, icon and label come
 * from the warning code through WeatherViewUtils. Tapping any card opens a CityWarningFragment
 * dialog built from the whole warning list. Clicks need setData to have been called: the
 * constructor's list reaches only the banner base, while warningList, which the dialog uses, is
 * assigned only in setData.
 */
package com.obraren.main.weather.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.main.utils.WeatherViewUtils;
import com.obraren.main.weather.model.bean.EarlyWarningBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BannerWarningAdapter extends BannerAdapter<EarlyWarningBean, BannerWarningAdapter.WarningViewHolder> {
    private List<EarlyWarningBean> warningList;
    private FragmentManager fragmentManager;

    public BannerWarningAdapter(List<EarlyWarningBean> mDatas, FragmentManager childFragmentManager) {
        super(mDatas);
        fragmentManager = childFragmentManager;
    }


    /**
     * Does nothing when no list has been set or no FragmentManager was given. Otherwise the
     * ARouter route must yield a DialogFragment, which is shown with an empty tag. The raw cast
     * requires warningList to be an ArrayList.
     */
    private void jumptoCityWarningPage() {
        if (warningList == null) return;
        if (fragmentManager == null) return;
        Fragment fragment = (Fragment) ARouter
                .getInstance()
                .build("/city/CityWarningFragment")
                .withSerializable("city_weather_waring_list", (ArrayList) warningList)
                .navigation();
        ((DialogFragment) fragment).show(fragmentManager, "");

        // Logs the warning-click event after the dialog is shown.
        WeatherSensorUtils.weatherStateJxTrack("预警点击");


    }


    //更新数据
    public void setData(List<EarlyWarningBean> list) {
        // The list is kept both here for the click dialog and in the banner base, which drives the
        // cards; the two stay the same list only when updates go through this method.
        this.warningList = list;
        this.setDatas(list);
    }

    @Override
    public void onBindView(WarningViewHolder holder, EarlyWarningBean data, int position, int size) {


        // The warning level taken from the code selects the background, and the warning type taken
        // from the code selects the icon.
        int weatherWarningBackResIdByType2 = WeatherViewUtils.getWeatherWarningBackResIdByType2(WeatherViewUtils.getWarningLevelType(data.code));
        int weatherWarningIconResIdByType = WeatherViewUtils.getWeatherWarningIconResIdByType(WeatherViewUtils.getWeatherWarningType(data.code));
        holder.backgroundLayout.setBackgroundResource(weatherWarningBackResIdByType2);
        holder.warningIcon.setImageResource(weatherWarningIconResIdByType);
        // A type label longer than three characters is shown as is. A shorter one gets the "预警"
        // suffix appended, so a two-character type becomes that label plus the suffix.
        if (WeatherViewUtils.getWeatherWarningType(data.code).length() > 3) {
            holder.warningText.setText(WeatherViewUtils.getWeatherWarningType(data.code));
        } else {
            holder.warningText.setText(WeatherViewUtils.getWeatherWarningType(data.code) + "预警");
        }

        holder.backgroundLayout.setVisibility(View.VISIBLE);
        // The click ignores which card was tapped and always opens the dialog for the full list.
        holder.backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                jumptoCityWarningPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public WarningViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_warning_banner, parent, false);
        return new WarningViewHolder(view);
    }

    class WarningViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout backgroundLayout;
        private TextView warningText;
        private ImageView warningIcon;

        public WarningViewHolder(@NonNull View itemView) {
            super(itemView);
            backgroundLayout = itemView.findViewById(R.id.ll_background_warning);
            warningText = itemView.findViewById(R.id.tv_weatherWarning);
            warningIcon = itemView.findViewById(R.id.iv_weather_warning);
        }
    }
}
