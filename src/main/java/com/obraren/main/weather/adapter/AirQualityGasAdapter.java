/*
 * Shows the gas readings of a RealTimeBean as cells laid out in rows of three, the layout
 * updateDividers assumes. Each cell shows a name, a symbol, a value and an indicator colored from
 * that value. Dividers are worked out per cell from the item count and the cell's position.
 * setData swaps the list and caches its size, and that size drives both getItemCount and the
 * divider logic.
 */
package com.obraren.main.weather.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.main.R;
import com.obraren.main.utils.WeatherViewUtils;
import com.obraren.main.weather.model.bean.RealTimeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 空气质量 气体信息页面adapter
 */
public class AirQualityGasAdapter extends RecyclerView.Adapter<AirQualityGasAdapter.GasViewHolder> {

    private List<RealTimeBean.GasBean> mDataList = new ArrayList<>();
    private int mItemNum = 0;

    @Override
    public int getItemCount() {
        return mItemNum;
    }

    public void setData(List<RealTimeBean.GasBean> dataList){
        // A null list is ignored and the previous cells remain.
        if (dataList == null) return;
        mDataList = dataList;
        mItemNum = dataList.size();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull GasViewHolder holder, int position) {
        holder.bindGas(mDataList.get(position));
        // Runs on every bind because recycled holders carry the divider visibility and margins of
        // their previous position.
        holder.updateDividers(mItemNum, position);
    }

    @NonNull
    @Override
    public GasViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new GasViewHolder(inflater.inflate(R.layout.air_quality_gas_item_layout, parent, false));
    }

    static class GasViewHolder extends RecyclerView.ViewHolder {
        private TextView infoView;
        private TextView titleView;
        private TextView gasNumView;
        private View gasQualityView;
        private View rightLineView;
        private View bottomLineView;

        GasViewHolder(View itemView) {
            super(itemView);
            initView();
            initListener();
        }

        private void initView() {
            infoView = itemView.findViewById(R.id.tv_info);
            titleView = itemView.findViewById(R.id.tv_title);
            gasNumView = itemView.findViewById(R.id.tv_gas_num);
            gasQualityView = itemView.findViewById(R.id.view_gas_quality);
            rightLineView = itemView.findViewById(R.id.view_right_line);
            bottomLineView = itemView.findViewById(R.id.view_bottom_line);
        }

        private void initListener() {

        }

        void bindGas(RealTimeBean.GasBean data){
            infoView.setText(data.name);
            titleView.setText(data.symbol);
            gasNumView.setText("" + data.value);
            WeatherViewUtils.setAirQualityViewBgByValue(gasQualityView, data.value, false);
        }

        /**
         * divider is the number of cells in the last row. Cells before that row get a bottom line,
         * and a grid of fewer than three cells gets none. For example, with size 7: mod 1, divider
         * 1, so positions 0 to 5 show the line and position 6 does not. With size 6: mod 0,
         * divider 3, so positions 0 to 2 show it and 3 to 5 do not.
         */
        void updateDividers(int size, int position){
            if (size >= 3){
                int mod = size % 3;
                int divider = mod == 0 ? 3 : mod;
                if (position < size - divider){
                    bottomLineView.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)bottomLineView.getLayoutParams();
                    // The bottom line is inset by 18dp on the first column and by 14dp on the
                    // third column, and runs to the cell edges elsewhere.
                    params.leftMargin = position % 3 == 0 ? itemView.getResources().getDimensionPixelSize(R.dimen.cpt_18dp) : 0;
                    params.rightMargin = (position + 1) % 3 == 0 ? itemView.getResources().getDimensionPixelSize(R.dimen.cpt_14dp) : 0;
                }else {
                    bottomLineView.setVisibility(View.GONE);
                }
            }else {
                bottomLineView.setVisibility(View.GONE);
            }
            // The right-hand divider is hidden on every third cell (positions 2, 5, 8…), the right
            // edge of each row.
            rightLineView.setVisibility((position + 1) % 3 == 0 ? View.GONE : View.VISIBLE);
        }
    }

}
