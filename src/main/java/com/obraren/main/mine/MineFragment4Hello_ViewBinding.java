/*
 * Binds nine views of the fragment's layout into the BindView fields of a MineFragment4Hello and
 * clears them again on unbind. The constructor performs every lookup at once, and the views looked
 * up by hand in the fragment's initView are not touched here. A binding serves one bind and unbind
 * cycle, and a second unbind throws.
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

import com.google.android.flexbox.FlexboxLayout;
import com.obraren.main.R;

public class MineFragment4Hello_ViewBinding implements Unbinder {
    private MineFragment4Hello target;

    @UiThread
    public MineFragment4Hello_ViewBinding(MineFragment4Hello target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or its view is not the requested
        // type. The quoted text names the field in that message.
        target.mFlblEntrance = Utils.findRequiredViewAsType(source, R.id.flbl_entrance, "field 'mFlblEntrance'", FlexboxLayout.class);
        target.mRlEntrance = Utils.findRequiredViewAsType(source, R.id.rl_entrance, "field 'mRlEntrance'", RelativeLayout.class);
        target.mRvAdList = Utils.findRequiredViewAsType(source, R.id.rv_ad_list, "field 'mRvAdList'", RecyclerView.class);
        target.mRlAdLayout = Utils.findRequiredViewAsType(source, R.id.rl_ad_layout, "field 'mRlAdLayout'", RelativeLayout.class);
        target.mIvEntranceIcon = Utils.findRequiredViewAsType(source, R.id.iv_entrance_icon, "field 'mIvEntranceIcon'", ImageView.class);
        target.mTvEntranceTitle = Utils.findRequiredViewAsType(source, R.id.tv_entrance_title, "field 'mTvEntranceTitle'", TextView.class);
        target.flblEntrance0 = Utils.findRequiredViewAsType(source, R.id.flbl_entrance0, "field 'flblEntrance0'", FlexboxLayout.class);
        target.rlEntrance0 = Utils.findRequiredViewAsType(source, R.id.rl_entrance0, "field 'rlEntrance0'", RelativeLayout.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // this.target is cleared before the fields are reset, so a repeated unbind finds null and
        // throws rather than running twice.
        MineFragment4Hello target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these resets the fragment keeps no references to the bound views.
        target.mFlblEntrance = null;
        target.mRlEntrance = null;
        target.mRvAdList = null;
        target.mRlAdLayout = null;
        target.mIvEntranceIcon = null;
        target.mTvEntranceTitle = null;
        target.flblEntrance0 = null;
        target.rlEntrance0 = null;
        target.mTvLocation = null;
    }
}
