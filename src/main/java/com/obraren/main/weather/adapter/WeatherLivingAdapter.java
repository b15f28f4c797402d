/*
 * Lists life indices in a RecyclerView, one item per LifeIndicesBean, showing an icon, title and
 * value, with separators placed by treating each run of four positions as one row. Items whose
 * lifeType is -1 load their icon from a URL. On tap they open their link through RouterNavigator,
 * after the entrance and activity ids given to the constructor are inserted into it. Other items
 * use a local icon chosen by type and level and open a LifeIndexDialog on the current activity.
 * Each tap also records an analytics event whose name depends on whether the top activity is
 * Weather15DayActivity.
 */
package com.obraren.main.weather.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.sceneadsdk.statistics.AdPathUrlUtils;
import com.obraren.business.utils.ActivityStackManager;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.business.utils.RouterNavigator;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.main.utils.WeatherViewUtils;
import com.obraren.main.weather.Weather15DayActivity;
import com.obraren.main.weather.model.bean.LifeIndicesBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LifeIndexDialog;

public class WeatherLivingAdapter extends RecyclerView.Adapter<WeatherLivingAdapter.WeatherLivingViewHolder> {
    // 数据集
    private List<LifeIndicesBean> mDataList = new ArrayList<>();

    private int mItemNum;

    /**
     * Entrance and activity ids are wrapped in a SceneAdPath on each tap and inserted into link
     * URLs.
     */
    private String mActivityEntrance;
    private String mActivityId;
    /**
     * Set on each tap to the tapped item, then read within the same handler.
     */
    private LifeIndicesBean bean;

    public WeatherLivingAdapter( String activityEntrance,  String activityId) {
        this.mActivityEntrance = activityEntrance;
        this.mActivityId = activityId;
    }

    /**
     * 获取Item的数量
     */
    @Override
    public int getItemCount() {
        return mItemNum;
    }


    /**
     * 设置数据
     *
     * @param dataList 数据集
     */
    public void setData(List<LifeIndicesBean> dataList) {
        // A null list keeps the current items and count, with no refresh.
        if (dataList == null) {
            return;
        }

        mDataList = dataList;
        mItemNum = mDataList.size();

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull WeatherLivingViewHolder holder, final int position) {
        holder.bindData(mDataList.get(position));
        holder.updateDividerLines(mItemNum, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Map<String, Object> param = new HashMap<>();
                // The tracked parameter is the item's index title, the same text bindData shows.
                param.put("life_button_name", mDataList.get(position).index);
                // Two event names separate taps inside the 15-day screen from taps elsewhere.
                if (ActivityStackManager.getInstance().getCurrentActivity() instanceof Weather15DayActivity) {
                    WeatherSensorUtils.weatherStateJxTrackWithParams("生活指数天气二级页面点击", param);
                } else {
                    WeatherSensorUtils.weatherStateJxTrackWithParams("生活指数按钮点击", param);
                }
                SceneAdPath path = new SceneAdPath(mActivityEntrance, mActivityId);
                // lifeType -1 marks a linked item; it navigates only when link is non-null and
                // otherwise does nothing beyond tracking.
                if (mDataList.get(position).lifeType == -1) {
                    bean = mDataList.get(position);
                    if (bean.link != null) {
                        String value = bean.link;
                        //拼接自有url，进行路由
                        final String pathUrl = AdPathUrlUtils.insertAdPathToUrl(value, path);
                        LogUtils.i("jdoe", "clickItemView source url : " + value + ", pathUrl : " + pathUrl);
                        RouterNavigator.navigation(pathUrl, AppContextHolder.get().getContext());
                        Log.d("showDialog","show dialog  -1");
                    }
                } else {
                    //生活指数显示弹窗
                    bean = mDataList.get(position);
                    // The dialog is attached to whatever activity is on top of the stack, not to
                    // the item view's own context.
                    Activity currentActivity = ActivityStackManager.getInstance().getCurrentActivity();
                    new LifeIndexDialog(currentActivity, bean).show();
                    Log.d("showDialog","show dialog");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

    }

    @NonNull
    @Override
    public WeatherLivingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.weather_living_item_layout, parent, false);
        return new WeatherLivingViewHolder(view);
    }

    static class WeatherLivingViewHolder extends RecyclerView.ViewHolder {

        // 生活指数图标
        private ImageView iconView;
        // 生活指数内容
        private TextView infoView;
        // 生活指数标题
        private TextView titleView;
        // 右侧分割线
        private View rightLineView;
        // 底部分割线
        private View bottomLineView;
        private Bitmap bitmap;


        WeatherLivingViewHolder(View itemView) {
            super(itemView);

            initView();
            initListener();
        }

        private void initListener() {


        }

        private void initView() {
            iconView = itemView.findViewById(R.id.iv_icon);
            infoView = itemView.findViewById(R.id.tv_info);
            titleView = itemView.findViewById(R.id.tv_title);
            rightLineView = itemView.findViewById(R.id.view_right_line);
            bottomLineView = itemView.findViewById(R.id.view_bottom_line);

            WeatherViewUtils.setTemperatureTypeface(itemView.getContext(), infoView);
        }

        void bindData(final LifeIndicesBean bean) {
            int lifeType = bean.lifeType;
            if (lifeType == -1) {
                // Remote icons load through Glide with the application context; local icons are
                // chosen from type and level.
                Glide.with(AppContextHolder.get().getContext()).load(bean.url).into(iconView);
            } else {
                WeatherViewUtils.setWeatherLiveingImageResourceByType(iconView, lifeType, bean.level);
            }
            infoView.setText(bean.value);
            titleView.setText(bean.index);
        }

        /**
         * Treats positions as rows of four: bottom lines appear on every row except the last, with
         * insets on the first and fourth columns. For example, 10 items leave 2 in the last row,
         * so positions 0 to 7 get a bottom line and 8 and 9 do not. With 8 items the last row is
         * full, so only 0 to 3 get one, and fewer than 4 items show none.
         */
        void updateDividerLines(int totalItemNum, int position) {
            if (totalItemNum >= 4) {
                int lineItems = totalItemNum % 4;
                if (position < totalItemNum - (lineItems == 0 ? 4 : lineItems)) {
                    bottomLineView.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLineView.getLayoutParams();
                    // Column 0 gets an 18dp left inset and column 3 a 14dp right inset; the middle
                    // columns run edge to edge so their lines join.
                    layoutParams.leftMargin = position % 4 == 0 ? itemView.getResources().getDimensionPixelSize(R.dimen.cpt_18dp) : 0;
                    layoutParams.rightMargin = (position + 1) % 4 == 0 ? itemView.getResources().getDimensionPixelSize(R.dimen.cpt_14dp) : 0;
                } else {
                    bottomLineView.setVisibility(View.GONE);
                }
            } else {
                bottomLineView.setVisibility(View.GONE);
            }
            // The right separator is hidden after each fourth column, e.g. positions 3 and 7, and
            // shown elsewhere, including the final cell of a short last row.
            rightLineView.setVisibility((position + 1) % 4 == 0 ? View.GONE : View.VISIBLE);
        }

    }
}
