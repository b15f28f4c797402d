/*
 * Copies the "activityId" and "activityEntrance" extras from a LiveCalendarActivity's launch
 * intent into its mActivityId and mActivityEntrance fields. A field keeps its current value when
 * the intent has no extras bundle or lacks that key.
 */
package com.obraren.main.calendar;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveCalendarActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a LiveCalendarActivity, or this cast throws ClassCastException.
    LiveCalendarActivity substitute = (LiveCalendarActivity)target;
    substitute.mActivityId = substitute.getIntent().getExtras() == null ? substitute.mActivityId : substitute.getIntent().getExtras().getString("activityId", substitute.mActivityId);
    substitute.mActivityEntrance = substitute.getIntent().getExtras() == null ? substitute.mActivityEntrance : substitute.getIntent().getExtras().getString("activityEntrance", substitute.mActivityEntrance);
  }
}
