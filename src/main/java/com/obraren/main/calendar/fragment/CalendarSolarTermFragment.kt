/*
 * Shows solar-term entries from CalendarHolidayViewModel as a nested list: the outer RecyclerView
 * has one row per non-empty group, and each row builds its own inner adapter for that group's
 * entries. lazyFetchData prepares the view, registers an observer on solarTermBean, then asks the
 * view model to fetch. The observer turns the bean into Pair groups for the outer adapter. The
 * view model is created in onActivityCreated; if lazyFetchData ran before that, the safe calls on
 * the null field would skip both observing and loading.
 */
package com.obraren.main.calendar.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obraren.business.adapter.BaseRecycleViewAdapter
import com.obraren.business.fragment.LayoutBaseFragment
import com.obraren.main.R
import com.obraren.main.calendar.CalendarHelper
import com.obraren.main.calendar.bean.CurrentDaySolarTerm
import com.obraren.main.calendar.bean.SolarTermBean
import com.obraren.main.calendar.viewmodel.CalendarHolidayViewModel
import com.obraren.main.smartnotify.createAndroidVM
import com.obraren.main.smartnotify.trimStartSpecialStr
import com.obraren.main.utils.DialogHelper
import com.obraren.main.utils.WeatherSensorUtils
import com.obraren.business.utils.NetworkUtils2

/**
 * Registered with ARouter under this path so it can be created by path lookup.
 */
@Route(path = "/calendar/fragment/CalendarHolidayFragment")
class CalendarSolarTermFragment : LayoutBaseFragment() {

    companion object {

        private const val FRAGMENT_TYPE = "fragment_type"

        fun newInstance(): CalendarSolarTermFragment {
            return CalendarSolarTermFragment()
        }
    }

    /**
     * Stays null until onActivityCreated, and stays null there too if context is null; every use
     * goes through a safe call.
     */
    private var calendarHolidayViewModel: CalendarHolidayViewModel? = null

    /**
     * Outer adapter items are Pair<Int, List<CurrentDaySolarTerm>> values held as Any, built in
     * initObserve.
     */
    private val mAdapter = object : BaseRecycleViewAdapter<Any>() {
        override fun createVHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return DialogHelper.ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_calendar_history_item, parent, false)
            )
        }

        override fun showItemView(holder: RecyclerView.ViewHolder, position: Int) {
            // The safe cast checks only that the item is a Pair, since generic arguments are
            // erased; anything else leaves the row unbound.
            val item = data.getOrNull(position) as? Pair<Int, List<CurrentDaySolarTerm>>
            if (item != null) {
                // The observer always passes 2 as the first value, so the title falls to the else
                // branch and the header shows only the first entry's year followed by a space.
                val title = when (item.first) {
                    0 -> "节日进行中"
                    1 -> "已过节日"
                    else -> ""
                }
                holder.itemView.findViewById<TextView>(R.id.calendar_history_item_title)?.text = "${item.second.getOrNull(0)?.year}年 $title"

                // Each bind creates a new inner adapter and layout manager, replacing whatever a
                // recycled row held before.
                holder.itemView.findViewById<RecyclerView>(R.id.calendar_history_item_recycle_view)?.apply {
                    adapter = object : BaseRecycleViewAdapter<CurrentDaySolarTerm>() {
                        override fun createVHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                            return DialogHelper.ViewHolder(
                                LayoutInflater.from(parent.context)
                                    .inflate(R.layout.layout_calendar_holiday_item_item, parent, false)
                            )
                        }

                        override fun showItemView(holder: RecyclerView.ViewHolder, position: Int) {
                            data.getOrNull(position)?.let {
                                // Month and day go through trimStartSpecialStr with '0' and are
                                // joined by a dot.
                                holder.itemView.findViewById<TextView>(R.id.lchii_layout_d1)?.text = "${it.month.trimStartSpecialStr('0')}.${it.day.trimStartSpecialStr('0')}"
                                holder.itemView.findViewById<TextView>(R.id.lchii_layout_d2)?.text = "${CalendarHelper.getWeekOfDay(it.week)}"
                                holder.itemView.findViewById<TextView>(R.id.lchii_holiday_title)?.text = "${it.solarTerm}"
                                // The count and second title views are hidden, so each inner row
                                // shows only date, weekday, name, description and remaining-date
                                // text.
                                holder.itemView.findViewById<TextView>(R.id.lchii_holiday_count)?.visibility = View.GONE
                                holder.itemView.findViewById<TextView>(R.id.lchii_holiday_count_title1)?.text = "气候特点：${it.solarTermDesc}"
                                holder.itemView.findViewById<TextView>(R.id.lchii_holiday_count_title2)?.visibility = View.GONE
                                holder.itemView.findViewById<TextView>(R.id.lchii_holiday_count_affter)?.text = it.remainingDateDesc
                            }
                        }

                        // Item ids are positions, so ids follow list order rather than entry
                        // identity.
                        override fun getAdapterItemId(position: Int): Long = position.toLong()
                    }.apply {
                        setData(item.second)
                    }
                    layoutManager = LinearLayoutManager(context).apply {
                        orientation = LinearLayoutManager.VERTICAL
                    }
                }
            }
        }

        override fun getAdapterItemId(position: Int): Long = position.toLong()
    }

    override fun layoutResID(): Int {
        return R.layout.layout_calendar_holiday_fragment
    }

    private fun initObserve() {
        // Bound to the view lifecycle, so updates stop once the fragment's view is destroyed.
        calendarHolidayViewModel?.solarTermBean?.observe(viewLifecycleOwner, object : Observer<SolarTermBean> {
            override fun onChanged(bean: SolarTermBean?) {
                // A null bean is ignored, leaving the previous list on screen.
                bean?.let { data ->
                    mAdapter.setData(mutableListOf<Any>().apply {
                        if (!data.currentDaySolarTerms.isNullOrEmpty()) {
                            add(Pair(2, data.currentDaySolarTerms!!))
                        }
                        if (!data.nextDaySolarTerms.isNullOrEmpty()) {
                            add(Pair(2, data.nextDaySolarTerms!!))
                        }
                    }.toList())
                }
            }
        })
    }

    private fun initView() {

        // The !! throws if this runs while the fragment has no view.
        view!!.findViewById<RecyclerView>(R.id.calendar_holiday_recycle_view)?.apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        }

        // Network state is read once here; in this code nothing switches back to the list later if
        // the network comes back.
        if (NetworkUtils2.IsNetWorkEnable(context)) {
            view!!.findViewById<View>(R.id.ic_holiday_no_net)?.visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.calendar_holiday_recycle_view)?.visibility = View.VISIBLE
        } else {
            view!!.findViewById<View>(R.id.ic_holiday_no_net)?.visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.calendar_holiday_recycle_view)?.visibility = View.GONE
        }
    }

    private fun loadData() {
        calendarHolidayViewModel?.getSolarTerms()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        calendarHolidayViewModel = context?.createAndroidVM(CalendarHolidayViewModel::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Steps run in this order so the list and observer exist before getSolarTerms delivers data; a
     * tracking event is then recorded for the tab being shown.
     */
    override fun lazyFetchData() {
        super.lazyFetchData()
        initView()
        initObserve()
        loadData()
        WeatherSensorUtils.weatherStateJxTrack("二十四节气Tab内容展示")
    }
}
