package com.obraren.main.calendar;

import android.view.View;

/**
 * Reports the chosen index of each of three option columns and the view that fired.
 */
public interface OnOptionsSelectListener {
    /**
     * 返回点击的条目坐标
     *
     * @param options1 选项一
     * @param option2  选项二
     * @param options3 选项三
     * @param v        View
     */
    void onOptionsSelect(int options1, int option2, int options3, View v);
}
