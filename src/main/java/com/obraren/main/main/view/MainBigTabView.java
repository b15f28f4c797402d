/*
 * Draws one bottom-tab item: an icon and a title from a TabBean, in a selected or unselected
 * state. setData stores the bean and rebuilds the children when bean.isBigIcon is set. It then
 * calls updateTabView, which picks the selected or unselected icon string. A name ending in
 * ".json" goes to the Lottie view; anything else goes to the GIF image view, and only one of the
 * two is visible. The title color follows the selection. Icon caches come from setIconMap, are
 * dropped on detach, and are filled only by loadIcon through Glide.
 */
package com.obraren.main.main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obraren.business.utils.ImageLoadUtils;
import com.obraren.main.R;

import java.util.HashMap;

import pl.droidsonroids.gif.GifImageView;

import unnamed.TabBean;

public class MainBigTabView extends RelativeLayout {


    private GifImageView iconGifView;
    private LottieAnimationView lottieView;
    private TextView nameText;
    /**
     * A private flag separate from View's own selected state; only setData changes it.
     */
    private boolean selected = false;

    /**
     * Set by initView from every constructor, so the null check in inflateBigIconView does not
     * stop a rebuild after construction.
     */
    private Context context;

    /** 带有gif动画的缓存 */
    private HashMap<Integer, Drawable> iconCacheSelected;
    /**
     * Maps tab position to drawable. The map objects are the caller's own, so writes from loadIcon
     * are visible to the caller.
     */
    private HashMap<Integer, Drawable> iconCacheUnselected;

    private TabBean tabBean;
    private int normalTextColor;
    private int selectedTextColor;
    /** 是否在首页 */
    private boolean selectWeatherFragment;

    public MainBigTabView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * tabBean and both icon strings must be non-null, since endsWith is called on them. The
     * ".json" test is case-sensitive: "A.JSON" takes the image path.
     */
    private void updateTabView() {
        Context context = getContext();
        if (selected) {
            if (tabBean.iconSelected.endsWith(".json")) {
                lottieView.setVisibility(VISIBLE);
                iconGifView.setVisibility(GONE);
                ImageLoadUtils.loadImageJson(lottieView, tabBean.iconSelected);
            } else {
                iconGifView.setVisibility(VISIBLE);
                lottieView.setVisibility(GONE);
                ImageLoadUtils.loadImageOrGif(context, iconGifView, tabBean.iconSelected);
            }
        } else {
            if (tabBean.iconUnSelect.endsWith(".json")) {
                lottieView.setVisibility(VISIBLE);
                iconGifView.setVisibility(GONE);
                ImageLoadUtils.loadImageJson(lottieView, tabBean.iconUnSelect);
            } else {
                iconGifView.setVisibility(VISIBLE);
                lottieView.setVisibility(GONE);
                ImageLoadUtils.loadImageOrGif(context, iconGifView, tabBean.iconUnSelect);
            }

        }
        nameText.setText(tabBean.title);

        if (selected) {
            nameText.setTextColor(selectedTextColor);
        } else {
            nameText.setTextColor(normalTextColor);
        }
    }



    public TabBean getTabBean() {
        return tabBean;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        iconCacheSelected = null;
        iconCacheUnselected = null;
    }

    /**
     * A null bean keeps the previous tabBean, but updateTabView still runs, so the first call must
     * pass a non-null bean. With isBigIcon, every call rebuilds the children and resets the text
     * colors to the resource defaults, undoing setTextColor.
     */
    public void setData(TabBean bean, boolean selected) {
        if (bean != null) {
            tabBean = bean;
            if (bean.isBigIcon) {

                inflateBigIconView();
            }
        }
        this.selected = selected;
        updateTabView();
    }


    /**
     * The maps are stored by reference and not copied. They are raw types, so callers must supply
     * Integer-to-Drawable maps.
     */
    public void setIconMap(HashMap selected, HashMap unselected) {
        this.iconCacheSelected = selected;
        this.iconCacheUnselected = unselected;
    }

    public void setIsSelectWeatherFragment(boolean aBoolean) {
        this.selectWeatherFragment = aBoolean;
    }

    /**
     * The new colors take effect at the next updateTabView, not immediately.
     */
    public void setTextColor(int normalColor, int selectedColor) {
        this.normalTextColor = normalColor;
        this.selectedTextColor = selectedColor;
    }

    public MainBigTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this view as the root attaches the layout's children directly to this
        // view.
        inflate(context, R.layout.main_tab_big_view, this);

        iconGifView = findViewById(R.id.tab_icon);
        lottieView = findViewById(R.id.lottie_view);
        lottieView.setVisibility(GONE);
        nameText = findViewById(R.id.tab_name);
        normalTextColor = getResources().getColor(R.color.color_tab_normal);

        selectedTextColor = getResources().getColor(R.color.color_big_tab_selected);
    }

    public MainBigTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 绑定大icon
     */
    private void inflateBigIconView() {

        Context context = this.context;
        if (context == null) {
            return;
        }

        // Old children are removed before inflating again; the fields are then looked up afresh so
        // they do not point at detached views.
        removeAllViews();
        inflate(context, R.layout.main_tab_big_view, this);

        iconGifView = findViewById(R.id.tab_icon);
        //lottie布局
        lottieView = findViewById(R.id.lottie_view);
        lottieView.setVisibility(GONE);
        nameText = findViewById(R.id.tab_name);
        normalTextColor = getResources().getColor(R.color.color_tab_normal);

        selectedTextColor = getResources().getColor(R.color.color_big_tab_selected);
    }

    /**
     * A null url becomes empty and goes down the non-GIF path. The ".gif" test lowercases first,
     * unlike the ".json" test in updateTabView.
     */
    private void loadIcon(Context context, GifImageView imageView, String url, HashMap<Integer, Drawable> iconCache, int position) {

        if (url == null) {
            url = "";
        }
        if (url.toLowerCase().endsWith(".gif")) {
            // DiskCacheStrategy.DATA caches the original downloaded bytes. SimpleTarget is not
            // tied to the view, so the callback still stores the drawable in the cache even if
            // imageView is null.
            Glide.with(context)
                    .asGif()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(new SimpleTarget<GifDrawable>() {
                        @Override
                        public void onResourceReady(@NonNull GifDrawable resource,
                                                    @Nullable Transition<?
                                                            super GifDrawable> transition) {
                            iconCache.put(position, resource);
                            if (imageView != null) {
                                imageView.setImageDrawable(resource);
                                // Glide's GifDrawable does not start playing on its own here, so
                                // it is started explicitly after being set.
                                startGifAnimation(resource);
                            }
                        }
                    });
        } else {

            Glide.with(context)
                    .load(url)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource,
                                                    @Nullable Transition<? super Drawable> transition) {
                            iconCache.put(position, resource);
                            if (imageView != null) {
                                imageView.setImageDrawable(resource);
                            }
                        }
                    });
        }
    }


    /** 开启gif播放 */
    private void startGifAnimation(final Drawable drawable) {
        // Non-GIF drawables are ignored, so callers can pass any drawable.
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            gifDrawable.start();
        }
    }
}
