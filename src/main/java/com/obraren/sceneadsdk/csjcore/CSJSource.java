/*
 * Ad source that starts the ByteDance TTAdSdk. init resolves the app id, builds a TTAdConfig and
 * calls TTAdSdk.init, then marks the source as initialised. initWhenActivityStart asks for missing
 * runtime permissions once an Activity is available, on API 23 and later. canCache and isVideoAd
 * answer per ad type code for the shared ad core.
 */
package com.obraren.sceneadsdk.csjcore;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *         <p>
 *         穿山甲sdk的初始化
 */
public class CSJSource extends AdSource {

    /**
     * Collects each of the four permissions not yet granted and requests them together in one
     * call. It needs API 23, which the caller checks before calling.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        List<String> lackedPermission = new ArrayList<>();
        if (!(activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!(activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // 缺少权限时发起请求
        if (lackedPermission.size() > 0) {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // 请求权限方法
            int requestCode = 1024; // 自定义的code
            // The request code actually sent is 1025 (1024 + 1), so a result handler must match
            // 1025, not 1024.
            activity.requestPermissions(requestPermissions, requestCode + 1);
        }
    }

    /**
     * Passed to the SDK only when custom IMEI is enabled. It supplies the IMEI from Machine and
     * reports that phone state may not be read.
     */
    private static final class DeviceInfoController extends TTCustomController {

        private Context appContext;

        @Override
        public String getDevImei() {
            return Machine.getIMEI(appContext);
        }

        private DeviceInfoController(Context context) {
            // Keeps the application context rather than the one passed in, so an Activity given
            // here is not held.
            this.appContext = context.getApplicationContext();
        }

        @Override
        public boolean isCanUsePhoneState() {
            return false;
        }
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        String appId = params.getCsjAppId();
        // Falls back to the first key registered for the "CSJ" source when no explicit app id is
        // set.
        if (TextUtils.isEmpty(appId)) {
            List<String> ids = params.getKeysByAdSource("CSJ");
            if (ids != null && ids.size() > 0) {
                appId = ids.get(0);
            }
        }

        // With both lookups empty, an error is logged under the default tag and initSucceed is
        // never reached.
        if (TextUtils.isEmpty(appId)) {
            LogUtils.loge(null, "穿山甲插件sdk 初始化失败，appid 为空");
            return;
        }

        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(params.getAppName())
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(params.isDebug())
                .directDownloadNetworkType(4, 3, 5, 2)
                .asyncInit(true)
                .supportMultiProcess(false);
        // Without this flag the SDK gets no custom controller.
        if (params.isUseTTCustomImei()) {
            builder.customController(new DeviceInfoController(context));
        }
        TTAdSdk.init(context, builder.build());
        // Runs as soon as TTAdSdk.init returns; it does not wait for any SDK completion callback.
        initSucceed();
    }

    @Override
    public void initWhenActivityStart(Activity context) {
        super.initWhenActivityStart(context);
        // The flag is cleared below even on older Android versions, so later activity starts skip
        // the request unless it is set again.
        if (needHandleActivityStart && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(context);
        }
        needHandleActivityStart = false;
    }

    @Override
    public String getSourceType() {
        return "CSJ";
    }

    @Override
    public boolean canCache(int adType) {
        // Nine type codes are cacheable and every other code returns false. For example, 2 gives
        // true but 5 gives false, even though 5 counts as a video type.
        return adType == 2 || adType == 4
                || adType == 6 || adType == 8
                || adType == 9 || adType == 10
                || adType == 11 || adType == 12
                || adType == 13;
    }

    @Override
    public boolean isVideoAd(int adType) {
        // Only codes 2 and 5 count as video, so 4, for example, is cacheable but not video.
        return adType == 2 || adType == 5;
    }
}
