/*
 * Fills CitySearchActivity.enterScene from the launching intent when ARouter injects the
 * activity's @Autowired fields. If the intent has no extras or no "enterScene" string, the field
 * keeps its current value; ARouter's SerializationService is looked up first.
 */
package com.obraren.main.weather.citymanager;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CitySearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CitySearchActivity substitute = (CitySearchActivity)target;
    substitute.enterScene = substitute.getIntent().getExtras() == null ? substitute.enterScene : substitute.getIntent().getExtras().getString("enterScene", substitute.enterScene);
  }
}
