package com.obraren.main.main.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.base.utils.ToastUtils;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.debugtools.model.subitem.DebugModelItemEditFac;

/**
 * The "路由跳转" debug page: opens any ARouter path typed in.
 */
public class DebugCreateRoute {

    public DebugModel getDebugModel(final Activity activity) {
        DebugModelItem route = DebugModelItemEditFac.getDebugModelItemEdit(new DebugModelItemEditFac.DebugModelItemEdit(
                "/main/main/MainActivity", "路由", "输入路由", "按ARouter路径跳转") {
            @Override
            public String defaultValue() {
                return "/main/main/MainActivity";
            }

            @Override
            public boolean onChangeValue(Context context, String val) {
                if (TextUtils.isEmpty(val) || !val.startsWith("/")) {
                    ToastUtils.showSingleToast(context, "路由以/开头");
                    return false;
                }
                ARouter.getInstance().build(val).navigation(activity);
                return true;
            }
        });
        return DebugModel.newDebugModel(activity, "路由跳转").appendItem(route);
    }
}
