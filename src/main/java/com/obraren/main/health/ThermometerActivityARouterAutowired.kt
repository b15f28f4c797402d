/*
 * Copies the "cityName" and "cityCode" intent extras into a ThermometerActivity's fields. A field
 * keeps its current value when the intent has no extras or lacks that key.
 */
package com.obraren.main.health

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 体感温度计的参数注入，ARouter 按类名查找
 */
open class `ThermometerActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as ThermometerActivity

        // getString with a default returns the field's existing value for a missing key, so an
        // absent extra never clears a field.
        substitute.cityName = if (substitute
                .intent.extras == null) substitute.cityName else substitute.intent.extras!!
            .getString("cityName", substitute.cityName)
        substitute.cityCode = if (substitute
                .intent.extras == null) substitute.cityCode else substitute.intent.extras!!
            .getString("cityCode", substitute.cityCode)
    }
}
