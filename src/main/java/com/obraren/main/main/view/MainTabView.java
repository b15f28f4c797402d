/*
 * Shows a standard small bottom-navigation tab made of an icon, a title and two badge images.
 * MainTabLayout creates it, shares its icon caches through setIconMap and calls setData; refresh
 * then loads the selected or unselected icon path through ImageLoadUtils and colors the title to
 * match. The badges start INVISIBLE and are toggled by showGoldCoinTabRedIcon and
 * showRedPacketIcon, each of which acts only for one tab id. Every refresh and badge call reads
 * the stored TabBean, so a non-null bean must be bound first.
 */
package com.obraren.main.main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obraren.business.utils.ImageLoadUtils;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherSensorUtils;

import java.util.HashMap;

import pl.droidsonroids.gif.GifImageView;

import unnamed.TabBean;

public class MainTabView extends RelativeLayout {

    /**
     * Keeps the last non-null bean from setData, so selection-only calls with null still have a
     * title and icon paths to use.
     */
    private TabBean tabBean;

    private GifImageView iconView;
    private TextView     titleView;
    /**
     * Badge images, both hidden in initView until one of the show methods turns them on.
     */
    private ImageView    redPacketIcon;
    private ImageView    redPointIcon;


    private boolean selected = false;

    /**
     * 是否选择了天气的fragment
     */
    private boolean isSelectWeatherFragment;

    /**
     * Defaults come from resources in initView; setTextColor overrides them, and the change shows
     * on the next refresh.
     */
    private int selectedTextColor;
    private int normalTextColor;


    private HashMap<Integer, Drawable> selectedIconMap;
    private HashMap<Integer, Drawable> unselectedIconMap;

    public MainTabView(Context context) {
        super(context);
        initView(context);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    //======================================    公共API

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Releases this view's references to the shared caches once it leaves the window.
        selectedIconMap = null;
        unselectedIconMap = null;
    }

    public void setData(TabBean tabBean, boolean selected) {
        if (tabBean != null) {
            this.tabBean = tabBean;
        }
        this.selected = selected;

        refresh();
    }

    public TabBean getTabBean() {
        return tabBean;
    }

    public void setIsSelectWeatherFragment(boolean isSelectWeatherFragment) {
        this.isSelectWeatherFragment = isSelectWeatherFragment;
    }

    /**
     * 设置文字颜色
     *
     * @param normal   未选中时的颜色
     * @param selected 选中时的颜色
     */
    public void setTextColor(int normal, int selected) {
        this.normalTextColor = normal;
        this.selectedTextColor = selected;
    }

    public void setIconMap(HashMap<Integer, Drawable> selectedIconMap, HashMap<Integer, Drawable> unselectedIconMap) {
        this.selectedIconMap = selectedIconMap;
        this.unselectedIconMap = unselectedIconMap;
    }

    public void showGoldCoinTabRedIcon(boolean isShow) {
        // Only the tab with id 22 shows the dot, but the tracking event is sent on every call with
        // isShow true whatever the id, so MainTabLayout's loop sends it once per small tab.
        if (tabBean.id == 22) {
            redPointIcon.setVisibility(isShow ? VISIBLE : INVISIBLE);
        }
        if (isShow) {
            WeatherSensorUtils.weatherStateJxTrack("金币小镇气泡展示");
        }
    }

    public void showRedPacketIcon(boolean isShow) {
        // Only the tab with id 8 shows the badge; the tracking event follows the same rule as
        // above and is sent for every small tab.
        if (tabBean.id == 8) {
            redPacketIcon.setVisibility(isShow ? VISIBLE : INVISIBLE);
        }
        if (isShow) {
            WeatherSensorUtils.weatherStateJxTrack("赚赚tab红包来了气泡展示");
        }
    }

    //======================================   私有方法

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.main_tab_view, this, true);
        iconView = (GifImageView) findViewById(R.id.tab_icon);
        titleView = (TextView) findViewById(R.id.tab_name);
        redPacketIcon = (ImageView) findViewById(R.id.iv_redpacket);
        // INVISIBLE keeps the badge's layout space reserved, so showing it later does not shift
        // the icon or title.
        redPacketIcon.setVisibility(INVISIBLE);
        redPointIcon = (ImageView) findViewById(R.id.iv_red_point);
        redPointIcon.setVisibility(INVISIBLE);


        normalTextColor = getResources().getColor(R.color.color_tab_normal);
        // Starting colors for the title; refresh applies one of them according to the selected
        // flag.
        selectedTextColor = getResources().getColor(R.color.color_tab_selected);
    }

    private void refresh() {
        Context context = getContext();
        // The icon path follows the selected flag, so one view switches between the two images on
        // each setData.
        if (selected) {
            ImageLoadUtils.loadImageOrGif(context, iconView, tabBean.iconSelected);
        } else {
            ImageLoadUtils.loadImageOrGif(context, iconView, tabBean.iconUnSelect);
        }
        // Title and color are set again on every refresh, so a new bean or a new selected state
        // fully redraws the tab.
        titleView.setText(tabBean.title);

        if (selected) {
            titleView.setTextColor(selectedTextColor);
        } else {
            titleView.setTextColor(normalTextColor);
        }
    }

    /**
     * Loads imageUrl into iconView and stores the drawable in iconMap under tabId. A null URL
     * becomes "" so toLowerCase cannot throw, and the ".gif" test ignores case.
     */
    private void loadIcon(Context context, final GifImageView iconView, String imageUrl, final HashMap iconMap,final int tabId) {
        if (imageUrl == null) {
            imageUrl = "";
        }
        //gif
        if (imageUrl.toLowerCase().endsWith(".gif")) {
            Glide.with(context)
                    .asGif()
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(new SimpleTarget<GifDrawable>() {
                        @Override
                        public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                            // The cache entry is written even when no view is given.
                            iconMap.put(tabId, resource);
                            if (iconView != null) {
                                iconView.setImageDrawable(resource);
                                startGif(resource);
                            }
                        }
                    });
        }

        //other
        else {

            Glide.with(context)
                    .load(imageUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            iconMap.put(tabId, resource);
                            if (iconView != null) {
                                iconView.setImageDrawable(resource);
                            }
                        }
                    });

        }
    }

    /**
     * Only a GifDrawable is started; other drawables are left unchanged.
     */
    private void startGif(Drawable drawable) {
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            gifDrawable.start();
        }
    }
}
