/*
 * Drives a RecyclerView of calendar-page modules configured by a CalendarConfigBean. setData
 * filters the config list into mTypeList, a list of config indexes, and obtainItemViewType returns
 * that index as the view type. createVHolder maps the config's trimmed type string to a holder
 * class. showItemView then binds each holder from the config, the bean and the current entrance
 * string. Ad and news modules are left out while AppConfigStore reports auditing, and
 * fragmentManager is only set by setData before MurphyNewsHolder receives it at creation.
 */
package com.obraren.main.calendar.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.obraren.base.utils.AppConfigStore
import com.obraren.base.utils.AppContextHolder
import com.obraren.business.adapter.BaseRecycleViewAdapter
import com.obraren.business.holder.CommonEmptyHolder
import com.obraren.main.R
import com.obraren.main.calendar.bean.CalendarConfig
import com.obraren.main.calendar.bean.CalendarConfigBean
import com.obraren.main.calendar.holder.CalendarActivityHolder
import com.obraren.main.calendar.holder.CalendarBannerHolder
import com.obraren.main.calendar.holder.CalendarHistoryHolder
import com.obraren.main.calendar.holder.CalendarHolder
import com.obraren.main.calendar.holder.CalendarLjHolder
import com.obraren.main.calendar.holder.CalendarLunarHolder
import com.obraren.main.calendar.holder.CalendarPredictHolidayHolder
import com.obraren.main.utils.WeatherSensorUtils
import com.obraren.main.weather.holder.HomeInsertADHolder
import com.obraren.main.weather.holder.MurphyNewsHolder
import com.obraren.main.weather.model.bean.ADModuleBean

/**
 * mActivityEntracne is passed to most holders' bind calls and can be replaced later through
 * updateActivityEntrance.
 */
class CalendarAdapter(
    var mActivityEntracne: String,
) :
    BaseRecycleViewAdapter<Int>() {
    /**
     * Maps each adapter position to an index in adConfigsBeans; skipped modules leave gaps in the
     * indexes, not in the positions.
     */
    private val mTypeList = arrayListOf<Int>()
    private var calendarConfigBean: CalendarConfigBean? = null
    private var adConfigsBeans: ArrayList<CalendarConfig> = arrayListOf()
    private val adModuleBean = ADModuleBean()
    private var fragmentManager: FragmentManager? = null
    /**
     * While true, lunar, ad and AD_LJ rows are created but not bound; setting it to false and
     * rebinding fills them.
     */
    var isLazyRefresh: Boolean = true;

    override fun createVHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        parent.context?.let {
            val layoutInflater = LayoutInflater.from(it)
            // viewType is a config index, not a type code, so each module gets its own view type.
            // Holders are therefore never recycled between two configs, even of the same type. A
            // viewType of -1 or past the list finds no config and falls through to the empty
            // holder.
            when (adConfigsBeans.getOrNull(viewType)?.type?.trim()?.toString()) {
                "CALENDAR_LUNAR" -> {
                    return CalendarLunarHolder(
                        layoutInflater.inflate(
                            R.layout.calendar_lunar_holder_layout,
                            parent,
                            false
                        )
                    )
                }
                "AD" -> {
                    return HomeInsertADHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(
                                R.layout.home_holder_insert_ad_with_corner,
                                parent,
                                false
                            )
                    )
                }
                "CALENDAR_BANNER" -> {
                    return CalendarBannerHolder(
                        layoutInflater.inflate(
                            R.layout.calendar_banner_layout,
                            parent,
                            false
                        )
                    )
                }
                "AD_LJ" -> {
                    return CalendarLjHolder(
                        layoutInflater.inflate(
                            R.layout.calendar_ad_lj_holder_layout,
                            parent,
                            false
                        )
                    )
                }
                "CALENDAR_HISTORY" -> {
                    return CalendarHistoryHolder(
                        layoutInflater.inflate(
                            R.layout.calendar_history_holder_layout,
                            parent,
                            false
                        )
                    )
                }
                "CALENDAR" -> {
                    // calendarCollapse falls back to true when no bean has been set.
                    return CalendarHolder(
                        layoutInflater.inflate(
                            R.layout.calendar_holder_layout,
                            parent,
                            false
                        ), calendarConfigBean?.calendarCollapse ?: true
                    )
                }
                "TYPE_CALENDAR_HOLIDAY_PREDICT" -> {
                    return CalendarPredictHolidayHolder(
                        layoutInflater.inflate(
                            R.layout.calendar_predict_holiday_holder_layout,
                            parent,
                            false
                        )
                    )
                }
                "CALENDAR_ACTIVITY_JUMP" -> {
                    return CalendarActivityHolder(
                        layoutInflater.inflate(
                            R.layout.calendar_activity_layout,
                            parent,
                            false
                        )
                    )
                }
                "MURPHY_NEWS" -> {
                    return MurphyNewsHolder(
                        layoutInflater.inflate(
                            R.layout.calendar_murphy_news_holder_layout,
                            parent,
                            false
                        ), fragmentManager
                    )
                }
                else -> {
                    // An unknown or missing type gets a bare View as a placeholder.
                    return CommonEmptyHolder(
                        View(it)
                    );
                }
            }
        }
        // Reached only when the parent yields no context.
        return CommonEmptyHolder(
            parent
        )
    }

    override fun obtainItemViewType(position: Int): Int {
        // Returns -1 for a position past mTypeList, which createVHolder turns into an empty
        // holder.
        return mTypeList.getOrNull(position) ?: -1
    }

    /**
     * Clears and rebuilds both lists on each call. Example: configs CALENDAR, AD, CALENDAR_HISTORY
     * give mTypeList [0, 2] with auditing on, so position 1 shows CALENDAR_HISTORY; with auditing
     * off the list is [0, 1, 2]. A null calendarConfigList leaves both lists empty.
     */
    fun setData(manager: FragmentManager, bean: CalendarConfigBean) {
        this.fragmentManager = manager
        this.calendarConfigBean = bean
        mTypeList.clear();
        adConfigsBeans.clear();
        bean.calendarConfigList?.let {
            adConfigsBeans.addAll(it)
            for (index in adConfigsBeans.indices) {
                val calendarConfig = adConfigsBeans[index]
                // Only AD and MURPHY_NEWS are gated by the audit flag. Every other type, including
                // unrecognised ones, is always kept and later gets an empty holder.
                if (calendarConfig.type == "AD" || calendarConfig.type == "MURPHY_NEWS") {
                    if (!AppConfigStore.getAuditing(AppContextHolder.get().context)) {
                        //如果版本正在审核，则不加入模块
                        mTypeList.add(index);
                    }
                } else {
                    mTypeList.add(index);
                }
            }
        }
        // Passes the index list to BaseRecycleViewAdapter's own setData, then forces a full rebind
        // since any row may have changed.
        setData(mTypeList);
        notifyDataSetChanged()
    }

    /**
     * Every row rebinds so each holder picks up the new entrance string.
     */
    fun updateActivityEntrance(activityEntrance: String) {
        mActivityEntracne = activityEntrance;
        notifyDataSetChanged()
    }

    /**
     * Dispatches on the holder's class. Lunar, AD_LJ and banner rows resolve their config through
     * mTypeList, where getOrNull turns an out-of-range position into a null config instead of
     * throwing.
     */
    override fun showItemView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CalendarHolder) {
            holder.bindData(position, mActivityEntracne)
        } else if (holder is CalendarLunarHolder) {
            if (!isLazyRefresh) {
                holder.bindData(adConfigsBeans.getOrNull(mTypeList.getOrNull(position) ?: -1), mActivityEntracne)
            }
        } else if (holder is CalendarActivityHolder) {
            // Binds only when dayItemConfigResponseList is non-null; otherwise the holder keeps
            // its previous content.
            calendarConfigBean?.dayItemConfigResponseList?.let {
                holder.bindData(it, mActivityEntracne)
            }
        } else if (holder is HomeInsertADHolder) {
            if (!isLazyRefresh) {
                calendarConfigBean?.calendarConfigList?.let {
                    val currentADData =
                        it[position].adId
                    // One adModuleBean instance is shared by all ad rows and overwritten on each
                    // bind. TYPE_AD_TUIA rows also set jumpUrl and imageUrl and go through
                    // bindTuiAData.
                    adModuleBean.adPosition = currentADData
                    adModuleBean.activityId = it[position].activityId
                    if (it[position].adType == "TYPE_AD_TUIA") {
                        adModuleBean.jumpUrl = it[position]?.jumpUrl
                        adModuleBean.imageUrl = it[position]?.imageUrl
                        holder.bindTuiAData(adModuleBean, mActivityEntracne)
                    } else {
                        holder.bindData(adModuleBean, mActivityEntracne)
                    }
                }
            }
        } else if (holder is MurphyNewsHolder) {
            // Tracking fires on every bind, so a row scrolled back into view reports again.
            WeatherSensorUtils.weatherStateJxTrack("日历页底部资讯展示")
            holder.loadingFragment()
        } else if (holder is CalendarLjHolder) {
            if (!isLazyRefresh) {
                holder.bindData(
                    calendarConfigBean?.calendarConfigList?.getOrNull(mTypeList.getOrNull(position) ?: -1),
                    mActivityEntracne
                )
            }
        } else if (holder is CalendarHistoryHolder) {
            WeatherSensorUtils.weatherStateJxTrack("历史上的今天首页展示")
            holder.bindData(position, mActivityEntracne)
        } else if (holder is CalendarPredictHolidayHolder) {
            WeatherSensorUtils.weatherStateJxTrack("节假日预告首页展示")
            holder.bindData(position, mActivityEntracne)
        } else if (holder is CalendarBannerHolder) {
            WeatherSensorUtils.weatherStateJxTrack("广告Banner展示")
            holder.bindData(
                calendarConfigBean?.calendarConfigList?.getOrNull(mTypeList.getOrNull(position) ?: -1)?.banners,
                mActivityEntracne
            )
        }
    }

    /**
     * Ids follow the position, so the same module gets a different id when filtering moves it.
     */
    override fun getAdapterItemId(position: Int): Long {
        return position.toLong()
    }

}
