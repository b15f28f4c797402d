/*
 * Shows city search results, one row per CityInfo, in the item_search_city_prov layout. Each row's
 * label is name, district and province joined by hyphens. A tap reports the row position and the
 * province, not the city name, to the CitySearchClickListener. setData replaces the results and
 * rebinds every row.
 */
package com.obraren.main.weather.citymanager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.main.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityInfo;

public class CitySearchAdapter extends RecyclerView.Adapter<CitySearchAdapter.CitySearchViewHolder> {

    /**
     * Replaced by reference in setData. Rows are looked up by index on every bind, so the list
     * must not be null.
     */
    private List<CityInfo> mCityList = new ArrayList<>();
    private CitySearchViewHolder innerHolder;
    private CitySearchClickListener mListener;

    public interface  CitySearchClickListener{
        void onClick(int position, String name);
    }

    public void setSearchClickListener(CitySearchClickListener listener) {
        this.mListener = listener;

    }
    @NonNull
    @Override
    public CitySearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_city_prov, parent, false);
        return new CitySearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CitySearchViewHolder holder, final int position) {
        CityInfo cityInfo = mCityList.get(position);
        // Uses plain string concatenation, so a null field shows up as the text "null". For
        // example, name A, district null and province C display as A-null-C.
        holder.nameText.setText(cityInfo.getName__cn()+"-"+cityInfo.getDistrict_cn()+"-"+cityInfo.getProvince());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
              if (mListener != null) {
                  // Passes getProvince() as the name even though the label shows all three parts,
                  // so a listener that needs the city itself has to look it up by position.
                  mListener.onClick(position, cityInfo.getProvince());
              }
              SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCityList.size();
    }

    public void setData(List<CityInfo> datas) {
        this.mCityList = datas;
        notifyDataSetChanged();
    }

  /**
   * Holds a single label view, found once when the row is inflated.
   */
  class  CitySearchViewHolder extends RecyclerView.ViewHolder {
      private TextView nameText;

        public CitySearchViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_cityName);

        }
    }
}
