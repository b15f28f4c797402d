/*
 * Copies the intent extras type, param, activityEntrance and activityId into the matching fields
 * of a SenceAdLaunchActivity passed as the target of ARouter injection. Each field keeps its
 * current value when the intent has no extras or lacks that key, because getString falls back to
 * the field's own value.
 */
package com.obraren.business.scenead;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SenceAdLaunchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a SenceAdLaunchActivity; any other object throws ClassCastException here.
    SenceAdLaunchActivity substitute = (SenceAdLaunchActivity)target;
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("type", substitute.type);
    substitute.param = substitute.getIntent().getExtras() == null ? substitute.param : substitute.getIntent().getExtras().getString("param", substitute.param);
    substitute.mActivityEntrance = substitute.getIntent().getExtras() == null ? substitute.mActivityEntrance : substitute.getIntent().getExtras().getString("activityEntrance", substitute.mActivityEntrance);
    substitute.mActivityId = substitute.getIntent().getExtras() == null ? substitute.mActivityId : substitute.getIntent().getExtras().getString("activityId", substitute.mActivityId);
  }
}
