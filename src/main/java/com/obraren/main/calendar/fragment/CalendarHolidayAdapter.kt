/*
 * Renders the statutory-holiday list as grouped sections, where each item is a Pair of a status
 * code and a list of UndoDayStatutoryHoliday. For each Pair the row title combines the first
 * holiday's year with a label chosen by the code, and a nested vertical RecyclerView gets its own
 * anonymous adapter that binds one holiday per row. Items that are not Pairs, or positions past
 * the end, bind nothing.
 */
package com.obraren.main.calendar.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obraren.business.adapter.BaseRecycleViewAdapter
import com.obraren.main.R
import com.obraren.main.calendar.CalendarHelper
import com.obraren.main.calendar.bean.UndoDayStatutoryHoliday
import com.obraren.main.smartnotify.trimStartSpecialStr
import com.obraren.main.utils.DialogHelper

class CalendarHolidayAdapter : BaseRecycleViewAdapter<Any>() {

    /**
     * Ids equal positions, so an item's id changes whenever items before it are inserted or
     * removed.
     */
    override fun getAdapterItemId(position: Int): Long {
        return position.toLong()
    }

    override fun createVHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_calendar_history_item, parent, false)
        return DialogHelper.ViewHolder(inflate)
    }

    override fun showItemView(holder: RecyclerView.ViewHolder, position: Int) {

        // getOrNull gives null for an out-of-range position, which then fails the Pair check and
        // skips binding.
        val data = data.getOrNull(position)
        if (data is Pair<*, *>) {
            // The first component must be an Int or this cast throws; 0 labels in-progress
            // holidays, 1 labels past ones, and any other code, such as the 2 the fragment uses
            // for upcoming holidays, gives an empty label.
            val isCount = data.first as Int
            val title = when(isCount){
                0 -> "节日进行中"
                1 -> "已过节日"
                else -> ""
            }
            holder.itemView.apply {
                findViewById<TextView>(R.id.calendar_history_item_title)?.apply {
                  // Only the first holiday's year is shown; an empty list would print null before
                  // 年.
                  text = "${(data.second as List<*>).getOrNull(0)?.let { it as UndoDayStatutoryHoliday }?.year}年 $title"
                }
                findViewById<RecyclerView>(R.id.calendar_history_item_recycle_view)?.apply {
                    // A new inner adapter is built on every bind, so a recycled row always shows a
                    // fresh copy of its section's list.
                    adapter = object : BaseRecycleViewAdapter<UndoDayStatutoryHoliday>() {
                        override fun getAdapterItemId(position: Int): Long {
                            return position.toLong()
                        }

                        override fun createVHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                            val inflate = LayoutInflater.from(parent.context)
                                .inflate(R.layout.layout_calendar_holiday_item_item, parent, false)
                            return DialogHelper.ViewHolder(inflate)
                        }


                        override fun showItemView(holder: RecyclerView.ViewHolder, position: Int) {
                            val data = this.data.getOrNull(position)
                            data?.apply {
                                holder.itemView?.apply {
                                    findViewById<TextView>(R.id.lchii_layout_d1)?.apply {
                                        text = "${data.month.trimStartSpecialStr('0')}.${data.day.trimStartSpecialStr('0')}"
                                    }

                                    findViewById<TextView>(R.id.lchii_layout_d2)?.apply {
                                        text = "${CalendarHelper.getWeekOfDay(data.week)}"
                                    }

                                    findViewById<TextView>(R.id.lchii_holiday_title)?.apply {
                                        text = "${data.holidayName}"
                                    }

                                    findViewById<TextView>(R.id.lchii_holiday_count)?.apply {
                                        // Zero or negative day counts hide the badge, though its
                                        // text is still set.
                                        visibility = if (data.heaven > 0) View.VISIBLE else View.GONE
                                        text = "${data.heaven}天假"
                                    }

                                    findViewById<TextView>(R.id.lchii_holiday_count_title1)?.apply {
                                        text = "假期：${data.holidayDesc}"
                                    }

                                    findViewById<TextView>(R.id.lchii_holiday_count_title2)?.apply {
                                        text = "调休：${data.restDesc}"
                                    }

                                    findViewById<TextView>(R.id.lchii_holiday_count_affter)?.apply {
                                        text = data.remainingDateDesc
                                    }


                                }
                            }

                        }

                    }.apply {
                        // Unchecked cast: every element of the Pair's list is assumed to be an
                        // UndoDayStatutoryHoliday.
                        this.data = data.second as List<UndoDayStatutoryHoliday>?
                    }
                    // A new layout manager is also attached on every bind.
                    layoutManager = LinearLayoutManager(this.context).apply {
                        orientation = LinearLayoutManager.VERTICAL
                    }
                }
            }
        }
    }
}
