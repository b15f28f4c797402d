/*
 * Builds calendar data requests against one service. Each public method resolves an endpoint path
 * with ServerRequestHelper.getUrl using baseUrl and the debug flag, then wraps a JSON parameter
 * object through ServerRequestHelper.getParamJsonObject. It adds the resulting ServerJsonRequest
 * to the inherited requestQueue and returns a RequestHandle wrapping it. Calls return at once, and
 * results or failures arrive later only through the listener and error listener the caller passes.
 * The shown methods keep no state between calls, so they may be called in any order.
 */
package com.obraren.main.calendar.viewmodel

import android.app.Application
import android.content.Context
import com.android.volley.Response
import com.obraren.business.net.BaseRequestManager
import com.obraren.business.net.RequestHandle as NetModelCall
import com.obraren.business.net.ServerJsonRequest
import com.obraren.business.net.ServerRequestHelper
import org.json.JSONException
import org.json.JSONObject
import unnamed.DebugConfig

/**
 * The Context goes to BaseRequestManager, which supplies the requestQueue and the baseUrl lookup
 * used by every method here.
 */
class CalendarHolidayNetModel(private val application: Application, context: Context) : BaseRequestManager(context) {


    /**
     * 法定节假日
     */
    fun getStatutoryHolidays(listener: Response.Listener<JSONObject>,
                             errorListener: Response.ErrorListener): NetModelCall {
        // baseUrl is read through the getBaseUrl override below, so this path is combined with
        // "weather_main_service".
        val url: String = ServerRequestHelper.getUrl("/api/history/getStatutoryHolidays", baseUrl, DebugConfig.isDebug())

        // An empty object still goes through getParamJsonObject, so the body is whatever that
        // helper builds with no endpoint-specific fields.
        val jsonObject = JSONObject()

        val request: ServerJsonRequest = ServerJsonRequest(url, ServerRequestHelper.getParamJsonObject(jsonObject, DebugConfig.isDebug()), listener, errorListener)
        request.setContentType(true)
        // Queuing is asynchronous: this method returns before any response, and listener or
        // errorListener fires later, so callers must not expect data on return.
        requestQueue.add(request)
        // The returned handle wraps this same request, so callers can keep a reference to the
        // in-flight call.
        return NetModelCall.newInstance(request)
    }

    /**
     * Every method reads this through the inherited baseUrl property, so changing this string
     * redirects all five endpoints.
     */
    protected override fun getBaseUrl(): String {
        return "weather_main_service"
    }

    /**
     * @Title:  getPreHolidays
     * @Description: 预告节假日
     */
    fun getPreHolidays(listener: Response.Listener<JSONObject>,
                       errorListener: Response.ErrorListener): NetModelCall {
        val url: String = ServerRequestHelper.getUrl("/api/history/getPreHoliday", baseUrl, DebugConfig.isDebug())

        val jsonObject = JSONObject()

        val request: ServerJsonRequest = ServerJsonRequest(url, ServerRequestHelper.getParamJsonObject(jsonObject, DebugConfig.isDebug()), listener, errorListener)
        request.setContentType(true)
        requestQueue.add(request)
        return NetModelCall.newInstance(request)
    }


    /**
     * @Title:  getSolarTerms
     * @Description: 获取节气
     */
    fun getSolarTerms(listener: Response.Listener<JSONObject>,
                      errorListener: Response.ErrorListener): NetModelCall {
        val url: String = ServerRequestHelper.getUrl("/api/history/getSolarTerms", baseUrl, DebugConfig.isDebug())

        val jsonObject = JSONObject()

        val request: ServerJsonRequest = ServerJsonRequest(url, ServerRequestHelper.getParamJsonObject(jsonObject, DebugConfig.isDebug()), listener, errorListener)
        request.setContentType(true)
        requestQueue.add(request)
        return NetModelCall.newInstance(request)
    }

    /**
     * @Title: getOtherFestivals
     * @Description: 非法定节日
     */
    @Throws(JSONException::class)
    fun getOtherFestivals(pageIndex: Int, pageSize: Int = 20, listener: Response.Listener<JSONObject>,
                          errorListener: Response.ErrorListener): NetModelCall {
        val url: String = ServerRequestHelper.getUrl("/api/history/getOtherFestival", baseUrl, DebugConfig.isDebug())

        val jsonObject = JSONObject()
        // Page fields are sent as pageNum and pageSize; for example, pageIndex 2 with the default
        // pageSize 20 gives {"pageNum":2,"pageSize":20} before the helper processes it.
        jsonObject.put("pageNum", pageIndex)
        jsonObject.put("pageSize", pageSize)

        val request: ServerJsonRequest = ServerJsonRequest(url, ServerRequestHelper.getParamJsonObject(jsonObject, DebugConfig.isDebug()), listener, errorListener)
        request.setContentType(true)
        requestQueue.add(request)
        return NetModelCall.newInstance(request)
    }


    /**
     * @Title: loadHistoryDays
     * @Description: 历史上的今天
     */
    @Throws(JSONException::class)
    fun loadHistoryDays(day: String, listener: Response.Listener<JSONObject>,
                        errorListener: Response.ErrorListener): NetModelCall {
        val url: String = ServerRequestHelper.getUrl("/api/history/getDayHistoryEventByDay", baseUrl, DebugConfig.isDebug())

        val jsonObject = JSONObject()
        // day is sent exactly as given; the view model passes a month-day string such as "0305".
        jsonObject.put("day", day)

        val request: ServerJsonRequest = ServerJsonRequest(url, ServerRequestHelper.getParamJsonObject(jsonObject, DebugConfig.isDebug()), listener, errorListener)
        request.setContentType(true)
        requestQueue.add(request)
        return NetModelCall.newInstance(request)
    }


}
