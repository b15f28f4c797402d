/*
 * Binds the two entrance-section views of MineFragmentAudting from a root view and releases them
 * again. The constructor looks up each id and assigns the target's field, failing if a view is
 * missing or has the wrong type, and unbind clears the fields.
 */
package com.obraren.main.mine;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.obraren.main.R;

public class MineFragmentAudting_ViewBinding implements Unbinder {
  private MineFragmentAudting target;

  @UiThread
  public MineFragmentAudting_ViewBinding(MineFragmentAudting target, View source) {
    this.target = target;

    target.flblEntrance0 = Utils.findRequiredViewAsType(source, R.id.flbl_entrance0, "field 'flblEntrance0'", FlexboxLayout.class);
    target.rlEntrance0 = Utils.findRequiredViewAsType(source, R.id.rl_entrance0, "field 'rlEntrance0'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragmentAudting target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flblEntrance0 = null;
    target.rlEntrance0 = null;
  }
}
