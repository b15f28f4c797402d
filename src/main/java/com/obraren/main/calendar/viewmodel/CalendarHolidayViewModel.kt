/*
 * Exposes five calendar data sets to the UI as LiveData, each filled by a matching request on
 * CalendarHolidayNetModel. Every load method sends its request and returns at once. On success the
 * listener reads the "data" field as a string, parses it with JsonUtils into the matching bean and
 * posts it. A network error, or an exception thrown while building the request, leaves null in
 * that LiveData instead. Each call overwrites only its own LiveData, so the loads are independent
 * and observers treat null as failure.
 */
package com.obraren.main.calendar.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.android.volley.Response
import com.obraren.base.utils.JsonUtils
import com.obraren.main.calendar.bean.CalendarHistoryBean
import com.obraren.main.calendar.bean.OtherFestivalBean
import com.obraren.main.calendar.bean.PredictHolidayDayBean
import com.obraren.main.calendar.bean.SolarTermBean
import com.obraren.main.calendar.bean.StatutoryHolidayBean
import com.obraren.main.utils.DateUtils2
import org.json.JSONObject
import java.util.Calendar

class CalendarHolidayViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The application serves both as the stored Application and as the Context for the request
     * queue.
     */
    private val netModel: CalendarHolidayNetModel = CalendarHolidayNetModel(application, application)

    /**
     * Each LiveData holds the latest result of its load method, or null after a failed load;
     * nothing is set until the first load finishes.
     */
    val statutoryHolidayBean: MutableLiveData<StatutoryHolidayBean> = MutableLiveData<StatutoryHolidayBean>()

    val predictHolidayDayBean: MutableLiveData<PredictHolidayDayBean> = MutableLiveData<PredictHolidayDayBean>()

    val solarTermBean: MutableLiveData<SolarTermBean> = MutableLiveData<SolarTermBean>()

    val otherFestivalBean: MutableLiveData<OtherFestivalBean> = MutableLiveData<OtherFestivalBean>()


    val calendarHistoryBean: MutableLiveData<CalendarHistoryBean> = MutableLiveData<CalendarHistoryBean>()


    fun getOtherFestivals(pageIndex: Int, pageSize: Int = 20) {
        try {
            netModel.getOtherFestivals(pageIndex, pageSize,
                    Response.Listener<JSONObject> {
                        // optString returns the nested value as text, so a JSON object under
                        // "data" is re-serialised and then parsed by JsonUtils into the bean.
                        val data = it.optString("data")
                        val fromJson: OtherFestivalBean? = if (data != null) JsonUtils.fromJson(data, OtherFestivalBean::class.java) else null
                        // postValue may be called from any thread and delivers on the main thread,
                        // so this works whichever thread the listener runs on.
                        otherFestivalBean.postValue(fromJson)
                    },
                    Response.ErrorListener {
                        // Every Volley error, whatever its cause, is reduced to null here.
                        otherFestivalBean.postValue(null)
                    })
        } catch (e: Exception) {
            // Unlike the listeners, the catch uses setValue, which LiveData allows only on the
            // main thread, so these load methods must be called from the main thread.
            otherFestivalBean.value = null
        }
    }


    fun getPreHolidays() {
        try {
            netModel.getPreHolidays(
                    Response.Listener<JSONObject> {
                        val data = it.optString("data")
                        val fromJson: PredictHolidayDayBean? = if (data != null) JsonUtils.fromJson(data, PredictHolidayDayBean::class.java) else null

                        predictHolidayDayBean.postValue(fromJson)
                    },
                    Response.ErrorListener {
                        predictHolidayDayBean.postValue(null)
                    })
        } catch (e: Exception) {
            predictHolidayDayBean.value = null
        }
    }


    fun getSolarTerms() {
        try {
            netModel.getSolarTerms(
                    Response.Listener<JSONObject> {
                        val data = it.optString("data")
                        val fromJson: SolarTermBean? = if (data != null) JsonUtils.fromJson(data, SolarTermBean::class.java) else null
                        solarTermBean.postValue(fromJson)
                    },
                    Response.ErrorListener {
                        solarTermBean.postValue(null)
                    })
        } catch (e: Exception) {
            solarTermBean.value = null
        }
    }

    fun getStatutoryHolidays() {
        try {
            netModel.getStatutoryHolidays(
                    Response.Listener<JSONObject> {
                        val data = it.optString("data")
                        val fromJson: StatutoryHolidayBean? = if (data != null) JsonUtils.fromJson(data, StatutoryHolidayBean::class.java) else null

                        statutoryHolidayBean.postValue(fromJson)
                    },
                    Response.ErrorListener {
                        statutoryHolidayBean.postValue(null)
                    }
            )
        } catch (e: Exception) {
            statutoryHolidayBean.value = null
        }
    }

    @JvmOverloads
    fun loadHistoryDays(data: Long = System.currentTimeMillis()) {
        try {
            // For example, a timestamp on 5 March formats as "0305".
            var day: String = DateUtils2.stampToDate(data, "MMdd")
            // This fallback runs only when formatting yields an empty string, and it uses the
            // device's current date rather than the data argument.
            if (day.isEmpty()) {
                val calendar: Calendar = Calendar.getInstance()
                // MONTH is zero-based, hence the +1. The parts are concatenated without padding,
                // so 5 March gives "35" and 12 November gives "1112".
                day = "" + (calendar.get(Calendar.MONTH) + 1) + calendar.get(Calendar.DATE)
            }
            netModel.loadHistoryDays(day,
                    Response.Listener<JSONObject> {
                        // This is named data2 because data is already the timestamp parameter in
                        // this scope.
                        val data2 = it.optString("data")
                        val fromJson: CalendarHistoryBean? = if (data2 != null) JsonUtils.fromJson(data2, CalendarHistoryBean::class.java) else null


                        // Observers receive the parsed history bean, or null if parsing yields
                        // nothing.
                        calendarHistoryBean.postValue(fromJson)

                    },
                    Response.ErrorListener {
                        calendarHistoryBean.postValue(null)
                    }
            )
        } catch (e: Exception) {
            calendarHistoryBean.value = null
        }
    }


}
