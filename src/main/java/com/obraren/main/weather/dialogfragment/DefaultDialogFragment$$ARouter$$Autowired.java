package com.obraren.main.weather.dialogfragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DefaultDialogFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DefaultDialogFragment substitute = (DefaultDialogFragment)target;
    // The fields keep their values when the fragment was built with no arguments.
    if (substitute.getArguments() == null) {
      return;
    }
    substitute.mWithHead = substitute.getArguments().getBoolean("mWithHead", substitute.mWithHead);
    substitute.mRedirecturl = substitute.getArguments().getString("mRedirecturl");
    substitute.mType = substitute.getArguments().getString("mType");
  }
}
