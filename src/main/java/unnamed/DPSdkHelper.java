package unnamed;

import android.content.Context;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;

/**
 * Starts ByteDance's content (DP) SDK (the news feed) once per process. The partner, key and app id
 * are the system properties dp.partner, dp.securekey and dp.appid, as the publisher's keys are not
 * in the source.
 */
public class DPSdkHelper {

    private static volatile DPSdkHelper sInstance;

    private boolean mInitSucceed;

    private DPSdkHelper() {
    }

    public static DPSdkHelper getInstance() {
        if (sInstance == null) {
            synchronized (DPSdkHelper.class) {
                if (sInstance == null) {
                    sInstance = new DPSdkHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * @param listener told whether the SDK started; may be null
     */
    public synchronized void initDPSDK(Context context, final DPSdkConfig.InitListener listener) {
        if (mInitSucceed) {
            if (listener != null) {
                listener.onInitComplete(true);
            }
            return;
        }
        DPSdkConfig config = new DPSdkConfig.Builder()
                .debug(DebugConfig.isDebug())
                .needInitAppLog(true)
                .partner(AppKeys.BYTE_DANCE_DP_PARTNER)
                .secureKey(AppKeys.BYTE_DANCE_DP_SECUREKEY)
                .appId(AppKeys.BYTE_DANCE_DP_APPID)
                .initListener(new DPSdkConfig.InitListener() {
                    @Override
                    public void onInitComplete(boolean success) {
                        mInitSucceed = success;
                        if (listener != null) {
                            listener.onInitComplete(success);
                        }
                    }
                })
                .build();
        DPSdk.init(context, config);
    }

    public synchronized boolean isInitSucceed() {
        return mInitSucceed;
    }

    /**
     * Keeps the result of the SDK's start made elsewhere (the app's SDK set-up).
     */
    public synchronized void setInitSucceed(boolean initSucceed) {
        mInitSucceed = initSucceed;
    }
}
