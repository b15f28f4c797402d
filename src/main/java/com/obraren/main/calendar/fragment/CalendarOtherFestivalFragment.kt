/*
 * Shows a paged, vertically scrolling list of festivals grouped under year headings, loaded
 * through CalendarHolidayViewModel. lazyFetchData sets up the views, starts observing the view
 * model's otherFestivalBean and then asks for the first page. Each load-more asks again for
 * mPageIndex. The observer turns each returned page into typed rows and appends them to
 * mFestivalList, the list handed to the adapter. hashMap remembers which years already have a
 * heading across pages, and pull-to-refresh is off, so the list only grows.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.obraren.base.view.textview.MediumTextView
import com.obraren.business.adapter.BaseRecycleViewAdapter
import com.obraren.business.fragment.LayoutBaseFragment
import com.obraren.main.R
import com.obraren.main.calendar.CalendarHelper
import com.obraren.main.calendar.bean.CurrentOtherFestival
import com.obraren.main.calendar.bean.OtherFestivalBean
import com.obraren.main.calendar.viewmodel.CalendarHolidayViewModel
import com.obraren.main.smartnotify.createAndroidVM
import com.obraren.main.smartnotify.trimStartSpecialStr
import com.obraren.main.utils.DialogHelper
import com.obraren.main.utils.WeatherSensorUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.obraren.business.utils.NetworkUtils2

@Route(path = "/calendar/fragment/CalendarHolidayFragment")
class CalendarOtherFestivalFragment : LayoutBaseFragment(){

    companion object{
        fun newInstance() = CalendarOtherFestivalFragment()
    }

    /**
     * Stays null until onActivityCreated, and every use goes through ?., so if no context was
     * available nothing is ever requested.
     */
    private var calendarHolidayViewModel: CalendarHolidayViewModel? = null

    // Item view types: 0 = year header, 1 = divider, 2 = festival entry
    private val mAdapter = object :BaseRecycleViewAdapter<Pair<Int,Any>>(){

        // Any view type other than 0 or 2 falls through to the divider layout.
        override fun createVHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = when (viewType) {
                0 ->  LayoutInflater.from(parent.context).inflate(R.layout.layout_calendar_other_festival_year_item,parent,false)
                2 ->  LayoutInflater.from(parent.context).inflate(R.layout.layout_calendar_holiday_item_item,parent,false)
                else ->  LayoutInflater.from(parent.context).inflate(R.layout.layout_calendar_other_festival_divider_item,parent,false)
            }

            return DialogHelper.ViewHolder(itemView)
        }

        override fun getItemViewType(position: Int): Int {
            return getData()[position].first
        }

        // Type 1 has no branch, so a divider keeps its layout's own look and the colour string
        // stored with it is never applied.
        override fun showItemView(holder: RecyclerView.ViewHolder, position: Int) {
            getData().getOrNull(position)?.run {
                when (first) {
                    0 -> {
                        // If the second value is not a String, the heading shows the text "null".
                        holder.itemView.findViewById<TextView>(R.id.calendar_history_item_title)?.text =   (second as? String).toString()
                    }
                    2 -> {
                        // This is a hard cast: a type-2 row whose value is not a
                        // CurrentOtherFestival throws ClassCastException.
                        val currentOtherFestival = second as CurrentOtherFestival
                        holder.itemView.findViewById<TextView>(R.id.lchii_layout_d1)?.text = "${currentOtherFestival.month.trimStartSpecialStr('0')}.${currentOtherFestival.day.trimStartSpecialStr('0')}"
                        holder.itemView.findViewById<TextView>(R.id.lchii_layout_d2)?.text = CalendarHelper.getWeekOfDay(currentOtherFestival.week).toString()

                        // This item layout also has holiday count fields, and they are hidden
                        // here; the festival name goes into lchii_holiday_title3, which is made
                        // visible explicitly.
                        holder.itemView.findViewById<TextView>(R.id.lchii_holiday_title)?.visibility = View.GONE
                        holder.itemView.findViewById<TextView>(R.id.lchii_holiday_count)?.visibility = View.GONE
                        holder.itemView.findViewById<TextView>(R.id.lchii_holiday_count_title1)?.visibility = View.GONE
                        holder.itemView.findViewById<TextView>(R.id.lchii_holiday_count_title2)?.visibility = View.GONE

                        holder.itemView.findViewById<MediumTextView>(R.id.lchii_holiday_title3)?.run {
                            visibility = View.VISIBLE
                            text = currentOtherFestival.festival
                        }

                        holder.itemView.findViewById<TextView>(R.id.lchii_holiday_count_affter)?.text = currentOtherFestival.remainingDateDesc
                    }
                }
            }
        }

        override fun getAdapterItemId(position: Int): Long {
            // Ids are just positions, so they stay tied to the same row only because rows are only
            // ever appended.
            return position.toLong()
        }
    }

    /**
     * The next page to request, starting at 1. It moves on only after a non-empty page, so a null
     * result leaves it unchanged and the next load-more asks for the same page again.
     */
    private var mPageIndex : Int = 1

    /**
     * Keyed by year. Only the keys are read; the first festival seen for that year is stored but
     * never used.
     */
    private var hashMap : java.util.HashMap<String,Any> = java.util.HashMap()

    private var mFestivalList = ArrayList<Pair<Int,Any>>()

    private fun initObserve(){
        calendarHolidayViewModel?.otherFestivalBean?.observe(viewLifecycleOwner, Observer<OtherFestivalBean> {
            // The load-more spinner is stopped first, so it ends whether the result is null, empty
            // or full.
            view!!.findViewById<SmartRefreshLayout>(R.id.calendar_other_festival_refresh_layout)?.finishLoadMore()

            if (it != null) {
                val r : ArrayList<Pair<Int,Any>> = ArrayList<Pair<Int,Any>>()
                val list = it.otherFestivals
                if (list.isNullOrEmpty()){
                    // An empty page ends paging, so the layout stops firing load-more.
                    view!!.findViewById<SmartRefreshLayout>(R.id.calendar_other_festival_refresh_layout)?.finishLoadMoreWithNoMoreData()
                }else{
                    mPageIndex ++

                    list.forEach {festival ->
                        val key=  festival.year
                        // Example: a page with years A, A, B gives heading A, entry, entry,
                        // divider, heading B, entry. A later page that starts with B adds only
                        // entries.
                        if ( hashMap.containsKey(key) ) {
                            r.add(Pair(2 , festival ))
                        }else{
                            // A divider goes only between year groups, never above the first
                            // heading.
                            if (!hashMap.isEmpty()) {
                                r.add(Pair(1 , "#F2F2F2"))
                            }
                            hashMap[key] = festival
                            r.add(Pair( 0 , "${key}年"))
                            r.add(Pair(2 , festival))
                        }
                    }
                }

                // Rows are appended even when r is empty, and notifyDataSetChanged then rebinds
                // every visible row.
                mFestivalList.addAll(r)
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    private fun initView(){
        val recyclerView: RecyclerView? = view!!.findViewById<RecyclerView>(R.id.calendar_other_festival_recycle_view)
        recyclerView?.run {
            // The backing list is set before the adapter is attached, so the first layout already
            // sees it.
            mAdapter.setData(mFestivalList)
            recyclerView.adapter = mAdapter
            recyclerView.layoutManager = LinearLayoutManager(this.context).also {
                it.orientation = LinearLayoutManager.VERTICAL
            }
        }

        view!!.findViewById<SmartRefreshLayout>(R.id.calendar_other_festival_refresh_layout)?.run {
            setEnableRefresh(false)
            // With auto load-more on, scrolling to the bottom calls loadData without the user
            // dragging.
            setEnableAutoLoadMore(true)
            setEnableLoadMore(true)
            setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadData()
                }

            })
        }

        // Connectivity is checked only once, here. When offline, the no-network view replaces the
        // list, but lazyFetchData still calls loadData.
        if (NetworkUtils2.IsNetWorkEnable(context)){
            view!!.findViewById<View>(R.id.ic_holiday_no_net)?.visibility = View.GONE
            view!!.findViewById<SmartRefreshLayout>(R.id.calendar_other_festival_refresh_layout)?.visibility = View.VISIBLE
        }else{
            view!!.findViewById<View>(R.id.ic_holiday_no_net)?.visibility = View.VISIBLE
            view!!.findViewById<SmartRefreshLayout>(R.id.calendar_other_festival_refresh_layout)?.visibility = View.GONE
        }
    }

    private fun loadData() {
        calendarHolidayViewModel?.getOtherFestivals(mPageIndex)
    }

    override fun layoutResID(): Int {
        return R.layout.layout_calendar_other_festival_fragment
    }

    /**
     * The view model is built from the context. If the context is null the view model stays null,
     * and any later load does nothing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        calendarHolidayViewModel = context?.let {
            it.createAndroidVM(CalendarHolidayViewModel::class.java)
        }
    }


    /**
     * initView must run first because the observer looks up views in it, and loadData runs last so
     * that the first response has an observer.
     */
    override fun lazyFetchData() {
        super.lazyFetchData()
        initView()
        initObserve()
        loadData()
        // Sends a tracking event with this label each time this fetch runs.
        WeatherSensorUtils.weatherStateJxTrack("其他节假日Tab内容展示")
    }

    override fun onDestroy() {
        super.onDestroy()

    }

}
