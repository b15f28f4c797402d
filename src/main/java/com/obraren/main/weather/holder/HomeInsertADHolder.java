/*
 * Home feed ad row: it inflates the insert-ad layout and hands its ad_container to the base class,
 * which does all the loading.
 */
package com.obraren.main.weather.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obraren.main.R;

/**
 * 主页 - 信息流广告
 */

public class HomeInsertADHolder extends BaseInsertADHolder {

    public HomeInsertADHolder(View itemView) {
        super(itemView);
    }

    public static HomeInsertADHolder newHomeInsertADHolder(ViewGroup parent) {
        return new HomeInsertADHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_holder_insert_ad, parent, false));
    }

    @Override
    protected void initView() {
        adContainer = (ViewGroup) itemView.findViewById(R.id.ad_container);
        // initView runs from the base constructor while layoutParams is still null, so the row
        // always starts full-width and zero height until show() restores it.
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        itemView.setLayoutParams(layoutParams);
    }
}
