/*
 * Shows a list of city names in the item_cityname layout and reports taps on them to a
 * CityHotClickListener. The row at position 0 always shows the location icon and a highlighted
 * stroke background. Any city whose selected flag is set is also highlighted, and tapping it shows
 * a toast instead of calling the listener. setData swaps in a new list and rebinds every row, and
 * each row's click handler holds the position it was bound at.
 */
package com.obraren.main.weather.citymanager.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.utils.AppUtils2;
import com.obraren.main.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityInfo;

public class CityHotAdapter extends RecyclerView.Adapter<CityHotAdapter.CityHotViewHolder> {

    /**
     * setData assigns the caller's list directly, with no copy, so later changes the caller makes
     * to that list show up on the next rebind.
     */
    private List<CityInfo> mCityList = new ArrayList<>();
    private Boolean isLocation = false;
    /**
     * May be null; taps on unselected rows are then ignored, apart from the analytics tracking
     * call.
     */
    private CityHotClickListener mListener;

    public interface CityHotClickListener{
        void onClick(int position, String name);
    }

    public void setClickHotListener(CityHotClickListener listener) {
        this.mListener = listener;

    }
    @NonNull
    @Override
    public CityHotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cityname, parent, false);
        return new CityHotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CityHotViewHolder holder, int position) {
        // Views are recycled, so each branch must set the icon and background explicitly. Without
        // the else branch, a view that was first used for row 0 would keep its location icon and
        // highlight when reused for row 5.
        CityInfo cityInfo = mCityList.get(position);
        holder.tv_cityName.setText(cityInfo.getName__cn());
        if (position == 0) {
            holder.locationIcon.setVisibility(View.VISIBLE);
            holder.rootLayout.setBackgroundResource(R.drawable.corner_18_stroke_141ea2ff);
        } else {
            holder.locationIcon.setVisibility(holder.defaultLocationVisibility);
            holder.rootLayout.setBackground(holder.defaultBackground);
        }

        // This runs after the position branch so that a selected city keeps the highlight even
        // though the else branch above has just restored the default background.
        if (cityInfo.isSeleted()) {
            holder.rootLayout.setBackgroundResource(R.drawable.corner_18_stroke_141ea2ff);
        }
        // The anonymous listener captures position and cityInfo at bind time. It stays correct
        // because setData rebinds every row with notifyDataSetChanged.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A city that is already selected is not passed on to the listener; the user gets
                // a short toast saying the city already exists.
                if (cityInfo.isSeleted()) {
                    ToastUtils.showSingleToast(AppUtils2.getApplicationContext(),"当前城市已存在");
                } else {
                    if (mListener != null) {
                       mListener.onClick(position,cityInfo.getName__cn());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mCityList.size();
    }


    /**
     * Passing null here would make getItemCount throw on the next layout, because mCityList is
     * dereferenced without a check.
     */
    public void setData(List<CityInfo> datas) {
        this.mCityList = datas;
        notifyDataSetChanged();
    }

    /**
     * Captures the layout's initial background and location-icon visibility when the holder is
     * created, before any binding changes them. onBindViewHolder uses these as the reset values
     * for rows other than 0.
     */
    class CityHotViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_cityName;
        private ImageView locationIcon;
        private LinearLayout rootLayout;
        private Drawable defaultBackground;
        private int defaultLocationVisibility;

        public CityHotViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_cityName = itemView.findViewById(R.id.tv_cityName);
            locationIcon = itemView.findViewById(R.id.iv_location);
            rootLayout = itemView.findViewById(R.id.item_root);
            // Read once, straight after inflation, so it holds the drawable from the XML layout
            // rather than a highlight applied by an earlier bind.
            defaultBackground = rootLayout.getBackground();
            defaultLocationVisibility = locationIcon.getVisibility();
        }
    }
}
