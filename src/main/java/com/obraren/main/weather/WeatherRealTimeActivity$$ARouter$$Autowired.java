/*
 * Fills WeatherRealTimeActivity's cityName and cityCode from the "cityName" and "cityCode" string
 * extras of its launching intent.
 */
package com.obraren.main.weather;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WeatherRealTimeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WeatherRealTimeActivity substitute = (WeatherRealTimeActivity)target;
    // With no extras, the field keeps its value. Bundle.getString with a default also keeps the
    // current value when the key is absent or maps to null.
    substitute.cityName = substitute.getIntent().getExtras() == null ? substitute.cityName : substitute.getIntent().getExtras().getString("cityName", substitute.cityName);
    substitute.cityCode = substitute.getIntent().getExtras() == null ? substitute.cityCode : substitute.getIntent().getExtras().getString("cityCode", substitute.cityCode);
  }
}
