package com.obraren.main.main.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.obraren.base.utils.ToastUtils;
import com.obraren.business.net.NetAddressManager;
import com.obraren.business.utils.AppConfig;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.debugtools.model.subitem.DebugModelItemButtonFac;
import com.obraren.debugtools.model.subitem.DebugModelItemEditFac;

import unnamed.AppKeys;

/**
 * The debug pages that change the app's settings: the server that requests go to, and the
 * pversion that the requests report.
 */
public class InformationEdit {

    private static final String[] SERVER_NAMES = {"开发", "测试", "预部署", "正式"};

    /**
     * A row that switches the server of the app's requests (in debug builds) among development,
     * test, pre-release and production; the next request goes to the chosen one.
     */
    public static DebugModelItem getSwitchServer(final Activity activity) {
        return new DebugModelItemButtonFac().initializeItem(
                new DebugModelItemButtonFac.MISettingButton("切换服务器（当前：" + ServerSwitcher.getCurrentHost() + "）") {
                    @Override
                    public void onClick(final Context context) {
                        final String[] hosts = {AppKeys.DEV_DATA_SERVER_ADDRESS, AppKeys.TEST_DATA_SERVER_ADDRESS,
                                AppKeys.PRE_DATA_SERVER_ADDRESS, AppKeys.NORMAL_DATA_SERVER_ADDRESS};
                        new AlertDialog.Builder(context)
                                .setTitle("切换服务器")
                                .setItems(SERVER_NAMES, (dialog, which) -> {
                                    NetAddressManager.getInstance().setTestNetAddress(hosts[which]);
                                    ToastUtils.showSingleToast(context, "已切换到" + ServerSwitcher.getCurrentHost()
                                            + "服务器：" + hosts[which]);
                                })
                                .show();
                    }
                });
    }

    public static DebugModel getInformationEdit(final Activity activity) {
        DebugModelItem pversion = DebugModelItemEditFac.getDebugModelItemEdit(new DebugModelItemEditFac.DebugModelItemEdit(
                String.valueOf(AppConfig.getInstance().getDebugPversion()), "pversion", "修改pversion", "请求头里的pversion，0为默认值") {
            @Override
            public String defaultValue() {
                return String.valueOf(AppConfig.getInstance().getDebugPversion());
            }

            @Override
            public boolean onChangeValue(Context context, String val) {
                if (TextUtils.isEmpty(val) || !TextUtils.isDigitsOnly(val)) {
                    ToastUtils.showSingleToast(context, "请输入数字");
                    return false;
                }
                try {
                    AppConfig.getInstance().setDebugPversion(Integer.parseInt(val));
                } catch (NumberFormatException e) {
                    ToastUtils.showSingleToast(context, "请输入数字");
                    return false;
                }
                return true;
            }
        });
        return DebugModel.newDebugModel(activity, "信息修改").appendItem(pversion);
    }
}
