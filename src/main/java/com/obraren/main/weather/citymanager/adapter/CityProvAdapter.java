/*
 * Shows a list of places in the item_cityname layout, where each CityInfo may carry a name, a
 * district or only a province. Both the label and the value passed to the click listener use the
 * first non-null of name, district and province. Rows whose selected flag is set get a stroke
 * background, and all other rows have the layout's original background put back. setData replaces
 * the list and rebinds everything, which keeps the bind-time positions held by click handlers up
 * to date.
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
import com.obraren.main.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityInfo;

public class CityProvAdapter extends RecyclerView.Adapter<CityProvAdapter.CityProvViewHolder> {

    /**
     * setData assigns the caller's list without copying it, and a null list would make
     * getItemCount throw.
     */
    private List<CityInfo> mCityList = new ArrayList<>();
    private Boolean isLocation = false;
    /**
     * Registered through setClickHotListener. While it is null, taps are only tracked for
     * analytics.
     */
    private CityProvClickListener mListener;

    public interface CityProvClickListener{
        void onClick(int position, String name);
    }

    public void setClickHotListener(CityProvClickListener listener) {
        this.mListener = listener;

    }
    @NonNull
    @Override
    public CityProvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cityname, parent, false);
        return new CityProvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CityProvViewHolder holder,  final int position) {
        // Both background branches set a value, so a recycled view that was highlighted for a
        // selected city is reset when reused for an unselected one.
        final CityInfo cityInfo = mCityList.get(position);

        if (cityInfo.isSeleted()) {
            holder.rootLayout.setBackgroundResource(R.drawable.corner_18_stroke_141ea2ff);
        } else {
            holder.rootLayout.setBackground(holder.defaultBackground);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // The value sent matches the label shown: for example, a record with no name but
                // the district set sends the district. If all three are null, the listener is not
                // called.
                if (mListener != null) {
                    if (cityInfo.getName__cn() != null) {
                        mListener.onClick(position,cityInfo.getName__cn());
                    } else if (cityInfo.getDistrict_cn() != null) {
                        mListener.onClick(position,cityInfo.getDistrict_cn());
                    } else if (cityInfo.getProvince() !=null) {
                        mListener.onClick(position,cityInfo.getProvince());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // If name, district and province are all null, the text is left as it is, so a recycled
        // view keeps whatever label it showed before.
        if (cityInfo.getName__cn() != null) {
            holder.tv_cityName.setText(cityInfo.getName__cn());
        } else if (cityInfo.getDistrict_cn() !=null) {
            holder.tv_cityName.setText(cityInfo.getDistrict_cn());
        } else if (cityInfo.getProvince() !=null) {
            holder.tv_cityName.setText(cityInfo.getProvince());
        }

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
   * defaultBackground is captured right after inflation, before any bind, so it is the layout's
   * own background and onBindViewHolder can restore it for unselected rows.
   */
  class  CityProvViewHolder extends RecyclerView.ViewHolder {
       public TextView tv_cityName;
       private ImageView locationIcon;
       private LinearLayout rootLayout;
       private Drawable defaultBackground;

        public CityProvViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_cityName = itemView.findViewById(R.id.tv_cityName);
            locationIcon = itemView.findViewById(R.id.iv_location);
            rootLayout = itemView.findViewById(R.id.item_root);
            defaultBackground = rootLayout.getBackground();
        }
    }
}
