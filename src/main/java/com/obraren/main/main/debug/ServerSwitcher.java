/*
 * Opens a debug panel that holds only the server-switch item, and reports which of four known
 * server hosts is in use. The activity passed to the constructor is kept for show. show asks for
 * storage access the same way the full debug menu does and, on grant, gives DebugTools that single
 * panel. getCurrentHost is static and needs no instance.
 */
package com.obraren.main.main.debug;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.business.utils.AppUtils2;
import com.obraren.debugtools.DebugTools;
import com.obraren.debugtools.model.DebugModel;

import java.util.List;

import unnamed.AppKeys;

public class ServerSwitcher {

    private Activity activity;


    public ServerSwitcher(Activity activity) {
        this.activity = activity;
    }


    /**
     * Compares the current host with the dev, normal, test and pre addresses in that order and
     * returns the matching Chinese label. A host equal to none of them gives an empty string, so
     * callers should read empty as an unknown server.
     */
    public static String getCurrentHost() {
        String host = ServerRequestHelper.getHost(true);
        if (AppKeys.DEV_DATA_SERVER_ADDRESS.equals(host)) {
            return "开发";
        }
        if (AppKeys.NORMAL_DATA_SERVER_ADDRESS.equals(host)) {
            return "正式";
        }
        if (AppKeys.TEST_DATA_SERVER_ADDRESS.equals(host)) {
            return "测试";
        }
        if (AppKeys.PRE_DATA_SERVER_ADDRESS.equals(host)) {
            return "预部署";
        }
        return "";
    }

    /**
     * Shows nothing synchronously; the panel opens from onGranted after the permission request
     * completes, using the activity stored by the constructor.
     */
    public void show() {
        PermissionUtils.permission("STORAGE")
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(final UtilsTransActivity activity, final ShouldRequest shouldRequest) {
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {

                        DebugTools
                                //初始化对应的上下文
                                .with(AppUtils2.getApplicationContext())
                                //所有服务器地址
                                .appendHomeDebugModel(DebugModel.newDebugModel(activity, "切换服务器")
                                        .appendItem(InformationEdit.getSwitchServer(activity)))
                                .show();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // The settings helper is called only for permanent denials; the toast
                        // shows on every denial.
                        if (!permissionsDeniedForever.isEmpty()) {
                            AppUtils2.startAppPermissionSettingsByDialog(
                                    activity, "来个权限", false);
                        }
                        ToastUtils.showSingleToast(activity, "来个权限");
                    }
                })
                .theme(new PermissionUtils.ThemeCallback() {
                    // Here activity is the callback's own parameter, the permission request
                    // screen, not the field, so full screen applies to that screen rather than to
                    // the stored activity.
                    @Override
                    public void onActivityCreate(Activity activity) {
                        ScreenUtils.setFullScreen(activity);
                    }
                })
                .request();

    }
}
