/*
 * Lists time-luck strings in a RecyclerView and colors red the one equal to the current hour's
 * GanZhi plus TianShen luck, computed from LunarDate at bind time. The other rows keep the text
 * colors captured from the inflated layout when their holder was created. setData swaps the list
 * and redraws every row.
 */
package com.obraren.main.calendar;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.obraren.company.base.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.LunarDate;

public class TimeLuckAdapter extends RecyclerView.Adapter<TimeLuckAdapter.TimeViewHolder> {
    private List<String> mtimeLuckList = new ArrayList<>();

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        if (mtimeLuckList != null && mtimeLuckList.size() > 0) {
            return mtimeLuckList.size();
        } else {
            return 0;
        }
    }

    public void setData(List<String> mtimeLuckList) {
        // The caller's list is stored as given, so later changes to it show up on the next rebind.
        this.mtimeLuckList = mtimeLuckList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TimeViewHolder holder, int position) {
        String timeLuck = mtimeLuckList.get(position);
        holder.timeText.setText(timeLuck);
        // The current time is read on every bind, so the highlight moves only when rows rebind.
        LunarDate fromDate = LunarDate.fromDate(new Date(System.currentTimeMillis()));
        String timeInfo = fromDate.getTimeInGanZhi()+fromDate.getTimeTianShenLuck();
        if(timeInfo.equals(timeLuck)) {
            holder.timeText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.red_tone_color));
        } else {
            holder.timeText.setTextColor(holder.defaultTextColors);
        }
    }

    @NonNull
    @Override
    public TimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.obraren.main.R.layout.item_time_luck, parent, false);
        return new TimeViewHolder(view);
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {
        private  TextView timeText;
        /**
         * Captured once per holder so a recycled row that was red returns to its layout colors.
         */
        private final ColorStateList defaultTextColors;
        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(com.obraren.main.R.id.tv_timeluck);
            defaultTextColors = timeText.getTextColors();
        }
    }
}
