/*
 * Picks which of two ad loaders to show by comparing eCPM prices: a fixed target loader and a
 * chain of comparison loaders that report back through onAdLoaded and onAdFailed. A comparison
 * loader that finishes before the target has a result is parked in waitingLoader or nextLoader.
 * The parked loader is resolved once the target reports. The winner is stored in resultLoader and
 * its source listener is told it loaded or failed. doShow and destroy then act on that stored
 * loader.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.List;

import unnamed.ThreadUtils;

public class ECPMEntryLoader {

    /** ECPM对比的目标广告加载器 */
    private final AdLoader targetLoader;

    /**
     * Last comparison loader in the chain, held when it had no successor and the target had no
     * result yet; resolved through comparedAdLoadersNoNext once the target reports.
     */
    private AdLoader nextLoader;

    /**
     * Comparison loader that loaded before the target had a result; compared as soon as the target
     * reports.
     */
    private AdLoader waitingLoader;
    /**
     * Loader chosen by a notify method; it is set even when all loads failed.
     */
    private AdLoader resultLoader;
    protected String logTag = "xmscenesdk";
    /**
     * Registers itself on the target so the target's results reach onAdLoaded and onAdFailed here;
     * the log tag gets the sceneAdId suffix so each entry's logs can be told apart.
     */
    private ECPMEntryLoader(AdLoader loader) {
        targetLoader = loader;
        targetLoader.setEcpmEntryLoader(this);
        logTag += ("_"+loader.sceneAdId);
    }
    public static ECPMEntryLoader newECPMEntryLoader(AdLoader targetLoader,List<AdLoader> loaders) {
        ECPMEntryLoader ecpmEntryLoader = new ECPMEntryLoader(targetLoader);
        return ecpmEntryLoader;
    }

    /**
     * The listener call and the resultLoader assignment run later on the UI thread, while the
     * error statistic is recorded at once on the calling thread.
     */
    private void notifyAllAdFailed(AdLoader loader) {
        ThreadUtils.runInUIThread(()->{
            LogUtils.logi(logTag,"对比ecpm后加载的adLoader：" + loader.toString() + ",sceneAdId:"+loader.sceneAdId+",positionId:"+loader.positionId);
            resultLoader = loader;
            if (loader.getSourceListener() != null) {
                loader.getSourceListener().onAdFailed("all ad load failed");
            }

        });
        LogUtils.logi(logTag,toString() + " all ad load failed sceneAdId:"+loader.sceneAdId+",positionId:"+loader.positionId);
        if (loader.getSource() != null){
            StatisticsManager.getIns(loader.application).doAdLoadErrorStatistic(loader.adType,
                    loader.sceneAdId, loader.getSource().getSourceType(),loader.positionId);
        }

    }

    /**
     * Runs on the caller's thread. If the listener throws, a fail-stat report is scheduled on a
     * work thread 6000 ms later and the exception is rethrown to the caller.
     */
    private void notifyAdLoaded(AdLoader loader) {

        try{
            LogUtils.logi(logTag,"对比ecpm后加载的adLoader：" + loader.toString() + ",sceneAdId:"+loader.sceneAdId+",positionId:"+loader.positionId);
            resultLoader = loader;
            if (loader.getSourceListener() != null) {
                loader.getSourceListener().onAdLoaded();
            }
        }catch (Exception e) {
                ThreadUtils.runInGlobalWorkThreadDelay(()->{
                    try {
                        // Builds one string of the exception class, its message and each stack
                        // frame separated by ';'; failures while reporting are swallowed.
                        StringBuilder sb = new StringBuilder();
                        sb.append("广告加载成功后报错了;");
                        sb.append(e.getClass().getName());
                        sb.append(e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            sb.append(";");
                            sb.append(element.toString());
                        }
                        loader.loadFailStat(sb.toString());
                    } catch (Exception ignored) {

                    }

                },6000);
            throw e;
        }



    }

    /**
     * Decides between a loaded comparison loader and the target, or parks the comparison loader if
     * the target has not reported.
     */
    private void compareWithTarget(AdLoader loader) {
        if (targetLoader.mHasLoadResult) {
            // A failed target, or one without a price, cannot win, so the comparison loader is
            // shown.
            if (!targetLoader.loadSucceed || targetLoader.curADSourceEcpmPrice == null){
                LogUtils.logi(logTag,"需要对比目标广告源加载失败");
                notifyAdLoaded(loader);
                return;
            }
            LogUtils.logi(logTag,toString() + " 开始对比ECPM->，目标ecmp"+targetLoader.curADSourceEcpmPrice + ",对比ECPM:"+loader.thirdEcpm);

            // Strictly greater, so a tie goes to the comparison loader: target 10 vs thirdEcpm 10
            // shows the comparison loader.
            if (targetLoader.curADSourceEcpmPrice > loader.thirdEcpm) {
                LogUtils.logi(logTag,"对比广告源ECPM价值小于目标广告源");
                notifyAdLoaded(targetLoader);
            } else {
                LogUtils.logi(logTag,"对比广告源ECPM价值大于目标广告源");
                notifyAdLoaded(loader);
            }

        } else {
            LogUtils.logi(logTag,toString() + "需要对比目标广告源还未加载，等待");
            waitingLoader = loader;
        }
    }



    /**
     * Called when the comparison chain has run out: the target is shown if it succeeded, otherwise
     * every source has failed.
     */
    public void comparedAdLoadersNoNext(AdLoader loader) {
        if (targetLoader.mHasLoadResult) {
            if (targetLoader.loadSucceed) {
                notifyAdLoaded(targetLoader);
            } else {
                notifyAllAdFailed(loader);
            }
        } else {
            nextLoader = loader;
        }
    }

    public void destroy() {
        if(targetLoader != null) {
            targetLoader.destroy();
        }

        if (resultLoader != null) {
            resultLoader.destroy();

            resultLoader = null;
        }
    }

    public void doShow(int adStyle) {
        if(resultLoader != null) {
            LogUtils.logi(logTag,toString() + " doShow sceneAdId:"+resultLoader.sceneAdId+",positionId:"+resultLoader.positionId);
            resultLoader.adStyle = adStyle;
            resultLoader.doShow();
        }
        
    }

    /**
     * Only the target is started here.
     */
    public void load() {
        if(targetLoader == null) {
            return;
        }
        targetLoader.preLoadByECMP();
    }

    /**
     * With no successor, the current loader is kept so the decision can be made when the target
     * reports.
     */
    public void loadNext(AdLoader current, AdLoader next) {
        LogUtils.logi(logTag,toString() + "loadNext");
        if (next != null) {
            next.load();
        } else {
            nextLoader = current;
        }
    }



    public void onAdFailed(AdLoader loader,AdLoader next) {
        LogUtils.logi(logTag,toString() + "onAdFailed");
        if (targetLoader == loader) {
            LogUtils.logi(logTag,toString() + "当前广告源为判断ECMP目标广告源");

            // Only one parked loader is resolved per call, waitingLoader first.
            if (waitingLoader != null) {
                compareWithTarget(waitingLoader);
                waitingLoader = null;
            } else if (nextLoader != null) {
                comparedAdLoadersNoNext(nextLoader);
                nextLoader = null;
            }
        } else {
            LogUtils.logi(logTag,toString() + "当前广告源为判断ECMP对比广告源");
            if (next != null) {
                // Here a tie favours the target: target 12 vs next thirdEcpm 12 shows the target
                // and next is never loaded.
                if (targetLoader.mHasLoadResult && targetLoader.loadSucceed) {
                    LogUtils.logi(logTag,toString() + " 开始对比ECPM->，目标广告源ECPM"+targetLoader.curADSourceEcpmPrice + ",对比ECPM:"+next.thirdEcpm);
                    if (targetLoader.curADSourceEcpmPrice != null && targetLoader.curADSourceEcpmPrice >= next.thirdEcpm) {
                        LogUtils.logi(logTag,"目标广告源ECPM价值大于下一个要加载的对比广告源");
                        notifyAdLoaded(targetLoader);
                        return;
                    }
                }

                LogUtils.logi(logTag,toString() + "加载下一个广告源");
                LogUtils.logi(logTag,toString() + " loadNext sceneAdId:"+loader.sceneAdId+",positionId:"+loader.positionId);
                next.load();
            } else {
                LogUtils.logi(logTag,toString() + "下一个广告源广告源为空，判断是否展示ECMP目标广告源");
                comparedAdLoadersNoNext(loader);
            }


        }
    }

    public void onAdLoaded(AdLoader loader) {
        LogUtils.logi(logTag,toString() + "onAdLoaded");
        if(targetLoader == loader) {
            LogUtils.logi(logTag,toString() + "当前广告源为判断ecmp目标广告源");
            if (waitingLoader != null) {
                LogUtils.logi(logTag,toString() + "有需要对比的广告源");
                compareWithTarget(waitingLoader);
                waitingLoader = null;
            } else if (nextLoader != null) {
                LogUtils.logi(logTag,toString() + "有需要对比的广告源，广告源位加载链表最后一个广告源");
                comparedAdLoadersNoNext(nextLoader);
                nextLoader = null;
            }
        } else {
            LogUtils.logi(logTag,toString() + "当前广告源为判断ecmp对比广告源");
            compareWithTarget(loader);
        }
    }

}
