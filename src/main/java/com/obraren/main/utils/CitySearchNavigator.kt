/*
 * Serves as an RxJava Consumer that ignores whatever it receives and opens the city search route
 * through ARouter. It passes the class name of the smart-notify select-city dialog as the
 * enterScene extra.
 */
package com.obraren.main.utils

import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.functions.Consumer

object CitySearchNavigator : Consumer<Any> {
    override fun accept(t: Any?) {
        ARouter.getInstance()
            .build(Uri.parse("/weather/CitySearchActivity"))
            .withString(
                "enterScene",
                DialogHelper.SmartNotifySelectCityDialog::class.java.name
            )
            .navigation()
    }
}
