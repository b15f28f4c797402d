/*
 * Hides the app's task from the recent-tasks screen by marking the first entry of
 * ActivityManager's app task list as excluded from recents.
 */
package com.obraren.business.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import kotlin.jvm.JvmStatic

/**
 * ActivityManager的工具类
 */
object RecentTaskUtils {
    /**
     * 禁止本App的Activity栈出现在最近的 Recent Task 中
     * 通过修改AppTask的属性 AppTaskExcludeFromRecent为true。
     * 注意： 该属性仅在Android 5.0以后生效
     */
    @JvmStatic
    fun excludeTask(context: Context?) {
        try {
            (context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.let { activityManager ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val appTasks = activityManager.appTasks
                    // Nothing happens when the list is empty or the context is null, and any
                    // Throwable is swallowed.
                    appTasks.getOrNull(0)?.setExcludeFromRecents(true)
                }
            }
        } catch (th: Throwable) {
        }
    }
}
