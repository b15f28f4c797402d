/*
 * Forwards debounced click messages from CalendarHelper's thread into clickEventLiveData; payloads
 * that are not CoinBeanItem, including null, are dropped.
 */
package com.obraren.main.calendar

import android.os.Handler
import android.os.Message

import com.obraren.main.calendar.bean.CoinBeanItem

internal object ClickEventCallback : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        val item = msg.obj
        if (item is CoinBeanItem) {
            CalendarHelper.clickEventLiveData.postValue(item)
        }
        return true
    }
}
