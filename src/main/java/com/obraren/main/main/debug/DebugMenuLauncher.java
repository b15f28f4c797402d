/*
 * Builds and opens the in-app debug menu once storage access is granted. newInstance asks for the
 * storage permission group through PermissionUtils. On grant it builds each debug panel from the
 * given activity, sets up DebugTools with the application context, adds the panels and shows them.
 * On denial it shows a toast and, for permanent denials, also calls the permission-settings
 * helper.
 */
package com.obraren.main.main.debug;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.utils.AppUtils2;
import com.obraren.debugtools.DebugTools;
import com.obraren.debugtools.model.DebugModel;

import java.util.List;

public class DebugMenuLauncher {

    /**
     * Returns once the request is started; the menu opens later from onGranted, and only if the
     * user grants access, so callers cannot assume it is open when this returns.
     */
    public static void newInstance(final Activity context) {
        PermissionUtils.permission("STORAGE")
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(final UtilsTransActivity activity, final ShouldRequest shouldRequest) {
                        // Requests the permission again straight away, without showing any
                        // explanation screen first.
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // Panel models are built from the activity, while DebugTools below gets
                        // the application context. The server-switch panel is built inline and
                        // added first, then these in the order of the chain.
                        DebugModel debugInfo = InformationDisplay.getInformationDisplay(context);
                        DebugModel debugCreateRoute = new DebugCreateRoute().getDebugModel(context);
                        DebugModel debugCreateJump = new DebugCreateJump().getDebugModel(context);
                        DebugModel debugCreateJumpAd = new DebugCreateJumpAd().getDebugModel(context);
                        DebugModel informationEdit = InformationEdit.getInformationEdit(context);

                        DebugTools
                                //初始化对应的上下文
                                .with(AppUtils2.getApplicationContext())
                                //所有服务器地址
                                .appendHomeDebugModel(DebugModel.newDebugModel(context, "切换服务器")
                                        .appendItem(InformationEdit.getSwitchServer(context)))
                                .appendHomeDebugModel(debugCreateJumpAd)
                                .appendHomeDebugModel(debugInfo)
                                .appendHomeDebugModel(debugCreateRoute)
                                .appendHomeDebugModel(debugCreateJump)
                                .appendHomeDebugModel(informationEdit)
                                .appendHomeDebugModel(FunctionSwitch.newDebugModel(context))
                                .show();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever,
                                         List<String> permissionsDenied) {
                        // The settings helper is called only when some permission is denied for
                        // good, since asking again would no longer bring up a system prompt; the
                        // toast below appears on every denial.
                        if (!permissionsDeniedForever.isEmpty()) {
                            AppUtils2.startAppPermissionSettingsByDialog(context,"来个权限",false);
                        }
                        ToastUtils.showSingleToast(context,"来个权限");
                    }
                })
                .theme(new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {
                        // Runs on the transparent activity that PermissionUtils opens to make the
                        // request, so that screen is shown full screen.
                        ScreenUtils.setFullScreen(activity);
                    }
                })
                .request();
    }
}
