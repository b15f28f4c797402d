package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.obraren.sceneadsdk.base.net.BaseNetService;
import com.obraren.sceneadsdk.base.net.ServiceNames;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The lock screen's priorities of other apps, from the server: an app with a higher priority keeps
 * its own lock screen in front of the SDK's.
 */
public class AppSessionManager extends BaseNetService {

    private static volatile AppSessionManager instance;

    private final Map<String, Integer> lockPriorities = new HashMap<>();

    private AppSessionManager(Context context) {
        super(context);
        requestData();
    }

    public static AppSessionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppSessionManager.class) {
                if (instance == null) {
                    instance = new AppSessionManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected String getServiceName() {
        return ServiceNames.MAIN_SERVICE;
    }

    public void requestData() {
        newRequestBuilder()
                .Url(buildServicePath("/api/lockScreen/appPriority"))
                .Method(Request.Method.GET)
                .Success(response -> {
                    JSONObject priorities = response.optJSONObject("priorities");
                    synchronized (lockPriorities) {
                        lockPriorities.clear();
                        for (Iterator<String> it = priorities == null ? null : priorities.keys(); it != null && it.hasNext(); ) {
                            String packageName = it.next();
                            lockPriorities.put(packageName, priorities.optInt(packageName));
                        }
                    }
                })
                .Fail(error -> LogUtils.logw(null, "lock priorities failed: " + error.getMessage()))
                .build()
                .request();
    }

    /**
     * @return null when the server gave the app no priority
     */
    public Integer getLockPriority(String packageName) {
        synchronized (lockPriorities) {
            return lockPriorities.get(packageName);
        }
    }
}
