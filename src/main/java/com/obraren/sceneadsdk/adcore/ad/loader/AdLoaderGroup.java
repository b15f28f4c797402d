/*
 * Runs a batch of ad loaders together and picks one result by list order, falling back to the next
 * batch in a singly linked chain when the whole batch fails. load starts every loader in the
 * group, and each loader reports back through onLoaderSuccess or onLoaderFailed, both of which
 * funnel into notifyResult. notifyResult delivers at most one success per group, waits while an
 * earlier loader is still pending, and calls loadNext once every loader has finished with no
 * success delivered. The last group in the chain then reports overall failure through the last
 * loader's listener.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ThreadUtils;

public class AdLoaderGroup {

    protected String logTag = "xmscenesdk";
    protected String sceneAdId;

    private List<AdLoader> loaders;

    /**
     * Set just before a success callback is delivered and never reset, so any later results for
     * this group are ignored.
     */
    private boolean callbackSent;

    private AdLoaderGroup nextGroup;

    public AdLoaderGroup(String adId) {
        this.sceneAdId = adId;
    }

    /**
     * Never sees an empty list, because loaders is only created by addAdLoader, which adds an
     * element at once; after destroy it returns null.
     */
    private AdLoader getLastLoader() {
        List<AdLoader> loaders = this.loaders;
        if (loaders != null) {
            return loaders.get(loaders.size() - 1);
        }
        return null;
    }

    public void addAdLoader(AdLoader adLoader) {
        if (loaders == null) {
            loaders = new ArrayList<>();
        }
        loaders.add(adLoader);
        // The back-link lets the loader call onLoaderSuccess or onLoaderFailed on this group.
        adLoader.setAdLoaderGroup(this);
    }

    protected void onLoaderSuccess(AdLoader adLoader) {
        LogUtils.logi(logTag, "广告组[" + sceneAdId + "]： " + adLoader.getIndex() + "-" + adLoader.getPositionId() + "加载成功");
        notifyResult();
    }

    /**
     * Destroys the rest of the chain recursively; clearing loaders makes load and notifyResult
     * no-ops afterwards and makes the final failure callback find no loader to notify.
     */
    public void destroy() {
        if (nextGroup != null) {
            nextGroup.destroy();
        }
        loaders = null;
    }

    public void load() {
        List<AdLoader> loaders = this.loaders;
        if (loaders == null) {
            return;
        }
        for (AdLoader loader : loaders) {
            loader.load();
        }
    }

    public void loadNext() {
        if (nextGroup != null) {
            LogUtils.logi(logTag, "开始下一个广告组加载 sceneAdId:" + sceneAdId);
            nextGroup.load();
        } else {
            LogUtils.logi(logTag, "所有广告组加载失败 sceneAdId:" + sceneAdId);
            // 通知广告加载失败
            ThreadUtils.runInUIThread(() -> {
                // 取一个最后的loader
                AdLoader lastAdLoader = getLastLoader();
                if (lastAdLoader != null && lastAdLoader.adListener != null) {
                    lastAdLoader.adListener.onAdFailed("all ad load failed");
                }
            });
        }
    }

    public void setNextLoader(AdLoaderGroup nextLoader) {
        nextGroup = nextLoader;
    }

    /**
     * Synchronized because loaders may report from different threads; the check of callbackSent
     * and its setting must happen as one step.
     */
    private synchronized void notifyResult() {
        if (loaders == null) {
            return;
        }
        // 此组广告已经通知过回调，无需再执行后续逻辑
        if (callbackSent) {
            return;
        }
        // List order is priority. With loaders A, B, C, if B succeeds while A is pending, the
        // method returns and waits; when A then fails, the next call skips A and delivers B's
        // success without waiting for C.
        for (AdLoader adLoader : loaders) {
            if (!adLoader.mHasLoadResult) {
                LogUtils.logi(logTag, "广告组[" + sceneAdId + "]： 等待高分层请求结果");
                return;
            } else if (adLoader.loadSucceed) {
                try {
                    // A succeeded loader with no source listener is passed over, so a group can
                    // fall through to loadNext even though one of its loaders loaded.
                    if (adLoader.getSourceListener() != null) {
                        // Set before onAdLoaded runs, so a listener that throws still leaves the
                        // group marked as done.
                        callbackSent = true;
                        LogUtils.logi(logTag, "广告组[" + sceneAdId + "]： 回调加载成功，id是 " + adLoader.getPositionId());
                        adLoader.getSourceListener().onAdLoaded();
                        return;
                    }
                } catch (Exception e) {
                    // 延迟上报加载成功回调中的异常
                    ThreadUtils.runInGlobalWorkThreadDelay(() -> {
                        try {
                            StringBuilder sb = new StringBuilder();
                            sb.append("广告加载成功后报错了;");
                            sb.append(e.getClass().getName());
                            sb.append(e.getMessage());
                            for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                                sb.append(";");
                                sb.append(stackTraceElement.toString());
                            }
                            adLoader.loadFailStat(sb.toString());
                        } catch (Exception ignored) {

                        }
                    }, 6_000L);
                    throw e;
                }
            }
        }
        // Reached only when every loader has a result and none was delivered.
        loadNext();
    }

    protected void onLoaderFailed(AdLoader adLoader) {
        LogUtils.logi(logTag, "广告组[" + sceneAdId + "]： " + adLoader.getIndex() + "-" + adLoader.getPositionId() + "加载失败");
        notifyResult();
    }

}
