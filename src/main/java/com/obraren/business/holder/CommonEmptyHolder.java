package com.obraren.business.holder;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A row that shows nothing, for view types a list does not know.
 */
public class CommonEmptyHolder extends BaseViewHolder {

    public CommonEmptyHolder(@NonNull View itemView) {
        super(itemView);
    }
}
