/*
 * Binds fifteen views of the layout passed in as source into fields of a MineFragment4DeBao, using
 * ButterKnife's runtime helpers. The constructor does every lookup at once, and unbind later
 * clears the same fields. The target is held only between those two calls, and after unbind the
 * object cannot be used again.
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
import com.obraren.main.mine.view.FloatCoinLayout;

public class MineFragment4DeBao_ViewBinding implements Unbinder {
  private MineFragment4DeBao target;

  @UiThread
  public MineFragment4DeBao_ViewBinding(MineFragment4DeBao target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or its view is not the named type. The
    // quoted string names the field in that error message. Three of the fields get
    // LottieAnimationView, and one gets the custom FloatCoinLayout.
    target.mFlblEntrance = Utils.findRequiredViewAsType(source, R.id.flbl_entrance, "field 'mFlblEntrance'", FlexboxLayout.class);
    target.mRlEntrance = Utils.findRequiredViewAsType(source, R.id.rl_entrance, "field 'mRlEntrance'", RelativeLayout.class);
    target.mRvAdList = Utils.findRequiredViewAsType(source, R.id.rv_ad_list, "field 'mRvAdList'", RecyclerView.class);
    target.mRlAdLayout = Utils.findRequiredViewAsType(source, R.id.rl_ad_layout, "field 'mRlAdLayout'", RelativeLayout.class);
    target.mIvEntranceIcon = Utils.findRequiredViewAsType(source, R.id.iv_entrance_icon, "field 'mIvEntranceIcon'", ImageView.class);
    target.mTvEntranceTitle = Utils.findRequiredViewAsType(source, R.id.tv_entrance_title, "field 'mTvEntranceTitle'", TextView.class);
    target.flblEntrance0 = Utils.findRequiredViewAsType(source, R.id.flbl_entrance0, "field 'flblEntrance0'", FlexboxLayout.class);
    target.rlEntrance0 = Utils.findRequiredViewAsType(source, R.id.rl_entrance0, "field 'rlEntrance0'", RelativeLayout.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mLottieIcon = Utils.findRequiredViewAsType(source, R.id.lottie_icon, "field 'mLottieIcon'", LottieAnimationView.class);
    target.mRlSignDialog = Utils.findRequiredViewAsType(source, R.id.rl_sign_dialog, "field 'mRlSignDialog'", RelativeLayout.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mIvSignPop = Utils.findRequiredViewAsType(source, R.id.iv_sign_pop, "field 'mIvSignPop'", LottieAnimationView.class);
    target.mIvSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'mIvSign'", LottieAnimationView.class);
    target.mFloatCoinLayout = Utils.findRequiredViewAsType(source, R.id.fl_floatcoin, "field 'mFloatCoinLayout'", FloatCoinLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and this.target is cleared before any field is reset. A
    // second unbind therefore finds null and throws instead of touching the fragment again.
    MineFragment4DeBao target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are released in the same order they were bound, so the fragment holds no view
    // references after this point.
    target.mFlblEntrance = null;
    target.mRlEntrance = null;
    target.mRvAdList = null;
    target.mRlAdLayout = null;
    target.mIvEntranceIcon = null;
    target.mTvEntranceTitle = null;
    target.flblEntrance0 = null;
    target.rlEntrance0 = null;
    target.mTvLocation = null;
    target.mLottieIcon = null;
    target.mRlSignDialog = null;
    target.mIvClose = null;
    target.mIvSignPop = null;
    target.mIvSign = null;
    target.mFloatCoinLayout = null;
  }
}
