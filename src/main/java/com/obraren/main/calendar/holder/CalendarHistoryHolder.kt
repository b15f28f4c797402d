/*
 * Renders a card of historical events whose rows come from an observable on
 * CalendarHolidayViewModel, not from bindData. The init block first creates the view model. It
 * then wires the title, today's date, the "more" link and a non-scrolling list. Last, it
 * subscribes the adapter to the view model's history data and keeps at most four events. The
 * "more" link and each row both open the same history route after recording a click event. The
 * view model must exist before initObserver reads it, so the order of the init calls matters.
 */
package com.obraren.main.calendar.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.clicks
import com.obraren.business.adapter.BaseRecycleViewAdapter
import com.obraren.business.utils.RouterNavigator
import com.obraren.main.R
import com.obraren.main.calendar.bean.HistoryEventByDay
import com.obraren.main.calendar.viewmodel.CalendarHolidayViewModel
import com.obraren.main.smartnotify.createAndroidVM
import com.obraren.main.smartnotify.getContextLifeCycleOwner
import com.obraren.main.utils.DateUtils2
import com.obraren.main.utils.DialogHelper
import com.obraren.main.utils.WeatherSensorUtils
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class CalendarHistoryHolder(contentView: View) : BaseHolder(contentView) {


    companion object {
        /**
         * Caps the number of rows shown in the card, so longer lists are cut to their first four
         * entries.
         */
        private const val MAX_LENGTH = 4
    }

    private var calendarHolidayViewModel: CalendarHolidayViewModel? = null


    private fun initObserver() {

        // Observation is tied to the lifecycle owner obtained from the context. If none is found,
        // no observer is registered and the list stays empty.
        val contextLifeCycleOwner = itemView.context?.getContextLifeCycleOwner()
        if (contextLifeCycleOwner != null) {
            calendarHolidayViewModel?.calendarHistoryBean?.observe(contextLifeCycleOwner,  Observer {


                it?.let { b ->

                    val listSize = b.historyEventByDay.size

                    try {
                        // coerceAtMost picks the smaller of four and the list size, so 10 events
                        // give subList(0, 4) and 2 events give subList(0, 2). subList returns a
                        // view over the original list, and any error here is swallowed.
                        mAdapter.setData(b.historyEventByDay.subList(0, MAX_LENGTH.coerceAtMost(listSize)))
                    } catch (e: Exception) {

                    }
                }
            })
        }
    }

    /**
     * 初始化视图
     */
    private fun initView() {

        itemView.findViewById<TextView>(R.id.chml_title)?.apply {
            text = "历史上的今天"
        }


        itemView.findViewById<TextView>(R.id.chml_date)?.apply {
            visibility = View.VISIBLE
            // The current time is formatted once, when the holder is constructed, and is not
            // refreshed on rebind.
            text = DateUtils2.stampToDate(System.currentTimeMillis(), "MM月dd日")
        }


        itemView.findViewById<TextView>(R.id.chml_more)?.apply {
            // Uses the same two-second click throttle as the rows, so repeated taps open the
            // history screen once.
            clicks().throttleFirst(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {

                // 神策点击
                WeatherSensorUtils.weatherStateJxTrack("历史上的今天查看更多icon点击")

                RouterNavigator.navigation("/calendar/CalendarHistoryActivity",
                    this.context)
            })
        }

        itemView.findViewById<RecyclerView>(R.id.chhl_recycle)?.apply {
            adapter = mAdapter

            // Vertical scrolling is disabled, so this list does not take vertical drags for
            // itself.
            layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }.apply {
                orientation = RecyclerView.VERTICAL
            }
        }
    }

    private fun initViewModel() {
        itemView.context?.let {
            // Stays null when the context is missing, and initObserver then skips observing
            // through its safe calls.
            calendarHolidayViewModel = it.createAndroidVM(CalendarHolidayViewModel::class.java)
        }
    }

    /**
     * The bound data is ignored and only the entrance value is stored, because the rows come from
     * the view model.
     */
    override fun bindData(data: Any?, activityEntrance: String) {
        super.bindData(data, activityEntrance)
    }

    private val mAdapter =
        object : BaseRecycleViewAdapter<HistoryEventByDay>() {
            override fun createVHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return DialogHelper.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.calendar_history_holder_layout_item, parent, false)
                )
            }

            override fun showItemView(holder: RecyclerView.ViewHolder, position: Int) {
                val data = getData()
                data.getOrNull(position)?.let { b ->

                    val year = b.year

                    holder.itemView.findViewById<TextView>(R.id.chhl_item_year)?.run {
                        // A year starting with a minus sign drops the sign and gets the 前 prefix,
                        // so "-221" becomes "前221年" and "1949" becomes "1949年".
                        text = if (year.startsWith('-')) {
                            "前${year.substring(1, year.length)}年"
                        } else {
                            "${year}年"
                        }
                    }

                    holder.itemView.findViewById<TextView>(R.id.chhl_item_desp)?.run {
                        text = b.title
                    }

                    holder.itemView.findViewById<ConstraintLayout>(R.id.chhl_layout)?.apply {
                        // Each row records its own click event and then opens the same route as
                        // the "more" link.
                        clicks().throttleFirst(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                            WeatherSensorUtils.weatherStateJxTrack("历史上的今天字段点击")
                            RouterNavigator.navigation("/calendar/CalendarHistoryActivity", this.context)
                        })
                    }
                }
            }

            // Item ids equal positions, so the first row gets id 0.
            override fun getAdapterItemId(position: Int): Long {
                return position.toLong()
            }
        }


    init {
        // The view model is created first because initObserver reads it, and mAdapter is already
        // initialised above.
        initViewModel()
        initView()
        initObserver()
    }

}
