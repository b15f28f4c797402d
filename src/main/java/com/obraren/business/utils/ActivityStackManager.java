/*
 * Keeps the app's live activities on a stack that the lifecycle hooks onCreate and onDestroy push
 * to and remove from, and separately remembers the activity that last resumed. Other code uses
 * this to find, check or finish activities by class, and reads the title or screen URL of the top
 * activity and of the one just below it. All state sits in one eagerly created instance, except
 * the foreground flag, which is static. After destroy() nulls the stack, only the methods that
 * check for null, or onCreate, which rebuilds the stack, should be called.
 */
package com.obraren.business.utils;

import android.app.Activity;
import android.os.Build;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.obraren.business.activity.BaseActivity;

import java.util.Iterator;
import java.util.Stack;

import javax.annotation.Nullable;

public class ActivityStackManager {

    private static final String TAG = "q0";

    /**
     * Private, so callers go through getInstance.
     */
    private ActivityStackManager() {
    }

    //栈
    private Stack<Activity> activityStack = new Stack<>();
    //单例
    private static ActivityStackManager instance = new ActivityStackManager();
    //当前进程运行的界面
    private Activity resumedActivity;
    //返回拉起功能的监听器
    private VivoGoBackListener goBackListener;

    /**
     * The instance is created when the class loads, so the lazy branch only runs if the field has
     * become null.
     */
    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * isDestroyed exists only from API 17, so older devices rely on null and isFinishing alone.
     */
    public static boolean isDestroy(Activity mActivity) {
        return mActivity == null
                || mActivity.isFinishing()
                || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed());
    }

    /**
     * 检查是否存在该activity
     */
    public boolean checkActivity(Class<?> mClass) {
        // Compares exact runtime classes, so a subclass of mClass does not count, and the loop
        // stops at the first match.
        boolean hasActivity = false;
        Iterator<Activity> activityIterator = activityStack.iterator();
        while (activityIterator.hasNext()) {
            Activity activity = activityIterator.next();
            if (activity.getClass().equals(mClass)) {
                hasActivity = true;
                break;
            }
        }
        return hasActivity;
    }

    /**
     * Nulls the stack; onCreate recreates it on the next push.
     */
    public void destroy() {
        activityStack = null;
    }

    /**
     * 获取指定的Activity
     */
    @Nullable
    public Activity findActivity(Class<?> mClass) {
        // The loop has no break, and iteration runs from bottom to top, so the newest matching
        // instance wins; with [A1, B, A2] and class A it returns A2.
        Activity mActivity = null;
        Iterator<Activity> activityIterator = activityStack.iterator();
        while (activityIterator.hasNext()) {
            Activity activity = activityIterator.next();
            if (activity.getClass().equals(mClass)) {
                mActivity = activity;
            }
        }
        return mActivity;
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Class<?> mClass) {
        // Picks the newest instance of the class in the same way; when nothing matches, null is
        // passed on and finishActivity(Activity) ignores it.
        Activity mActivity = null;
        Iterator<Activity> activityIterator = activityStack.iterator();
        while (activityIterator.hasNext()) {
            Activity activity = activityIterator.next();
            if (activity.getClass().equals(mClass)) {
                mActivity = activity;
            }
        }
        finishActivity(mActivity);
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        // Pops from the top, so the newest activity finishes first, and the stack ends empty.
        while (!activityStack.empty()) {
            Activity activity = activityStack.pop();
            if (null != activity)
                activity.finish();
        }
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity getCurrentActivity() {
        if (activityStack != null && !activityStack.empty() && activityStack.size() > 0) {
            Activity activity = activityStack.peek();
            return activity;
        }
        return null;
    }

    /**
     * Set by onResumed and cleared only when that same activity is destroyed, so it can differ
     * from the stack top.
     */
    public Activity getCurrentActivityForResume() {
        return resumedActivity;
    }

    /**
     * 获取当前Activity标题
     */
    public String getCurrentPageTitle() {
        String title = "";
        // Needs at least two entries, so with a single activity on the stack the result is "" even
        // though a top exists.
        if (activityStack != null && !activityStack.empty() && activityStack.size() > 1) {
            Activity currentActivity = getCurrentActivity();
            if (currentActivity instanceof BaseActivity) {
                if (currentActivity.getTitle() != null) {
                    title = (String) currentActivity.getTitle();
                }
            }
        }
        return title;
    }

    /**
     * 获取当前页面路径
     */
    public String getCurrentPageUrl() {
        String url = "";
        // Same two-entry rule as the title; an empty string also comes back when the top activity
        // does not implement ScreenAutoTracker.
        if (activityStack != null && !activityStack.empty() && activityStack.size() > 1) {
            Activity currentActivity = getCurrentActivity();
            if (currentActivity instanceof ScreenAutoTracker) {
                url = ((ScreenAutoTracker) currentActivity).getScreenUrl();
            }
        }
        return url;
    }

    /**
     * 上个界面路径
     */
    public String getLastPageUrl() {
        String url = "";
        if (activityStack != null && !activityStack.empty() && activityStack.size() > 1) {
            // size - 2 is the entry just under the top: for [A, B, C] the size is 3 and the index
            // is 1, giving B.
            Activity activity = activityStack.get(activityStack.size() - 2);
            if (activity instanceof ScreenAutoTracker) {
                url = ((ScreenAutoTracker) activity).getScreenUrl();
            }
        }
        return url;
    }

    /**
     * 获取上一页标题
     */
    public String getLastTitle() {
        String title = "";
        if (activityStack != null && !activityStack.empty() && activityStack.size() > 1) {
            Activity activity = activityStack.get(activityStack.size() - 2);
            if (activity instanceof BaseActivity && activity.getTitle() != null) {
                title = (String) activity.getTitle();
            }
        }
        return title;
    }

    /**
     * 添加Activity到堆栈
     */
    public void onCreate(Activity activity) {
        // Null is ignored. The same activity pushed twice keeps two entries, and remove in
        // onDestroy drops only the first.
        if (activity != null) {
            if (activityStack == null) {
                activityStack = new Stack<Activity>();
            }
            activityStack.push(activity);
        }
    }

    /**
     * 从堆栈移除Activity
     */
    public void onDestroy(Activity activity) {
        if (activity != null && activityStack != null) {
            activityStack.remove(activity);
        }
        // Drops the resumed reference so a destroyed activity is not returned as current.
        if (activity != null && activity == resumedActivity) {
            resumedActivity = null;
        }
    }

    /**
     * 记录当前显示的界面并通知返回监听器
     */
    public void onResumed(Activity activity) {
        // The listener is told on every resume, not only the first.
        if (activity != null) {
            resumedActivity = activity;
            if (goBackListener != null) {
                goBackListener.onShowGoBack();
            }
        }
    }

    /**
     * 从堆栈移除Activity
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 是否处于前台
     */
    private static boolean isForeground = false;

    /**
     * Static, so the value is shared by every instance of this class.
     */
    public void setIsForeground(boolean isForeground) {
        ActivityStackManager.isForeground = isForeground;
    }

    public boolean isBackground() {
        return !isForeground;
    }


    /**
     * Only one listener is held: a new one replaces the old, and null stops notifications.
     */
    public void setVivoGoBackManagerListener(VivoGoBackListener listener) {
        this.goBackListener = listener;
    }

    public interface VivoGoBackListener {
        void onShowGoBack();
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        // Removing first means the later onDestroy call finds nothing left to remove.
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

}
