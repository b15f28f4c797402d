/*
 * Wraps a view's click listener so that, when disableDouble is set, a click that comes within
 * doubleTimeout ms of the last accepted click is dropped. Every click, whether dropped or passed
 * on, is reported to Sensors Data auto-tracking.
 */
package com.obraren.main.utils

import android.view.View
import android.view.ViewConfiguration
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

object OnClickListenerHelper {

    /**
     * @param doubleTimeout 最大双击间隔, 默认为[android.view.ViewConfiguration.getDoubleTapTimeout]
     */
    fun setOnClickListener(
        view: View,
        onClickListener: View.OnClickListener,
        disableDouble: Boolean = true,
        doubleTimeout: Int = ViewConfiguration.getDoubleTapTimeout()
    ) {
        view.setOnClickListener(object : View.OnClickListener {
            // Each setOnClickListener call creates its own listener object, so every registration
            // throttles on its own timestamp.
            private var lastClickTime: Long = 0

            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                if (disableDouble) {
                    // 防止快速重复点击
                    val currentTimeMillis = System.currentTimeMillis()
                    // Example with a 300 ms timeout: clicks at 1000 and 1200 mean the second is
                    // dropped, and lastClickTime stays 1000. A click at 1350 then passes, because
                    // 350 ≥ 300.
                    if (currentTimeMillis - lastClickTime < doubleTimeout) {
                        // 被拦截的点击同样调用埋点
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    lastClickTime = currentTimeMillis
                }

                onClickListener.onClick(v)
                // Tracking runs after the wrapped listener has handled the click.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }
}
