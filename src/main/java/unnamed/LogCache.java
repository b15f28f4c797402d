package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetService;
import com.obraren.sceneadsdk.base.net.ServiceNames;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The ad SDK's recent log lines, kept in memory whatever the log switch says.
 */
public class LogCache {

    private static final int MAX_LINES = 500;
    private static final LogCache INSTANCE = new LogCache();

    private final Deque<String> lines = new ArrayDeque<>();
    private long evicted;

    public static LogCache getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String tag, String msg) {
        if (lines.size() == MAX_LINES) {
            lines.removeFirst();
            evicted++;
        }
        lines.addLast(tag + ": " + msg);
    }

    /**
     * Sends the cached lines to the server and drops them once it has them.
     */
    public void startUpload() {
        final JSONArray sent;
        final long evictedAtSend;
        synchronized (this) {
            if (lines.isEmpty() || SceneAdSdk.getApplication() == null) {
                return;
            }
            sent = new JSONArray(lines);
            evictedAtSend = evicted;
        }
        Uploader uploader = new Uploader();
        JSONObject param = new JSONObject();
        try {
            param.put("logs", sent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        uploader.upload(param, response -> {
            synchronized (LogCache.this) {
                for (long i = evicted - evictedAtSend; i < sent.length() && !lines.isEmpty(); i++) {
                    lines.removeFirst();
                }
            }
        });
    }

    private static class Uploader extends BaseNetService {

        Uploader() {
            super(SceneAdSdk.getApplication());
        }

        @Override
        protected String getServiceName() {
            return ServiceNames.MAIN_SERVICE;
        }

        void upload(JSONObject param, Response.Listener<JSONObject> onUploaded) {
            newRequestBuilder()
                    .Url(buildServicePath("/api/log/upload"))
                    .Json(param)
                    .Method(Request.Method.POST)
                    .Success(onUploaded)
                    .build()
                    .request();
        }
    }
}
