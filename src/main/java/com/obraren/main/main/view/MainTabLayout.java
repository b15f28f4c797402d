/*
 * Builds a horizontal bottom bar with one child view per TabBean and links the children to a
 * ViewPager. updateTabLayoutFromNet picks the default tab, bindTabs creates or reuses the child at
 * each position according to tabStyle (0 small, 1 big, 2 super), and children past the list size
 * are removed, so child index matches tab position. A click reads the position from the child's
 * tag and moves the ViewPager, while onSelected moves the highlight by re-binding the old and new
 * children with a null bean. The icon caches created in initView are handed to every child, so all
 * tabs share them.
 */
package com.obraren.main.main.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.obraren.base.utils.TimeFormatUtils;
import com.obraren.business.view.DelayClickListener;
import com.obraren.main.R;
import com.obraren.main.main.MainMarker;
import com.obraren.main.utils.WeatherSensorUtils;

import java.util.HashMap;
import java.util.List;

import unnamed.TabBean;

public class MainTabLayout extends LinearLayout {

    /**
     * The click handlers call setCurrentItem on this, so setViewPager must run before any tab can
     * be clicked.
     */
    private ViewPager viewPager;

    private List<TabBean> tabList;

    /**
     * Position of the highlighted tab; onSelected compares it with the new position to decide
     * whether the previous child needs deselecting.
     */
    private int currentIndex;
    private int themeColorResId;

    /**
     * 天气的fragment的位置
     */
    private int        weatherFragmentPosition = -1;

    private MainMarker mainView;


    /**
     * Day string compared in onResume.
     */
    private String lastDate;

    /**
     * Created once in initView and passed by reference to each tab at creation.
     */
    private HashMap<Integer, Drawable> selectedIconMap;
    private HashMap<Integer, Drawable> unselectedIconMap;

    public MainTabLayout(Context context) {
        super(context);
        initView(context);
    }

    public MainTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public MainTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    //=================================   公共 API

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the layout's references are cleared; tabs created earlier still hold the same map
        // objects.
        selectedIconMap = null;
        unselectedIconMap = null;
        mainView = null;
    }

    public void setWeatherFragmentPosition(int position) {
        weatherFragmentPosition = position;
    }

    public void onResume() {
        if (tabList == null) {
            return;
        }
        String currentDate = TimeFormatUtils.getStringDateShort();
        // lastDate is replaced only when it already holds a value and that value differs from
        // today's string.
        if (!TextUtils.isEmpty(lastDate) && !lastDate.equals(currentDate)) {
            lastDate = currentDate;
        }
    }

    public void onSelected(int position) {
        if (tabList == null) {
            return;
        }
        int lastIndex = currentIndex;
        currentIndex = position;
        // position must index tabList, or get throws; the null check below only covers a null
        // entry.
        TabBean tabBean = tabList.get(position);
        if (tabBean == null) {
            return;
        }
        // When the tab bar sits directly in an Activity context, the window title follows the
        // selected tab.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setTitle(tabBean.title);
        }

        // Skipping the deselect when the index is unchanged means reselecting tab 2 only re-binds
        // child 2 as selected. Passing a null bean keeps each child's stored TabBean and changes
        // only its selected state.
        if (lastIndex != currentIndex && getChildAt(lastIndex) != null) {
            if (getChildAt(lastIndex) instanceof MainTabView) {
                ((MainTabView) getChildAt(lastIndex)).setData(null, false);
            } else if (getChildAt(lastIndex) instanceof MainBigTabView) {
                ((MainBigTabView) getChildAt(lastIndex)).setData(null, false);
            } else if (getChildAt(lastIndex) instanceof MainSuperTabView) {
                ((MainSuperTabView)getChildAt(lastIndex)).setData(null, false);
            }
        }
        // The child at currentIndex is assumed to be the tab for that position, which holds
        // because bindTabs fills children in list order.
        if (getChildAt(currentIndex) != null) {
            if (getChildAt(currentIndex) instanceof MainTabView) {
                ((MainTabView) getChildAt(currentIndex)).setData(null, true);
            } else if (getChildAt(currentIndex) instanceof MainBigTabView) {
                ((MainBigTabView) getChildAt(currentIndex)).setData(null, true);
            } else if (getChildAt(currentIndex) instanceof MainSuperTabView) {
                ((MainSuperTabView)getChildAt(currentIndex)).setData(null, true);
            }
        }
    }

    public void setMainView(MainMarker mainView) {
        this.mainView = mainView;
    }

    public void showGoldCoinTabRedIcon(boolean isShow) {
        // Only small-style children get the badge call; big and super tabs are skipped by the
        // isBigIcon and instanceof checks.
        if (tabList != null)
        for (int i = 0; i < tabList.size(); i++) {
            TabBean tabBean = tabList.get(i);
            if (!tabBean.isBigIcon && getChildAt(i) != null && getChildAt(i) instanceof MainTabView) {
                ((MainTabView) getChildAt(i)).showGoldCoinTabRedIcon(isShow);
            }
        }
    }

    public void showRedPacketIcon(boolean isShow) {
        if (tabList != null)
        for (int i = 0; i < tabList.size(); i++) {
            TabBean tabBean = tabList.get(i);
            if (!tabBean.isBigIcon && getChildAt(i) != null && getChildAt(i) instanceof MainTabView) {
                ((MainTabView) getChildAt(i)).showRedPacketIcon(isShow);
            }
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }


    /**
     * 更新Tab 样式，并更新默认选中的Tab
     */
    public void updateTabLayoutFromNet(List<TabBean> tabList) {
        // A null list throws here, since the loop below reads its size.
        this.tabList = tabList;
        int defaultSelectedPosition = 0;
        // The first tab flagged as default wins; for flags [false, true, true] the default is 1,
        // and with no flag it stays 0.
        for (int i = 0; i < tabList.size(); i++) {
            if (tabList.get(i).tabDefaultSelected) {
                defaultSelectedPosition = i;
                break;
            }
        }

        bindTabs(tabList, defaultSelectedPosition);

        int size = tabList.size();
        // Children are removed from the end so earlier indices stay valid; with 5 children and 3
        // tabs, index 4 and then index 3 are removed.
        if (size < getChildCount()) {
            for (int i = getChildCount() - 1; i >= size; i--) {
                removeViewAt(i);
            }
        }
    }

    /**
     * 使用默认主题色
     */
    public void updateThemeColorToDefault() {
        // Resets both the stored resource and the background to the default bar color.
        themeColorResId = R.color.action_bar_color;
        setBackgroundResource(themeColorResId);
    }

    public void setThemeColorResId(@DrawableRes int themeColorResId) {
        this.themeColorResId = themeColorResId;
        setBackgroundResource(themeColorResId);
    }


    //=========================================== 私有方法



    private void initView(Context context) {
        themeColorResId = R.color.action_bar_color;
        selectedIconMap = new HashMap<>();
        unselectedIconMap = new HashMap<>();
    }

    private void bindTabs(List<TabBean> tabList, int defaultSelectedPosition) {
        for (int position = 0; position < tabList.size(); position++) {
            TabBean tabBean = tabList.get(position);

            //小图标
            if (tabBean.tabStyle == 0) {
                MainTabView mainTabView = null;
                if (getChildAt(position) == null) {
                    mainTabView = createTab();
                } else {
                    mainTabView = (MainTabView) getChildAt(position);
                }

                // Every tab gets the same flag, true only when the default tab is the weather
                // page.
                mainTabView.setIsSelectWeatherFragment(weatherFragmentPosition == defaultSelectedPosition);

                // The click handlers read this tag back as the page index for the ViewPager.
                mainTabView.setTag(position);
                // Only the default position is bound as selected; all others are bound unselected.
                mainTabView.setData(tabBean, position == defaultSelectedPosition);
            }

            //大图标
            else if (tabBean.tabStyle == 1) {
                MainBigTabView mainBigTabView = null;
                if (getChildAt(position) == null) {
                    mainBigTabView = createBigTab();
                } else {
                    mainBigTabView = (MainBigTabView) getChildAt(position);
                }

                mainBigTabView.setIsSelectWeatherFragment(weatherFragmentPosition == defaultSelectedPosition);

                mainBigTabView.setTag(position);
                mainBigTabView.setData(tabBean, position == defaultSelectedPosition);
            }
            //超级大图标
            else if (tabBean.tabStyle == 2) {
                // Same reuse-or-create rule as the small tab, here for MainSuperTabView.
                MainSuperTabView mainBigTabView = null;
                if (getChildAt(position) == null) {
                    mainBigTabView = createSuperTab();
                } else {
                    mainBigTabView = (MainSuperTabView) getChildAt(position);
                }

                mainBigTabView.setIsSelectWeatherFragment(weatherFragmentPosition == defaultSelectedPosition);

                mainBigTabView.setTag(position);
                mainBigTabView.setData(tabBean, position == defaultSelectedPosition);
            }

        }
    }



    /**
     * Width 0 with weight 1 splits the bar evenly among all tabs, and bottom gravity lines every
     * tab up along the bottom edge whatever its height.
     */
    private MainBigTabView createBigTab() {
        MainBigTabView mainTabView = new MainBigTabView(getContext());

        mainTabView.setIconMap(selectedIconMap, unselectedIconMap);

        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.weight = 1;

        addView(mainTabView, layoutParams);

        mainTabView.setOnClickListener(new DelayClickListener() {
            @Override
            public void onDelayClick(View v) {
                // Clicking only moves the pager; the highlight changes when onSelected is called
                // with the new position.
                int position = (int) v.getTag();
                viewPager.setCurrentItem(position);

                if (v instanceof MainBigTabView) {
                    TabBean tabBean = ((MainBigTabView) v).getTabBean();
                    if (tabBean != null) {
                        // The tracking event name is the tab title followed by a fixed suffix.
                        WeatherSensorUtils.weatherStateJxTrack(String.format("%stab点击", tabBean.title));
                    }
                }
            }
        });

        return mainTabView;
    }

    private MainTabView createTab() {
        MainTabView mainTabView = new MainTabView(getContext());

        mainTabView.setIconMap(selectedIconMap, unselectedIconMap);

        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.weight = 1;

        addView(mainTabView, layoutParams);

        mainTabView.setOnClickListener(new DelayClickListener() {
            @Override
            public void onDelayClick(View v) {
                int position = (int) v.getTag();
                viewPager.setCurrentItem(position);

                if (v instanceof MainTabView) {
                    TabBean tabBean = ((MainTabView) v).getTabBean();
                    if (tabBean != null) {
                        WeatherSensorUtils.weatherStateJxTrack(String.format("%stab点击", tabBean.title));
                    }
                }
            }
        });

        return mainTabView;
    }

    /**
     * Returns early when no tabs are bound; position must index tabList or get throws.
     */
    public void doBottomTabClickStat(int position) {
        if (tabList == null) {
            return;
        }
        TabBean tabBean = tabList.get(position);
    }

    /**
     * Builds a super tab with the same shared caches, equal-weight layout and click handling as
     * the other two factories.
     */
    private MainSuperTabView createSuperTab() {
        MainSuperTabView mainTabView = new MainSuperTabView(getContext());

        mainTabView.setIconMap(selectedIconMap, unselectedIconMap);

        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.weight = 1;

        addView(mainTabView, layoutParams);

        mainTabView.setOnClickListener(new DelayClickListener() {
            @Override
            public void onDelayClick(View v) {
                int position = (int) v.getTag();
                viewPager.setCurrentItem(position);

                if (v instanceof MainSuperTabView) {
                    TabBean tabBean = ((MainSuperTabView) v).getTabBean();
                    if (tabBean != null) {
                        WeatherSensorUtils.weatherStateJxTrack(String.format("%stab点击", tabBean.title));
                    }
                }
            }
        });

        return mainTabView;
    }
}
