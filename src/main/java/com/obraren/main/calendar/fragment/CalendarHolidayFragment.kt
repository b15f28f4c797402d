/*
 * Shows the statutory-holiday tab by feeding CalendarHolidayViewModel data into
 * CalendarHolidayAdapter. The view model is created in onActivityCreated, and lazyFetchData later
 * sets up the list, subscribes to the view model's LiveData and then requests the data. Each
 * emitted bean becomes (code, list) pairs in the order in-progress (0), upcoming (2) and past (1),
 * with null or empty lists skipped. The no-network placeholder is chosen once, at view setup.
 */
package com.obraren.main.calendar.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obraren.business.fragment.LayoutBaseFragment
import com.obraren.main.R
import com.obraren.main.calendar.bean.StatutoryHolidayBean
import com.obraren.main.calendar.viewmodel.CalendarHolidayViewModel
import com.obraren.main.smartnotify.createAndroidVM
import com.obraren.main.utils.WeatherSensorUtils
import com.obraren.business.utils.NetworkUtils2

@Route(path = "/calendar/fragment/CalendarHolidayFragment")
class CalendarHolidayFragment : LayoutBaseFragment() {

    /**
     * Created with the fragment instance, so it outlives a view recreation and is reattached by
     * initView.
     */
    private val mAdapter = CalendarHolidayAdapter()

    override fun layoutResID(): Int {
        return R.layout.layout_calendar_holiday_fragment
    }

    /**
     * Stays null until onActivityCreated, and the ?. calls that use it do nothing until then.
     */
    private var calendarHolidayViewModel: CalendarHolidayViewModel? = null

    override fun lazyFetchData() {
        super.lazyFetchData()
        initView()
        // The observer is registered before the fetch is requested.
        initObserve()
        loadData()
        WeatherSensorUtils.weatherStateJxTrack("法定节假日Tab内容展示")
    }

    private fun initObserve() {
        calendarHolidayViewModel?.apply {
            // Scoped to viewLifecycleOwner, so updates stop when the fragment's view is destroyed.
            statutoryHolidayBean?.observe(viewLifecycleOwner, object : Observer<StatutoryHolidayBean?> {
                override fun onChanged(t: StatutoryHolidayBean?) {
                    t?.apply {
                        // The codes must match those in CalendarHolidayAdapter. For example, when
                        // only the in-day and redo lists have items, the result is [(0, inDay),
                        // (1, redo)].
                        val mList: ArrayList<Pair<Int, Any?>> = arrayListOf()
                        inDayStatutoryHolidays?.apply {
                            if (isNotEmpty()) mList.add(0 to t.inDayStatutoryHolidays)
                        }

                        undoDayStatutoryHolidays?.apply {
                            if (isNotEmpty()) mList.add(2 to t.undoDayStatutoryHolidays)
                        }

                        redoDayStatutoryHolidays?.apply {
                            if (isNotEmpty()) mList.add(1 to t.redoDayStatutoryHolidays)
                        }

                        // A read-only copy is handed over, so the adapter never shares the mutable
                        // list.
                        mAdapter.data = mList.toList()
                    }

                }
            })
        }

    }

    private fun initView() {
        view?.findViewById<RecyclerView>(R.id.calendar_holiday_recycle_view)?.apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        }

        // Network state is checked only here, so the placeholder does not update when connectivity
        // changes later.
        if (NetworkUtils2.IsNetWorkEnable(context)) {
            view?.findViewById<View>(R.id.ic_holiday_no_net)?.visibility = View.GONE
            view?.findViewById<RecyclerView>(R.id.calendar_holiday_recycle_view)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<View>(R.id.ic_holiday_no_net)?.visibility = View.VISIBLE
            view?.findViewById<RecyclerView>(R.id.calendar_holiday_recycle_view)?.visibility = View.GONE
        }
    }

    private fun loadData() {
        calendarHolidayViewModel?.getStatutoryHolidays()
    }

    companion object {
        fun newInstance(): CalendarHolidayFragment {
            return CalendarHolidayFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Stays null if the fragment has no context.
        calendarHolidayViewModel = context?.createAndroidVM(CalendarHolidayViewModel::class.java)
    }


    override fun onDestroy() {
        super.onDestroy()

    }
}
