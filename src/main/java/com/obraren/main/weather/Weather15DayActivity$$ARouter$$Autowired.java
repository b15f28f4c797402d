/*
 * Copies launch extras from the target activity's intent into its routed fields when ARouter
 * injects it. Each string field keeps its current value when the intent has no extras bundle or
 * the key is absent, and jumpPosition keeps its default when the int extra is missing.
 */
package com.obraren.main.weather;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class Weather15DayActivity$$ARouter$$Autowired implements ISyringe {
	private SerializationService serializationService;

	@Override
	public void inject(Object target) {
		serializationService = ARouter.getInstance().navigation(SerializationService.class);
		// The cast requires that the target be a Weather15DayActivity.
		Weather15DayActivity substitute = (Weather15DayActivity)target;
    substitute.cityName = substitute.getIntent().getExtras() == null ? substitute.cityName : substitute.getIntent().getExtras().getString("cityName", substitute.cityName);
    substitute.cityCode = substitute.getIntent().getExtras() == null ? substitute.cityCode : substitute.getIntent().getExtras().getString("cityCode", substitute.cityCode);
    // getIntExtra needs no null check on the extras bundle, because it returns the supplied
    // default when nothing is there.
    substitute.jumpPosition = substitute.getIntent().getIntExtra("jumpPosition", substitute.jumpPosition);
    // The extra keys activityId and activityEntrance differ from the field names mActivityId and
    // mActivityEntrance, so renaming a field does not change the key.
    substitute.mActivityId = substitute.getIntent().getExtras() == null ? substitute.mActivityId : substitute.getIntent().getExtras().getString("activityId", substitute.mActivityId);
    substitute.mActivityEntrance = substitute.getIntent().getExtras() == null ? substitute.mActivityEntrance : substitute.getIntent().getExtras().getString("activityEntrance", substitute.mActivityEntrance);
	}
}
