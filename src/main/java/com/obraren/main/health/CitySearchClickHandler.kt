/*
 * Opens the city search screen through ARouter on every click event it receives, passing
 * HealthWearClothFragment's class name as the enterScene extra.
 */
package com.obraren.main.health

import android.net.Uri

import com.alibaba.android.arouter.launcher.ARouter

import io.reactivex.functions.Consumer

internal object CitySearchClickHandler : Consumer<Any> {

    override fun accept(o: Any) {
        ARouter.getInstance()
            .build(Uri.parse("/weather/CitySearchActivity"))
            .withString(
                "enterScene",
                HealthWearClothFragment::class.java.name
            )
            .navigation()
    }
}
