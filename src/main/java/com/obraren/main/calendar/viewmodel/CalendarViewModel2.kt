/*
 * Holds the calendar screen's state as LiveData: calendar config, the coin list, the result of
 * receiving a coin, general weather, and a date bean built locally. Coin loading repeats itself:
 * loadCoinConfigs posts the parsed list, then reloadCoinConfigs schedules a delayed Handler
 * message, and that message calls loadCoinConfigs again. The Handler is bound to the looper of the
 * thread that builds the view model, and onCleared removes pending messages so the cycle stops.
 * Network callbacks publish with postValue, while the catch blocks use setValue, which LiveData
 * only allows on the main thread.
 */
package com.obraren.main.calendar.viewmodel

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.volley.Response
import com.necer.utils.CalendarUtil
import com.obraren.base.utils.JsonUtils
import com.obraren.business.net.NetCallback
import com.obraren.main.calendar.bean.CalendarCoinBean
import com.obraren.main.calendar.bean.CalendarConfigBean
import com.obraren.main.calendar.bean.CalendarReceiverCoinBean
import com.obraren.main.calendar.bean.CoinBeanItem
import com.obraren.main.weather.model.bean.CalendarBean
import com.obraren.main.weather.model.bean.GeneralWeatherBean
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import unnamed.DPSdkHelper as DpSdkManager
import unnamed.KSSdkHelper as KsSdkManager
import unnamed.LunarDate
import unnamed.ThreadUtils
import unnamed.WeatherRepository

class CalendarViewModel2(application: Application) : AndroidViewModel(application){

    /**
     * The `!!` throws if the constructing thread has no Looper. Every message, whatever it holds,
     * starts a coin reload.
     */
    private val mHandler : Handler = Handler(Looper.myLooper()!!) {

        viewModelScope.launch {
            loadCoinConfigs()
        }
        return@Handler true
    }

    /**
     * Upper bound on the reload delay: 30 × 60 × 1000 = 1,800,000 ms, which is 30 minutes.
     */
    private val minCountDownTime: Long = 30 * 60 * 1000

    private val netModel: CalendarNetModel = CalendarNetModel(application,application)

    val calendarConfigLiveData = MutableLiveData<CalendarConfigBean?>()

    val calendarCoinBeanLiveData = MutableLiveData<CalendarCoinBean?>()

    val calendarReceiverCoinBean = MutableLiveData<Pair<CalendarReceiverCoinBean?,CoinBeanItem>>()

    val generalWeatherBean = MutableLiveData<GeneralWeatherBean?>()

    val calendarBeanLiveData = MutableLiveData<CalendarBean>()

    // Reloads the coins once the shortest countdown among status-2 items has elapsed
    private fun reloadCoinConfigs(calendarCoinBean: CalendarCoinBean?) {
        // Clearing first leaves at most one pending reload, because each call replaces any earlier
        // schedule.
        mHandler.removeCallbacksAndMessages(null)

        var minTime = minCountDownTime

        var send = false

        if (calendarCoinBean != null) {
            for (item in calendarCoinBean) {
                if (item.status == 2) {
                    // Example: status-2 items with countDownMs of 90000 and 600000 give minTime
                    // 90000, so the reload runs after 90 s. If every countdown is above 30
                    // minutes, the delay stays at 1,800,000.
                    minTime = Math.min(minTime, item.countDownMs.toLong())
                    send = true
                }
            }
        }

        // Nothing is scheduled when no item has status 2, or when a countdown of zero or less
        // drives minTime to 0 or below.
        if (send && minTime > 0) {
            mHandler.sendMessageDelayed(Message.obtain(), minTime)
        }
    }

    fun doubleReceiverGoldCoin(
        coinBeanItem: CoinBeanItem,
        success: Response.Listener<CalendarReceiverCoinBean?>? = null,
        error: Response.ErrorListener? = null
    ) {
        viewModelScope.launch {
            try {
                // The try covers only building and queuing the request; the listeners run later,
                // outside it. A failure here is swallowed, and neither callback fires.
                netModel.doubleReceiverGoldCoin(coinBeanItem,
                    Response.Listener { jsonObject ->
                        val data = jsonObject.optString("data")
                        // optString does not return null, so the let always runs, and whether the
                        // value is null depends only on what JsonUtils.fromJson returns.
                        success?.onResponse(
                            data?.let {
                                JsonUtils.fromJson(
                                    it,
                                    CalendarReceiverCoinBean::class.java
                                )
                            }
                        )
                    },
                    Response.ErrorListener { volleyError ->
                        error?.onErrorResponse(volleyError)
                    })
            } catch (e: Exception) {

            }
        }

    }

    fun fetchConfig(cityCode: String) {
        try {
            // Both failure and a null success post null, so observers cannot tell them apart.
            WeatherRepository.getInstance().getGeneralWeather(
                cityCode, "", "",
                object : NetCallback<GeneralWeatherBean> {
                    override fun error(msg: String?) {
                        generalWeatherBean.postValue(null)
                    }

                    override fun success(t: GeneralWeatherBean?) {
                        generalWeatherBean.postValue(t)
                    }
                })
        } catch (e: Exception) {
            generalWeatherBean.postValue(null)
        }
    }

    fun initKSSDK() {
        // Runs the SDK setup on a worker thread, keeping it off the caller's thread.
        ThreadUtils.runInGlobalWorkThread {
            KsSdkManager.getInstance().initKSSDK(getApplication<Application>())
        }
    }

    fun initMurphySDk() {
        ThreadUtils.runInGlobalWorkThread {
            DpSdkManager.getInstance().initDPSDK(getApplication<Application>(),null)
        }
    }

    fun loadCalendarConfigs() {
        try {
            // Unlike the coin methods, this call is not launched in viewModelScope. It runs on the
            // caller's thread, and the setValue in the catch needs that thread to be the main
            // thread.
            netModel.loadCalendarConfigs(
                Response.Listener { response ->
                    val data = response.optString("data")
                    val calendarConfigBean = data?.let {
                        JsonUtils.fromJson(
                            it,
                            CalendarConfigBean::class.java
                        )
                    }
                    calendarConfigLiveData.postValue(calendarConfigBean)
                }, Response.ErrorListener {
                    calendarConfigLiveData.postValue(null)
                }
            )
        } catch (e: Exception) {
            calendarConfigLiveData.setValue(null)
        }
    }

    fun loadCoinConfigs() {
        viewModelScope.launch {
            try {
                netModel.loadCoinConfigs(Response.Listener { response ->
                    val data = response.optString("data")
                    val calendarCoinBean =
                        data?.let {
                            JsonUtils.fromJson(
                                it,
                                CalendarCoinBean::class.java
                            )
                        }
                    calendarCoinBeanLiveData.postValue(calendarCoinBean)

                    // The next reload is scheduled only after a successful load. The error path
                    // posts null without rescheduling, so the cycle stops until loadCoinConfigs is
                    // called again.
                    reloadCoinConfigs(calendarCoinBean)

                }, Response.ErrorListener {
                    calendarCoinBeanLiveData.postValue(null)
                })
            } catch (e: Exception) {
                calendarCoinBeanLiveData.setValue(null)
            }
        }
    }

    fun receiveGold(coinBeanItem: CoinBeanItem) {
        viewModelScope.launch {
            try {
                netModel.receiveGold(coinBeanItem,
                    Response.Listener { response ->
                        val data = response.optString("data")
                        val receiverCoinBean = data?.let {
                            JsonUtils.fromJson(
                                it,
                                CalendarReceiverCoinBean::class.java
                            )
                        }

                        // The pair carries the item back so observers know which coin the result
                        // belongs to. Failures post null as the first value with the same item.
                        calendarReceiverCoinBean.postValue(Pair(receiverCoinBean,coinBeanItem))
                    }, Response.ErrorListener {
                        calendarReceiverCoinBean.postValue(Pair(null,coinBeanItem))
                    })
            } catch (e: Exception) {
                calendarReceiverCoinBean.setValue(Pair(null,coinBeanItem))
            }
        }
    }

    private val months = arrayOf(
        "一月", "二月", "三月", "四月", "五月", "六月", "七月",
        "八月", "九月", "十月", "十一月", "十二月"
    )

    private val days = arrayOf("一", "二", "三", "四", "五", "六", "日")

    fun setCalendarBeanLiveData(localDate : LocalDate) {
        val calendarDate    = CalendarUtil.getCalendarDate(localDate)
        val calendarBean = CalendarBean()
        calendarBean.lunarDay = calendarDate.lunar.lunarDayStr
        // When lunarMonthStr is only that single marker character, the month name is appended from
        // months. For example, lunarMonth 4 gives the marker followed by months[3]. A lunarMonth
        // outside 1..12 would throw an index error.
        if ("闰" == calendarDate.lunar.lunarMonthStr) {
            val month = calendarDate.lunar.lunarMonth
            calendarBean.lunarMonth = calendarDate.lunar.lunarMonthStr + months[month - 1]
        } else {
            calendarBean.lunarMonth = calendarDate.lunar.lunarMonthStr
        }

        // The Joda conversion gives the start of the day in the default time zone; it feeds both
        // LunarDate and dateTime.
        val date = calendarDate.localDate.toDate()
        val lunar = LunarDate.fromDate(date)
        calendarBean.monthInGanZhi = lunar.getMonthInGanZhi() + "月"
        calendarBean.dayInGanZhi = lunar.getDayInGanZhi() + "日"
        calendarBean.lunarYear = calendarDate.lunar.lunarYearStr
        calendarBean.day = localDate.dayOfMonth
        calendarBean.month = localDate.monthOfYear
        calendarBean.year = localDate.year
        calendarBean.dayWeek = localDate.dayOfWeek().asString
        calendarBean.weekOfYear = localDate.weekOfWeekyear



        // This overwrites the asString value set above. Joda numbers days 1 for Monday through 7
        // for Sunday, so Monday maps to days[0] and Sunday to days[6].
        calendarBean.dayWeek = days[calendarDate.localDate.dayOfWeek - 1]

        calendarBean.dateTime = date.time

        calendarBeanLiveData.postValue(calendarBean)
    }

    override fun onCleared() {
        // Drops any pending reload message so the Handler does not start another load after the
        // view model is cleared.
        mHandler.removeCallbacksAndMessages(null)
        super.onCleared()
    }
}
