/*
 * Shows a four-column grid of calendar activity icons built from a list of DayItemConfigResponse
 * items. bindData casts the incoming data and hands it to an inner adapter. That adapter binds
 * each icon's image and title and records an exposure event. On click, it routes to the item's
 * jump URL with the holder's entrance value added to it. The adapter field is initialised before
 * the init block, and initView relies on that when it attaches the adapter during construction.
 */
package com.obraren.main.calendar.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.jakewharton.rxbinding2.view.clicks
import com.obraren.business.adapter.BaseRecycleViewAdapter
import com.obraren.sceneadsdk.statistics.AdPathUrlUtils
import com.obraren.business.utils.ImageLoadUtils
import com.obraren.business.utils.RouterNavigator
import com.obraren.main.R
import com.obraren.main.calendar.bean.DayItemConfigResponse
import com.obraren.main.utils.DialogHelper
import com.obraren.main.utils.WeatherSensorUtils
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit

class CalendarActivityHolder(contentView: View) : BaseHolder(contentView) {

    /**
     * Holds the list from the last bindData call; it is null when the data was not a list.
     */
    private var dayItemConfigResponseList: List<DayItemConfigResponse>? = null

    private fun initView() {
        itemView.findViewById<RecyclerView>(R.id.cal_recycle_view)?.run {
            adapter = mAdapter
            // Four spans laid out vertically, so the icons wrap into rows of four.
            layoutManager = StaggeredGridLayoutManager(4, RecyclerView.VERTICAL)
        }
    }

    override fun bindData(data: Any?, activityEntrance: String) {
        super.bindData(data, activityEntrance)

        try {

            // The cast checks only that data is a List, not its element types, and non-list data
            // yields null. Any exception raised here is swallowed.
            dayItemConfigResponseList = data as? List<DayItemConfigResponse>

            mAdapter.setData(dayItemConfigResponseList)

        } catch (e: Exception) {

        }
    }

    /**
     * Declared above the init block so it is already set when initView attaches it, because Kotlin
     * runs property initialisers and init blocks in source order.
     */
    private val mAdapter =
        object : BaseRecycleViewAdapter<DayItemConfigResponse>() {
            override fun createVHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return DialogHelper.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.calendar_activity_layout_item,
                        parent,
                        false
                    )
                )
            }

            override fun showItemView(holder: RecyclerView.ViewHolder, position: Int) {
                val data = getData()
                data.getOrNull(position)?.let { b ->
                    holder.itemView.findViewById<LinearLayout>(R.id.cali_layout)?.apply {
                        // throttleFirst passes the first click and drops any further clicks for
                        // the next two seconds, so a double tap routes only once.
                        clicks().throttleFirst(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer {

                                // 路由跳转
                                contentView.context?.let { context ->
                                    val sceneAdPath =
                                        SceneAdPath(mActivityEntrance, "")

                                    // mActivityEntrance is read at click time, so it reflects the
                                    // most recent bindData call. The path is inserted into the
                                    // item's jump URL before routing.
                                    RouterNavigator.navigation(
                                        AdPathUrlUtils.insertAdPathToUrl(
                                            b.jumpUrl,
                                            sceneAdPath
                                        ), context
                                    )
                                }

                                // The tracking event carries the item title under the
                                // calendar_name key.
                                val weatherTrackParams = HashMap<String, Any?>()
                                weatherTrackParams["calendar_name"] = b.title

                                // 神策埋点
                                WeatherSensorUtils.weatherStateJxTrackWithParams(
                                    "日历页活动icon点击",
                                    weatherTrackParams.toMap()
                                )
                            })
                    }


                    holder.itemView.findViewById<LottieAnimationView>(R.id.cali_iv)?.apply {
                        ImageLoadUtils.loadImageOrGifOrJson(contentView.context, this, b.imageUrl)
                    }

                    holder.itemView.findViewById<TextView>(R.id.cali_title)?.apply {
                        text = b.title
                    }

                    // 神策埋点
                    val weatherTrackParams = HashMap<String, Any?>()
                    weatherTrackParams["calendar_name"] = b.title
                    // This fires on every showItemView call for the row, so a row that is bound
                    // again is reported again.
                    WeatherSensorUtils.weatherStateJxTrackWithParams("日历页活动icon展示",
                        weatherTrackParams.toMap())

                }
            }

            // Item ids equal positions, so the fifth icon gets id 4.
            override fun getAdapterItemId(position: Int): Long {
                return position.toLong()
            }
        }

    init {
        initView()
    }

}
