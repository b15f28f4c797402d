/*
 * Binds seven MineFragment view fields from a root view and clears them on unbind. The constructor
 * resolves each id with findRequiredViewAsType, which throws if a view is absent or not of the
 * expected type, so the layout must contain all seven views. unbind sets each field to null and
 * cannot run twice.
 */
package com.obraren.main.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.obraren.main.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The fields are assigned directly from this class, so they must not be private in
    // MineFragment.
    target.mFlblEntrance = Utils.findRequiredViewAsType(source, R.id.flbl_entrance, "field 'mFlblEntrance'", FlexboxLayout.class);
    target.mRlEntrance = Utils.findRequiredViewAsType(source, R.id.rl_entrance, "field 'mRlEntrance'", RelativeLayout.class);
    target.mRvAdList = Utils.findRequiredViewAsType(source, R.id.rv_ad_list, "field 'mRvAdList'", RecyclerView.class);
    target.mRlAdLayout = Utils.findRequiredViewAsType(source, R.id.rl_ad_layout, "field 'mRlAdLayout'", RelativeLayout.class);
    target.mIvEntranceIcon = Utils.findRequiredViewAsType(source, R.id.iv_entrance_icon, "field 'mIvEntranceIcon'", ImageView.class);
    target.mTvEntranceTitle = Utils.findRequiredViewAsType(source, R.id.tv_entrance_title, "field 'mTvEntranceTitle'", TextView.class);
    // The sign view is bound as a LottieAnimationView, so the view with that id in the layout must
    // be one.
    target.mIvSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'mIvSign'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A repeated unbind throws IllegalStateException, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is cleared on the saved local reference, since this.target is already null by
    // this point.
    target.mFlblEntrance = null;
    target.mRlEntrance = null;
    target.mRvAdList = null;
    target.mRlAdLayout = null;
    target.mIvEntranceIcon = null;
    target.mTvEntranceTitle = null;
    target.mIvSign = null;
  }
}
