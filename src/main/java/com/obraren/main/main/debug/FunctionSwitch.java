package com.obraren.main.main.debug;

import android.app.Activity;
import android.content.Context;

import com.obraren.base.utils.ToastUtils;
import com.obraren.business.utils.DebugPropertiesHelper;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.debugtools.model.subitem.DebugModelItemButtonFac;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * The "功能开关" debug page: makes the app take Pinduoduo, Taobao or WeChat as installed or not
 * (the debug properties that AppUtils2 reads), and opens the ad SDK's debug page.
 */
public class FunctionSwitch {

    private static final String[] STATES = {"temp_camouflage_close", "temp_camouflage_install", "temp_camouflage_uninstall"};
    private static final String[] STATE_NAMES = {"不伪装", "伪装已安装", "伪装未安装"};

    public static DebugModel newDebugModel(final Activity activity) {
        return DebugModel.newDebugModel(activity, "功能开关")
                .appendItem(camouflage("拼多多", "temp_camouflage_pdd"))
                .appendItem(camouflage("淘宝", "temp_camouflage_taobao"))
                .appendItem(camouflage("微信", "temp_camouflage_weixin"))
                .appendItem(new DebugModelItemButtonFac().initializeItem(new DebugModelItemButtonFac.MISettingButton("广告SDK调试页") {
                    @Override
                    public void onClick(Context context) {
                        SceneAdSdk.openDebugPage(activity);
                    }
                }));
    }

    /**
     * A row that moves the app's view of one app on: not faked, installed, not installed.
     */
    private static DebugModelItem camouflage(final String app, final String key) {
        return new DebugModelItemButtonFac().initializeItem(new DebugModelItemButtonFac.MISettingButton(app + "安装状态切换") {
            @Override
            public void onClick(Context context) {
                String current = DebugPropertiesHelper.getInstance().getProperties(key, STATES[0]);
                int next = 0;
                for (int i = 0; i < STATES.length; i++) {
                    if (STATES[i].equals(current)) {
                        next = (i + 1) % STATES.length;
                    }
                }
                DebugPropertiesHelper.getInstance().writeProperties(key, STATES[next]);
                ToastUtils.showSingleToast(context, app + "：" + STATE_NAMES[next]);
            }
        });
    }
}
