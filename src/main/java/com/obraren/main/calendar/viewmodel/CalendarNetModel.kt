/*
 * Sends requests to four floating-coin endpoints, and every method follows the same steps. It
 * builds the URL from an endpoint path, the inherited baseUrl and the debug flag. It wraps a JSON
 * parameter object, which is either empty or carries the item's coinType, through
 * ServerRequestHelper.getParamJsonObject. It then queues a ServerJsonRequest on the inherited
 * requestQueue and returns a handle around that request. Nothing is parsed here: each method
 * returns as soon as the request is queued, and results reach the caller only through the Volley
 * listeners it passed in.
 */
package com.obraren.main.calendar.viewmodel

import android.app.Application
import android.content.Context
import com.android.volley.Response
import com.obraren.business.net.BaseRequestManager
import com.obraren.business.net.RequestHandle as NetModelCall
import com.obraren.business.net.ServerJsonRequest
import com.obraren.business.net.ServerRequestHelper
import com.obraren.main.calendar.bean.CoinBeanItem
import org.json.JSONObject
import unnamed.DebugConfig

class CalendarNetModel(val application: Application,context: Context) : BaseRequestManager(context) {
    /**
     * Returns a fixed identifier that the base class exposes as baseUrl, which every method below
     * passes to ServerRequestHelper.getUrl.
     */
    override fun getBaseUrl(): String {
        return "weather_main_service"
    }

    /**
     * Sends only the item's coinType; the listener gets the raw response JSONObject, and
     * CalendarViewModel2 does the parsing.
     */
    fun doubleReceiverGoldCoin(
        coinBeanItem: CoinBeanItem,
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ): NetModelCall {
        val url: String =
            ServerRequestHelper.getUrl(
                "/api/floatingCoin/doubleFloatingCoin",
                baseUrl,
                DebugConfig.isDebug()
            )

        val jsonObject = JSONObject()
        jsonObject.put("coinType",coinBeanItem.coinType)

        val request =  ServerJsonRequest(
            url, ServerRequestHelper.getParamJsonObject(jsonObject,DebugConfig.isDebug()), listener,
            errorListener
        )
        request.setContentType(true)
        requestQueue.add(request)
        // The handle wraps the queued request. CalendarViewModel2 ignores it, so nothing there
        // keeps a way to reach the request after it is queued.
        return NetModelCall.newInstance(request)
    }

    /**
     * Sends an empty parameter object, so the request carries only what getParamJsonObject adds.
     */
    fun loadCalendarConfigs(
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ): NetModelCall {
        val url: String =
            ServerRequestHelper.getUrl(
                "/api/floatingCoin/getCalendarConfig",
                baseUrl,
                DebugConfig.isDebug()
            )

        val jsonObject = JSONObject()

        val request =  ServerJsonRequest(
            url, ServerRequestHelper.getParamJsonObject(jsonObject,DebugConfig.isDebug()), listener,
            errorListener)
        request.setContentType(true)
        requestQueue.add(request)
        return NetModelCall.newInstance(request)
    }

    /**
     * Same steps as loadCalendarConfigs, aimed at the coin-list endpoint.
     */
    fun loadCoinConfigs(
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ): NetModelCall {
        val url: String =
            ServerRequestHelper.getUrl(
                "/api/floatingCoin/queryFloatingCoin",
                baseUrl,
                DebugConfig.isDebug()
            )

        val jsonObject = JSONObject()

        val request =  ServerJsonRequest(
            url, ServerRequestHelper.getParamJsonObject(jsonObject,DebugConfig.isDebug()), listener,
            errorListener)
        request.setContentType(true)
        requestQueue.add(request)
        return NetModelCall.newInstance(request)
    }

    /**
     * Body matches doubleReceiverGoldCoin except for the endpoint path.
     */
    fun receiveGold(
        coinBeanItem: CoinBeanItem,
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ): NetModelCall {
        val url: String =
            ServerRequestHelper.getUrl(
                "/api/floatingCoin/receiverFloatingCoin",
                baseUrl,
                DebugConfig.isDebug()
            )

        val jsonObject = JSONObject()
        jsonObject.put("coinType",coinBeanItem.coinType)

        val request =  ServerJsonRequest(
            url, ServerRequestHelper.getParamJsonObject(jsonObject,DebugConfig.isDebug()), listener,
            errorListener)
        request.setContentType(true)
        requestQueue.add(request)
        return NetModelCall.newInstance(request)
    }
}
