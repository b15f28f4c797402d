package com.obraren.web;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * ARouter's injector for CommonWebViewActivity's @Autowired fields, as its AutowiredProcessor
 * writes it: each field takes its extra, and keeps its value when the extra is missing.
 */
public class CommonWebViewActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    CommonWebViewActivity substitute = (CommonWebViewActivity)target;
    Bundle extras = substitute.getIntent().getExtras();
    if (extras == null) {
      return;
    }
    substitute.htmlUrl = extras.getString("htmlUrl", substitute.htmlUrl);
    substitute.title = extras.getString("title", substitute.title);
    substitute.isFullScreen = extras.getBoolean("isFullScreen", substitute.isFullScreen);
    substitute.showTitle = extras.getBoolean("showTitle", substitute.showTitle);
    substitute.takeOverBackPressed = extras.getBoolean("takeOverBackPressed", substitute.takeOverBackPressed);
    substitute.callbackWhenResumAndPause = extras.getBoolean("callbackWhenResumAndPause", substitute.callbackWhenResumAndPause);
    substitute.whenLoginReloadPage = extras.getString("whenLoginReloadPage", substitute.whenLoginReloadPage);
    substitute.activityEntrance = extras.getString("activityEntrance", substitute.activityEntrance);
  }
}
