/*
 * Shows a calendar section listing upcoming holidays, filled from CalendarHolidayViewModel rather
 * than from bindData. Construction gets the view model from the item's context, sets the section
 * header, and attaches an adapter with a vertical layout manager that cannot scroll. When the view
 * model publishes a PredictHolidayDayBean, at most the first four entries go to the adapter, which
 * renders each row and opens CalendarHolidayPredictActivity for that holiday's type on tap. Taps
 * on the header's "more" view and on rows are throttled to one per two seconds.
 */
package com.obraren.main.calendar.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.RxView
import com.obraren.business.adapter.BaseRecycleViewAdapter
import com.obraren.business.utils.RouterNavigator
import com.obraren.main.R
import com.obraren.main.calendar.CalendarHelper
import com.obraren.main.calendar.CalendarHolidayPredictActivity
import com.obraren.main.calendar.bean.PreHolidayDto
import com.obraren.main.calendar.bean.PredictHolidayDayBean
import com.obraren.main.calendar.viewmodel.CalendarHolidayViewModel
import com.obraren.main.smartnotify.createAndroidVM
import com.obraren.main.smartnotify.getContextLifeCycleOwner
import com.obraren.main.smartnotify.trimStartSpecialStr
import com.obraren.main.utils.DialogHelper
import com.obraren.main.utils.WeatherSensorUtils
import java.util.concurrent.TimeUnit
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers

class CalendarPredictHolidayHolder(contentView: View) : BaseHolder(contentView) {
    private var calendarHolidayViewModel: CalendarHolidayViewModel? = null

    companion object {
        /**
         * Upper bound on how many predicted holidays the section lists.
         */
        private const val MAX_LENGTH = 4
    }

    private val mAdapter = object : BaseRecycleViewAdapter<PreHolidayDto>() {
        override fun createVHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return DialogHelper.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.calendar_predict_holiday_holder_layout_item, parent, false))
        }

        override fun showItemView(holder: RecyclerView.ViewHolder, position: Int) {
            // getOrNull leaves the row unchanged for a position outside the current data instead
            // of throwing.
            val dayBean = data.getOrNull(position)
            dayBean?.run {
                // Month and day pass through trimStartSpecialStr with '0' for the short label,
                // while the full date text below uses them untrimmed.
                holder.itemView.findViewById<TextView>(R.id.cphhli_layout_d1)?.text = month.trimStartSpecialStr('0') + "." + day.trimStartSpecialStr('0')
                holder.itemView.findViewById<TextView>(R.id.cphhli_layout_d2)?.text = CalendarHelper.getWeekOfDay(week)
                holder.itemView.findViewById<TextView>(R.id.cphhli_layout_d3)?.text = holidayName
                holder.itemView.findViewById<TextView>(R.id.cphhli_layout_d4)?.text = "${year}年${month}月${day}日"
                holder.itemView.findViewById<TextView>(R.id.cphhli_layout_d5)?.text = remainingDateDesc
                holder.itemView.findViewById<TextView>(R.id.cphhli_holiday_count)?.run {
                    // The day-off badge is hidden when heaven is zero or less; heaven 3 shows
                    // "3天假".
                    visibility = if (heaven > 0) View.VISIBLE else View.GONE
                    text = "${heaven}天假"
                }
                holder.itemView.findViewById<ConstraintLayout>(R.id.cphhli_layout)?.run {
                    // throttleFirst keeps the first click in each two-second window and drops the
                    // rest, so repeated taps open the holiday screen once.
                    RxView.clicks(this)
                            .throttleFirst(2, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Consumer<Any> {
                                override fun accept(t: Any?) {
                                    itemView.context?.run {
                                        WeatherSensorUtils.weatherStateJxTrack("节假日预告字段点击")
                                        CalendarHolidayPredictActivity.startActivity(this, dayBean.type)
                                    }
                                }

                            })
                }
            }
        }

        // Ids equal positions, so an item's id changes when the list order changes.
        override fun getAdapterItemId(position: Int): Long {
            return position.toLong()
        }

    }

    init {
        initViewModel()
        initView()
        initObserver()
    }


    private fun initObserver() {
        itemView.context?.run {
            val lifeCycleOwner = this.getContextLifeCycleOwner()
            if (lifeCycleOwner != null) {
                calendarHolidayViewModel?.predictHolidayDayBean?.observe(lifeCycleOwner, object : Observer<PredictHolidayDayBean> {
                    override fun onChanged(t: PredictHolidayDayBean?) {
                        t?.let {
                            val size = it.preHolidayDtos.size
                            try {
                                // Example: 6 entries give subList(0, 4), 2 entries give subList(0,
                                // 2) and an empty list gives an empty sublist; any exception from
                                // setData is caught and ignored.
                                mAdapter.setData(it.preHolidayDtos.subList(0, MAX_LENGTH.coerceAtMost(size)))

                            } catch (e: Exception) {

                            }

                        }
                    }

                })
            }
        }
    }

    private fun initView() {
        itemView.findViewById<TextView>(R.id.chml_title)?.setText("节假日预告")
        itemView.findViewById<TextView>(R.id.chml_date)?.setVisibility(View.GONE)
        itemView.findViewById<TextView>(R.id.chml_more)?.run {
            RxView.clicks(this)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MoreIconClickConsumer(this))
        }
        // The adapter and layout manager are attached once here, and later observer updates only
        // replace the adapter's data.
        itemView.findViewById<RecyclerView>(R.id.cp_hhl_recycle)?.run {
            adapter = mAdapter
            val linearLayoutManager = NonScrollLayoutManager(this, this.context)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            layoutManager = linearLayoutManager
        }
    }

    /**
     * Reports no vertical scrolling, so the list does not scroll within the section.
     */
    class NonScrollLayoutManager : LinearLayoutManager {
        private val recyclerView: RecyclerView

        constructor(recyclerView: RecyclerView, context: Context) : super(context) {
            this.recyclerView = recyclerView
        }

        override fun canScrollVertically(): Boolean {
            return false
        }


    }

    private fun initViewModel() {
        itemView.context?.run {
            calendarHolidayViewModel = this.createAndroidVM(CalendarHolidayViewModel::class.java)
        }
    }

    /**
     * The passed data is not read here; the rows come only from the view model observer.
     */
    override fun bindData(data: Any?, activityEntrance: String) {
        super.bindData(data, activityEntrance)

    }

    /**
     * Handles the throttled "more" clicks: records a tracking event, then navigates by router path
     * using the clicked view's context.
     */
    private class MoreIconClickConsumer : Consumer<Any> {
        private val view: TextView

        constructor(textView: TextView) {
            view = textView
        }

        override fun accept(t: Any?) {
            WeatherSensorUtils.weatherStateJxTrack("节假日预告查看更多icon点击")
            RouterNavigator.navigation("/calendar/CalendarHolidayPredictActivity", view.context)
        }

    }
}
