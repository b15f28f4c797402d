package com.obraren.web;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * ARouter's injector for CommonWebViewFragment's @Autowired fields, as its AutowiredProcessor
 * writes it: each field takes its argument, and keeps its value when the argument is missing.
 */
public class CommonWebViewFragment$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    CommonWebViewFragment substitute = (CommonWebViewFragment)target;
    Bundle arguments = substitute.getArguments();
    if (arguments == null) {
      return;
    }
    substitute.mRedirecturl = arguments.getString("htmlUrl", substitute.mRedirecturl);
    substitute.mTabName = arguments.getString("tabName", substitute.mTabName);
    substitute.mIsLazyInit = arguments.getBoolean("isLazyInit", substitute.mIsLazyInit);
    substitute.gameMode = arguments.getBoolean("gameMode", substitute.gameMode);
  }
}
