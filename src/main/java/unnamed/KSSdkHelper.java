package unnamed;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

/**
 * Starts the Kuaishou content SDK (the short-video tab's feed) once per process, with the app's
 * Kuaishou app id.
 */
public class KSSdkHelper {

    private static final String KS_APP_ID = AppKeys.KUAI_SHOU_APP_ID;
    private static final String KS_APP_NAME = "天气";

    private static volatile KSSdkHelper sInstance;

    private boolean mInitSucceed;

    private KSSdkHelper() {
    }

    public static KSSdkHelper getInstance() {
        if (sInstance == null) {
            synchronized (KSSdkHelper.class) {
                if (sInstance == null) {
                    sInstance = new KSSdkHelper();
                }
            }
        }
        return sInstance;
    }

    public synchronized void initKSSDK(Context context) {
        if (mInitSucceed) {
            return;
        }
        SdkConfig config = new SdkConfig.Builder()
                .appId(KS_APP_ID)
                .appName(KS_APP_NAME)
                .showNotification(true)
                .debug(DebugConfig.isDebug())
                .build();
        mInitSucceed = KsAdSDK.init(context, config);
    }

    public synchronized boolean isInitSucceed() {
        return mInitSucceed;
    }
}
