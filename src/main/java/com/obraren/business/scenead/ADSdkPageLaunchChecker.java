/*
 * Holds back Runnables while an intercept flag is on and replays them in order once the flag is
 * cleared. interceptRun looks up the checker registered in AppConfig and, if it is this type,
 * passes the runnable to that checker's check. check queues the runnable and returns true while
 * intercepting; otherwise it returns false, so the caller runs it itself. setIsIntercept(false)
 * runs and empties the queue while holding the object lock.
 */
package com.obraren.business.scenead;

import com.obraren.business.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageChecker;

/**
 * 广告sdk页面启动的拦截检查
 *
 */
public class ADSdkPageLaunchChecker implements PageChecker<Runnable> {
    private List<Runnable> mAdSdkPageLauncherCache;

    /**
     * Starts false, so nothing is queued until setIsIntercept(true) is called.
     */
    private boolean mIsIntercept = false;

    private void add(Runnable runnable) {
        synchronized (this) {
            if (mAdSdkPageLauncherCache == null) {
                mAdSdkPageLauncherCache = new ArrayList<>();
            }
            mAdSdkPageLauncherCache.add(runnable);
        }
    }

    private void run() {
        synchronized (this) {
            if (mAdSdkPageLauncherCache == null) {
                return;
            }
            // Queued runnables run on the thread that calls setIsIntercept(false) while it holds
            // the lock, so an add from another thread waits until the replay ends.
            for (Runnable runnable : mAdSdkPageLauncherCache) {
                runnable.run();
            }
            mAdSdkPageLauncherCache.clear();
        }
    }

    public boolean check(Runnable runnable) {
        if (mIsIntercept) {
            add(runnable);
            return true;
        }

        return false;
    }

    public void setIsIntercept(boolean isIntercept) {
        mIsIntercept = isIntercept;

        if (!mIsIntercept) {
            run();
        }
    }

    @Override
    public boolean interceptRun(Runnable runnable) {
        // Delegates to the checker registered in AppConfig, which may be a different object from
        // this one; returns false when none is registered or it is another type.
        PageChecker checker = AppConfig.getInstance().getAdSdkPageLaunchChecker();

        if (checker != null && checker instanceof ADSdkPageLaunchChecker) {
            return ((ADSdkPageLaunchChecker) checker).check(runnable);
        }

        return false;
    }
}
