/*
 * Shows one oversized bottom-navigation tab whose icon is either a Lottie animation or an image or
 * GIF, chosen by the suffix of the icon path. MainTabLayout creates it, hands it the shared icon
 * caches through setIconMap, tags it with its position and calls setData to bind a TabBean and a
 * selected flag. setData stores the bean, rebuilds the inflated layout for big-icon beans, and
 * then refreshIcon makes one of the two icon views visible and loads the path for the current
 * state. The first setData must carry a non-null bean, because later calls with null keep the
 * stored one and refreshIcon reads it.
 */
package com.obraren.main.main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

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

public class MainSuperTabView extends RelativeLayout {

    /**
     * Captured in initView so that reinflateView can inflate the layout again after construction.
     */
    private Context context;

    /**
     * Holds the last non-null bean given to setData; a null argument leaves it unchanged, which
     * lets MainTabLayout toggle selection without supplying the bean again.
     */
    private TabBean tabBean;

    /**
     * Both icon views come from main_tab_super_view; refreshIcon makes one VISIBLE and the other
     * GONE, and reinflateView replaces both references with the new instances.
     */
    private GifImageView gifIcon;
    private LottieAnimationView lottieIcon;

    private boolean selected = false;

    /**
     * 是否选择了天气的fragment
     */
    private boolean isSelectWeatherFragment;

    private int selectedTextColor;
    private int normalTextColor;


    /**
     * Caches keyed by tab id, created by MainTabLayout and given to every tab it builds, so all
     * tabs write into the same two maps.
     */
    private HashMap<Integer, Drawable> selectedIconMap;
    private HashMap<Integer, Drawable> unselectedIconMap;

    public MainSuperTabView(Context context) {
        super(context);
        initView(context);
    }

    public MainSuperTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainSuperTabView(Context context, AttributeSet attrs, int defStyleAttr) {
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
           // A big-icon bean triggers a full re-inflate on each setData that carries it, so the
           // icon is loaded into fresh views; selection changes from MainTabLayout pass null and
           // skip this step.
           if (tabBean.isBigIcon) {
               reinflateView();
           }
        }
        this.selected = selected;

        refreshIcon();
    }

    public TabBean getTabBean() {
        return tabBean;
    }

    public void setIsSelectWeatherFragment(boolean isSelectWeatherFragment) {
        this.isSelectWeatherFragment = isSelectWeatherFragment;
    }

    public void setTextColor(int normal, int selected) {
        this.normalTextColor = normal;
        this.selectedTextColor = selected;
    }

    public void setIconMap(HashMap<Integer, Drawable> selectedIconMap, HashMap<Integer, Drawable> unselectedIconMap) {
        this.selectedIconMap = selectedIconMap;
        this.unselectedIconMap = unselectedIconMap;
    }

    //======================================   私有方法

    private void refreshIcon() {
        Context context = getContext();
        if (selected) {
            // The suffix test is case-sensitive, so "a.json" goes to Lottie while "a.JSON" goes to
            // the GIF view; a null path throws here.
            if (tabBean.iconSelected.endsWith(".json")) {
                lottieIcon.setVisibility(VISIBLE);
                gifIcon.setVisibility(GONE);
                ImageLoadUtils.loadImageJson(lottieIcon, tabBean.iconSelected);
            } else {
                gifIcon.setVisibility(VISIBLE);
                lottieIcon.setVisibility(GONE);
                // Any path that does not end in ".json" is handed to ImageLoadUtils for the
                // GIF-capable image view.
                ImageLoadUtils.loadImageOrGif(context, gifIcon, tabBean.iconSelected);
            }
        } else {
            if (tabBean.iconUnSelect.endsWith(".json")) {
                lottieIcon.setVisibility(VISIBLE);
                gifIcon.setVisibility(GONE);
                ImageLoadUtils.loadImageJson(lottieIcon, tabBean.iconUnSelect);
            } else {
                gifIcon.setVisibility(VISIBLE);
                lottieIcon.setVisibility(GONE);
                ImageLoadUtils.loadImageOrGif(context, gifIcon, tabBean.iconUnSelect);
            }
        }
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.main_tab_super_view, this, true);
        gifIcon = (GifImageView) findViewById(R.id.tab_icon);
        lottieIcon = (LottieAnimationView) findViewById(R.id.lottie_view);
        lottieIcon.setVisibility(View.GONE);
        normalTextColor = getResources().getColor(R.color.color_tab_normal);
        selectedTextColor = getResources().getColor(R.color.color_big_tab_selected);
    }

    private void reinflateView() {
        // Without a captured context there is nothing to inflate with, so the current views are
        // kept.
        if (context == null) {
            return;
        }
        // inflate attaches to this view, so without removing the old children a second copy of the
        // layout would sit beside the first.
        removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.main_tab_super_view, this, true);
        gifIcon = (GifImageView) findViewById(R.id.tab_icon);
        lottieIcon = (LottieAnimationView) findViewById(R.id.lottie_view);
        lottieIcon.setVisibility(View.GONE);
        normalTextColor = getResources().getColor(R.color.color_tab_normal);
        selectedTextColor = getResources().getColor(R.color.color_big_tab_selected);
    }

    /**
     * Loads imageUrl into iconView and stores the drawable in iconMap under tabId. A null URL
     * becomes "" so toLowerCase cannot throw, and the ".gif" test ignores case, so "A.GIF" is
     * loaded as an animated GIF.
     */
    private void loadIcon(Context context, final GifImageView iconView, String imageUrl, final HashMap iconMap, final int tabId) {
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
                            // The cache is filled even when no view is given, so the drawable can
                            // still be reused later by tab id.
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
     * Only a GifDrawable is started; any other drawable is left as it is.
     */
    private void startGif(Drawable drawable) {
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            gifDrawable.start();
        }
    }
}
