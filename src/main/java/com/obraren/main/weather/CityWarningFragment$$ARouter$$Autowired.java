package com.obraren.main.weather;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import com.obraren.main.weather.model.bean.EarlyWarningBean;

import java.util.ArrayList;

/**
 * Fills CityWarningFragment's warning list from its arguments, which the route's extras become.
 */
public class CityWarningFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CityWarningFragment substitute = (CityWarningFragment)target;
    substitute.warningList = (ArrayList<EarlyWarningBean>) substitute.getArguments().getSerializable("city_weather_waring_list");
  }
}
