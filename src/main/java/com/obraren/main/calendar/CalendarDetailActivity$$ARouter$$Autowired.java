/*
 * Copies intent extras into CalendarDetailActivity's fields, matching its @Autowired declarations.
 * Each int field takes its extra, or keeps its current value when the extra is absent. The four
 * string fields keep their values when the intent has no extras bundle at all. mDate is assigned
 * the serializable extra directly, so it becomes null when that extra is missing.
 */
package com.obraren.main.calendar;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Date;

public class CalendarDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CalendarDetailActivity substitute = (CalendarDetailActivity)target;
    // The current field value is the fallback, so a missing "mYear" leaves mYear unchanged.
    substitute.mYear = substitute.getIntent().getIntExtra("mYear", substitute.mYear);
    substitute.mMonth = substitute.getIntent().getIntExtra("mMonth", substitute.mMonth);
    substitute.mDay = substitute.getIntent().getIntExtra("mDay", substitute.mDay);
    // There is no fallback here: a missing "mDate" extra sets the field to null.
    substitute.mDate = (Date) substitute.getIntent().getSerializableExtra("mDate");
    // getExtras() may be null, so it is checked before getString. Field mSourcePageId reads key
    // "pageId", the name given in its annotation.
    substitute.mSourcePageId = substitute.getIntent().getExtras() == null ? substitute.mSourcePageId : substitute.getIntent().getExtras().getString("pageId", substitute.mSourcePageId);
    substitute.mSourceModuleId = substitute.getIntent().getExtras() == null ? substitute.mSourceModuleId : substitute.getIntent().getExtras().getString("moduleId", substitute.mSourceModuleId);
    substitute.mActivityId = substitute.getIntent().getExtras() == null ? substitute.mActivityId : substitute.getIntent().getExtras().getString("activityId", substitute.mActivityId);
    substitute.mActivityEntrance = substitute.getIntent().getExtras() == null ? substitute.mActivityEntrance : substitute.getIntent().getExtras().getString("activityEntrance", substitute.mActivityEntrance);
  }
}
