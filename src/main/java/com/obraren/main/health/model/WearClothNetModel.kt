/*
 * Sends the dress-news request for a health screen and hands the caller a handle to it. The method
 * builds the endpoint URL from the weather service base, wraps a payload holding codeTimes, adds
 * the request to the inherited request queue and returns a handle to it. Results reach the caller
 * only through the listener and error listener it passes in.
 */
package com.obraren.main.health.model

import android.app.Application
import android.content.Context
import com.android.volley.Response
import com.obraren.business.net.BaseRequestManager
import com.obraren.business.net.RequestHandle
import com.obraren.business.net.ServerJsonRequest
import com.obraren.business.net.ServerRequestHelper
import org.json.JSONObject
import unnamed.DebugConfig

class WearClothNetModel(private val application: Application, context: Context) : BaseRequestManager(context) {
    override fun getBaseUrl(): String {
        return "weather_main_service"
    }

    fun loadWearClothNews(
        codeTime: String? = null,
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ): RequestHandle {
        val url =
            ServerRequestHelper.getUrl("/api/drinkWater/dressNews", getBaseUrl(), DebugConfig.isDebug())
        val dataObject = JSONObject()
        // With org.json, putting a null value removes the key, so a null codeTime sends an empty
        // object rather than codeTimes set to null.
        dataObject.put("codeTimes", codeTime)
        val request = ServerJsonRequest(
            url, ServerRequestHelper.getParamJsonObject(dataObject, DebugConfig.isDebug()), listener, errorListener
        )
        request.setContentType(true)
        requestQueue.add(request)
        // The request is already queued, so the handle only refers to work that is in flight.
        return RequestHandle.newInstance(request)
    }
}
