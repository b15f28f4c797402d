/*
 * Copies the "cityName" and "cityCode" fragment arguments into an AirQualityFragment through
 * ARouter's ISyringe injection.
 */
package com.obraren.main.weather;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AirQualityFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AirQualityFragment substitute = (AirQualityFragment)target;
    // Unlike the activity injector there is no default value, so a key missing from the arguments
    // sets the field to null.
    substitute.cityName = substitute.getArguments().getString("cityName");
    substitute.cityCode = substitute.getArguments().getString("cityCode");
  }
}
