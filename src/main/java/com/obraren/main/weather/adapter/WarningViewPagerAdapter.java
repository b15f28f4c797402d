/*
 * Feeds a ViewPager one page per weather warning from the list given to setData. instantiateItem
 * inflates a page, fills it from the warning's code via WeatherViewUtils, adds it to the container
 * and returns the page view itself as its key. That key is the title, publish time, description,
 * icon, background and level color. isViewFromObject matches the key by identity and destroyItem
 * removes it. Because getItemPosition answers POSITION_NONE, each setData call rebuilds every live
 * page.
 */
package com.obraren.main.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.LogUtils;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherViewUtils;
import com.obraren.main.weather.model.bean.EarlyWarningBean;
import com.obraren.main.weather.view.WarningColorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 预警 ViewPager adapter
 */
public class WarningViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Starts as an empty list so getCount returns 0 before setData is called.
     */
    private List<EarlyWarningBean> datas = new ArrayList<>();

    public WarningViewPagerAdapter(Context context ){
        mContext = context;
    }


    /**
     * Formats in the device's default time zone with a year-month-day hour:minute:second pattern;
     * a new formatter is built on each call.
     */
    private String getTime(Date date) {
        LogUtils.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);

    }
    @Override
    public void destroyItem(@NonNull ViewGroup view, int position, @NonNull Object object) {
        view.removeView((View) object);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes pages that already exist be rebuilt after setData.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // attachToRoot is false because the page is added to the container explicitly below,
        // pairing with the removeView in destroyItem.
        View view = inflater.inflate(R.layout.warning_page_item, container, false);
        TextView tvWarningTitle = view.findViewById(R.id.tv_weather_warning);
        TextView tvWarningTime = view.findViewById(R.id.tv_warning_time);
        TextView tvWarningDesc = view.findViewById(R.id.tv_warning_dec);
        ImageView imageView = view.findViewById(R.id.iv_weather_warning);
        WarningColorView warningColorView = view.findViewById(R.id.warningview);
        EarlyWarningBean bean = datas.get(position);
        tvWarningTitle.setText(WeatherViewUtils.getWeatherWarningType(bean.code) + WeatherViewUtils.getWarningLevelType(bean.code) + "预警");
        // The value is scaled by 1000 into milliseconds for Date; the long literal makes the
        // arithmetic long, so a value near 1,700,000,000 becomes 1,700,000,000,000 without
        // wrapping.
        long millis = bean.pubtimestamp * 1000L;
        tvWarningTime.setText(getTime(new Date(millis)) + "发布");
        tvWarningDesc.setText(bean.description);
        // The background is chosen by the warning level and the icon by the warning type, both
        // derived from the same code.
        int warningBackgroundResIdByType = WeatherViewUtils.getWeatherWarningBackResIdByType(WeatherViewUtils.getWarningLevelType(bean.code));
        int warningIconResIdByType = WeatherViewUtils.getWeatherWarningIconResIdByType(WeatherViewUtils.getWeatherWarningType(bean.code));
        imageView.setBackground(ContextCompat.getDrawable(container.getContext(), warningBackgroundResIdByType));
        imageView.setImageDrawable(ContextCompat.getDrawable(container.getContext(), warningIconResIdByType));
        warningColorView.setLevel(WeatherViewUtils.getWarningLevelType(bean.code));
        container.addView(view);
        return view;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so changes made to that list appear on
     * the next page rebuild.
     */
    public void setData(List<EarlyWarningBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
