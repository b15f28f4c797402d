package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Ads loaded ahead of their showing, by position: cacheAd loads one with the sources that can
 * cache it, and AdWorker.load takes it from here while it is younger than the maximum cache time.
 */
public class AdCacheManager {

    private static final AdCacheManager DEFAULT = new AdCacheManager();

    private final Map<String, AdLoader> loaders = new HashMap<>();
    private final Map<String, Long> cacheTimes = new HashMap<>();
    private long maxCacheMillis = 30 * 60 * 1000L;

    public static AdCacheManager getDefault() {
        return DEFAULT;
    }

    public void setMaxCacheTime(int minutes) {
        maxCacheMillis = minutes * 60 * 1000L;
    }

    /**
     * Loads an ad for the request's position and keeps it, without showing it.
     */
    public void cacheAd(Activity activity, SceneAdRequest request) {
        AdWorkerParams params = new AdWorkerParams();
        params.setUseCache(true);
        final AdWorker[] worker = new AdWorker[1];
        worker[0] = new AdWorker(activity, request, params, new AdListener() {
            @Override
            public void onAdLoaded() {
                AdLoader loader = worker[0].getSucceedLoader();
                if (loader != null) {
                    synchronized (AdCacheManager.this) {
                        loaders.put(request.getSceneAdId(), loader.toCache());
                        cacheTimes.put(request.getSceneAdId(), System.currentTimeMillis());
                    }
                }
            }
        });
        worker[0].load();
    }

    /**
     * The cached ad of the position, or null when there is none or it has expired.
     */
    public synchronized AdLoader peekAdFromCache(String position) {
        Long cacheTime = cacheTimes.get(position);
        if (cacheTime == null || System.currentTimeMillis() - cacheTime > maxCacheMillis) {
            loaders.remove(position);
            cacheTimes.remove(position);
            return null;
        }
        return loaders.get(position);
    }
}
