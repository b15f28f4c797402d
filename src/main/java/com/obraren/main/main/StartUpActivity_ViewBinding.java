/*
 * ButterKnife binder that sets the activity's viewSplash from the view with id view_splash, typed
 * as SplashScreen, and clears it on unbind. The one-argument constructor searches the window's
 * decor view.
 */
package com.obraren.main.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.main.R;
import com.obraren.main.main.view.SplashScreen;

public class StartUpActivity_ViewBinding implements Unbinder {
  private StartUpActivity activity;

  @UiThread
  public StartUpActivity_ViewBinding(StartUpActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public StartUpActivity_ViewBinding(StartUpActivity activity, View source) {
    this.activity = activity;

    activity.viewSplash = Utils.findRequiredViewAsType(source, R.id.view_splash, "field 'viewSplash'", SplashScreen.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartUpActivity target = activity;
    // A second unbind throws, since the first one clears the activity reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.viewSplash = null;
  }
}
