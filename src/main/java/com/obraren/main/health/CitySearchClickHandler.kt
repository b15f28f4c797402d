package com.obraren.main.health

import android.net.Uri

import com.alibaba.android.arouter.launcher.ARouter

import unnamed.RxConsumer

/**
 * Opens city search and passes this fragment's fully qualified class name as enterScene.
 */
internal object CitySearchClickHandler : RxConsumer<Any> {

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
