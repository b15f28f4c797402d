/*
 * Copies the launching Intent's extras into MainActivity's fields. There are three int extras and
 * two String extras. Each field keeps its current value when its key is missing. The two String
 * fields are read only when the Intent has an extras Bundle.
 */
package com.obraren.main.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a MainActivity; any other object makes this cast throw
    // ClassCastException.
    MainActivity substitute = (MainActivity)target;
    substitute.jumpTabId = substitute.getIntent().getIntExtra("jumpTabId", substitute.jumpTabId);

    substitute.fromNotify = substitute.getIntent().getIntExtra("fromNotify", substitute.fromNotify);

    substitute.clickPoint = substitute.getIntent().getIntExtra("clickPoint", substitute.clickPoint);

    // getIntExtra above falls back to the default by itself, but the Bundle from getExtras() can
    // be null, so it is checked before getString.
    substitute.mActivityEntrance = substitute.getIntent().getExtras() == null ? substitute.mActivityEntrance : substitute.getIntent().getExtras().getString("activityEntrance", substitute.mActivityEntrance);

    substitute.jumpData = substitute.getIntent().getExtras() == null ? substitute.jumpData : substitute.getIntent().getExtras().getString("jumpData", substitute.jumpData);
  }
}
