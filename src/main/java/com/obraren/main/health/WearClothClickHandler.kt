/*
 * Ignores the click value itself and opens the item's clickUrl in the common web view, titled with
 * the dressing-index label.
 */
package com.obraren.main.health

import com.obraren.business.utils.RouterNavigator
import com.obraren.main.health.bean.InfoFlow

import io.reactivex.functions.Consumer

internal class WearClothClickHandler(private val flow: InfoFlow) : Consumer<Any> {
    override fun accept(o: Any) {
        RouterNavigator.navigationCommonWebview(
            flow.clickUrl,
            "穿衣指数"
        )
    }
}
