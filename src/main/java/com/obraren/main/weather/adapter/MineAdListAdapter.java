/*
 * Lists ad entries, one row per MineListAdInfoBean, all sharing a single view type and the
 * layout_mine_ad_item layout. Each ItemHolder decides at bind time how to fill its row: entries
 * with adSourceType 1 load an SDK ad that replaces the row's children, others show the bean's own
 * icon and title, and adSourceType 2 also opens an ad list on click. Because holders are recycled
 * across both kinds, each holder remembers its original child views and puts them back before a
 * plain bind. Show and click events are tracked for both kinds.
 */
package com.obraren.main.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.base.utils.AppContextHolder;
import com.obraren.business.utils.ActivityStackManager;
import com.obraren.business.utils.ImageLoadUtils;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.main.weather.model.bean.MineListAdInfoBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.ad.view.style.NativeAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.MineAdItemRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.StyleRenderFactory;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdApiProvider;
import unnamed.AppKeys;
import com.obraren.sceneadsdk.base.utils.device.Machine;

/**
 * 我的页广告列表
 */
public class MineAdListAdapter extends RecyclerView.Adapter<MineAdListAdapter.ItemHolder> {

    private List<MineListAdInfoBean> mDataList = new ArrayList<>();
    /**
     * Row count taken when setData ran; it is not updated if the list passed to setData, or
     * returned by getData, later changes size.
     */
    private int mItemNum;
    private String mPageId;

    public MineAdListAdapter(String pageId){
        mPageId = pageId;
    }

    /**
     * Returns the stored list itself, the same reference that was passed to setData.
     */
    public List<MineListAdInfoBean> getData() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mItemNum;
    }

    /**
     * A null list is ignored and the current rows stay.
     */
    public void setData(List<MineListAdInfoBean> data) {
        if (data == null) {
            return;
        }
        mDataList = data;
        mItemNum = mDataList.size();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MineAdListAdapter.ItemHolder holder, int position) {
        // A null bean leaves the holder's previous content in place, since bindItem returns
        // without touching the views; the divider is still updated.
        holder.bindItem(mDataList.get(position));
        holder.updateDividerLine(mItemNum, position);
    }

    @NonNull
    @Override
    public MineAdListAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ItemHolder(inflater.inflate(R.layout.layout_mine_ad_item, parent, false),mPageId);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView iconView;
        private View bottomLineView;
        private String pageId;
        /**
         * The layout's top-level children as inflated, kept so that an SDK ad's replacement of
         * them can be undone.
         */
        private View[] rowChildren;

        ItemHolder(View itemView,String pageId) {
            super(itemView);
            this.pageId = pageId;

            initView();
            initListener();
        }

        /**
         * 将 SDK 广告加载进条目容器
         */
        private void loadSdkAd(MineListAdInfoBean bean) {
            // The same path is used for the statistics upload and the ad request, so both report
            // the same entrance and source.
            SceneAdPath path = new SceneAdPath("40010", "30003");
            StatisticsManager.getIns(itemView.getContext()).uploadActivityShow(path.getActivityEntrance(), path.getActivitySource());
            SceneAdRequest request = new SceneAdRequest(bean.sceneAdId, path);
            AdWorkerParams params = new AdWorkerParams();
            // The row itself is the ad container, so the SDK ad draws inside the recycled item
            // view.
            params.setBannerContainer((ViewGroup) itemView);
            // Every native ad for this request is drawn with MineAdItemRender into the given
            // container.
            params.setCusStyleRenderFactory(new StyleRenderFactory() {
                @Override
                public NativeAdRender getNativeAdRender(int sceneAdId, Context context, ViewGroup adContainer, NativeAd<?> nativeAd) {
                    return new MineAdItemRender(context,adContainer);
                }
            });
            // The worker is tied to the activity currently on top of the stack, not to the item
            // view's context.
            AdWorker adWorker = new AdWorker(ActivityStackManager.getInstance().getCurrentActivity(), request, params);
            //设置广告加载监听器
            adWorker.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailed(String errMsg) {
                    super.onAdFailed(errMsg);
                }

                @Override
                public void onAdLoaded() {
                    // On load the row's current children are removed before show(), so the ad
                    // takes the whole row; bindPlainAd restores them from rowChildren if the
                    // holder is later reused for a plain entry.
                    super.onAdLoaded();
                    ((ViewGroup) itemView).removeAllViews();
                    //DO 广告加载成功后调用广告信息展示
                    adWorker.show();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // Click and show events both report the material's button text under
                    // mylist_name, the key plain rows fill with their title.
                    Map<String, Object> map = new HashMap<>();
                    map.put("mylist_name", bean.getMaterialDto().getButton());
                    WeatherSensorUtils.weatherStateJxTrackWithParams("我的list模块点击", map);
                }

                @Override
                public void onAdShowFailed() {
                    super.onAdShowFailed();
                }

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    Map<String, Object> map = new HashMap<>();
                    map.put("mylist_name", bean.getMaterialDto().getButton());
                    WeatherSensorUtils.weatherStateJxTrackWithParams("我的list模块展示", map);
                }
            });

            // The listener is set before load() so the loaded callback that swaps the row content
            // is in place when loading finishes.
            adWorker.load();
        }

        /**
         * 绑定原生广告样式
         */
        private void bindNativeAd(MineListAdInfoBean bean) {
            SceneAdPath path = new SceneAdPath("40010", "30003");
            SceneAdRequest request = new SceneAdRequest(bean.sceneAdId, path);
            AdWorkerParams params = new AdWorkerParams();
            AdWorker adWorker = new AdWorker(ActivityStackManager.getInstance().getCurrentActivity(), request, params);
            //设置广告加载监听器
            adWorker.setAdListener(new AdListener() {
                @Override
                public void onAdFailed(String errMsg) {
                    super.onAdFailed(errMsg);
                }

                @Override
                public void onAdLoaded() {
                    if(adWorker != null && adWorker.getNativeADData() != null){
                        NativeAd<?> nativeAd = adWorker.getNativeADData();
                        ImageLoadUtils.loadImageOrGif(itemView.getContext(),iconView,nativeAd.getIconUrl());
                        titleView.setText(nativeAd.getTitle());
                        nativeAd.registerView((ViewGroup) itemView,itemView);
                    }

                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Map<String, Object> map = new HashMap<>();
                    map.put("mylist_name", bean.getMaterialDto().getButton());
                    WeatherSensorUtils.weatherStateJxTrackWithParams("我的list模块点击", map);
                }

                @Override
                public void onAdShowFailed() {
                    super.onAdShowFailed();
                }

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    Map<String, Object> map = new HashMap<>();
                    map.put("mylist_name", bean.getMaterialDto().getButton());
                    WeatherSensorUtils.weatherStateJxTrackWithParams("我的list模块展示", map);
                }
            });

            adWorker.load();
        }

        private void initListener() {

        }

        private void initView() {
            titleView = itemView.findViewById(R.id.item_tv_title);
            iconView = itemView.findViewById(R.id.item_iv_icon);
            bottomLineView = itemView.findViewById(R.id.view_bottom_line);
            ViewGroup group = (ViewGroup) itemView;
            // Snapshot taken straight after inflation, before any SDK ad has replaced the
            // children; bindPlainAd relies on this to rebuild the row.
            rowChildren = new View[group.getChildCount()];
            for (int i = 0; i < rowChildren.length; i++) {
                rowChildren[i] = group.getChildAt(i);
            }
        }

        void bindItem(MineListAdInfoBean bean) {
            if(bean == null){
                return;
            }
            // adSourceType 1 means an SDK ad; every other value, including 2, takes the plain
            // path, where 2 also gets a click handler.
            if (bean.adSourceType == 1){
                loadSdkAd(bean);
            }else {
                bindPlainAd(bean);
            }

        }

        void updateDividerLine(int totalNum, int currentPos) {
            // Hides the divider under the last row only. Example: totalNum 3 shows it at positions
            // 0 and 1 and hides it at 2.
            if (currentPos >= totalNum - 1) {
                bottomLineView.setVisibility(View.GONE);
            } else {
                bottomLineView.setVisibility(View.VISIBLE);
            }
        }

        private void bindPlainAd(MineListAdInfoBean bean){
            // If the first saved child is no longer attached to this row, an earlier SDK bind
            // replaced the content, so the saved children are put back in their original order
            // before the icon and title are set.
            if (rowChildren.length > 0 && rowChildren[0].getParent() != itemView) {
                ((ViewGroup) itemView).removeAllViews();
                for (View child : rowChildren) {
                    ((ViewGroup) itemView).addView(child);
                }
            }
            ImageLoadUtils.loadImageOrGif(itemView.getContext(), iconView, bean.imageUrl);
            titleView.setText(bean.title);
            Map<String, Object> map = new HashMap<>();
            map.put("mylist_name", bean.title);
            // Plain rows log a show event on every bind, so a rebind after scrolling or a refresh
            // counts again.
            WeatherSensorUtils.weatherStateJxTrackWithParams("我的list模块展示", map);
            if(bean.adSourceType == 2) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The ad-list request identifies the user by the product id joined to the
                        // device's Android id with a hyphen.
                        String m = AppKeys.PRODUCT_ID + "-" + Machine.getAndroidId(AppContextHolder.get().getContext());
                        AdApiProvider.getDyAdApi().jumpAdList(itemView.getContext(),m,0);
                        Map<String, Object> map = new HashMap<>();
                        map.put("mylist_name", bean.title);
                        WeatherSensorUtils.weatherStateJxTrackWithParams("我的list模块点击", map);
                    }
                });
            } else {
                // Clearing the listener stops a recycled holder from keeping the click handler of
                // an earlier type-2 row.
                itemView.setOnClickListener(null);
            }
        }

    }

}
