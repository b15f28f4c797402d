/*
 * Measures elapsed time per named module. startTime stores the current time under a key in a
 * shared concurrent map. endTime later subtracts it, logs the result with the current process name
 * and sends it as a tracking event through a service that ARouter provides. Keys are never
 * removed, so endTime can be called repeatedly against one start.
 */
package com.obraren.business.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.base.utils.AppContextHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import unnamed.SensorsTrackService;

/**
 * 耗时统计工具
 *
 */
 public class AnalysisUtil {

    /**
     * 存放统计
     */
    public static ConcurrentMap<String, Long> sStartTimes = new ConcurrentHashMap<>();

    /**
     * tag
     */
    public static final String TAG = "Don_analysis";


    /**
     * 开始时间
     */
    public static long startTime = System.currentTimeMillis();

    /**
     * 开始时间
     *
     * @param param key
     */
    public static void startTime(String param) {
        // The static startTime field only ever holds the latest start across all keys, and calling
        // startTime again with the same key overwrites that key's earlier start.
        startTime = System.currentTimeMillis();
        sStartTimes.put(param, startTime);
    }

    /**
     * 结束时间和计算
     *
     * @param str key
     * @return 单位毫秒
     */
    public static long endTime(String str) {
        // Stays -1 when the map is empty or the key is missing, so callers get -1 instead of an
        // exception.
        long time = -1;
        if (sStartTimes == null) {
            logMsg("统计出错");
        } else {
            if (sStartTimes.size() > 0) {

                try {
                    // key不存在时下面会产生NullPointerException
                    long longValue = sStartTimes.get(str).longValue();
                    // e.g. a start of 1000 and a current time of 1350 give 350 ms; this value is
                    // returned even if the tracking call below throws.
                    time = System.currentTimeMillis() - longValue;
                    logMsg("模块名称：" + str + " 耗时：" + time + "ms");
                    Map<String, Object> map = new HashMap<>();
                    map.put("module_str", str);
                    map.put("costTime", time);
                    ((SensorsTrackService)ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation())
                            .weatherStateJxTrackWithParams("耗时统计", map);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                logMsg("统计出错 == ");
            }
        }

        return time;
    }

    /**
     * 获取进程名
     */
    @SuppressLint("WrongConstant")
    public static String getProcessName() {
        // An empty name is returned when there is no application, the process list is null, no
        // entry matches this pid, or any exception occurs.
        String name = "";
        try {
            if (AppContextHolder.get().getApplication() != null) {
                ActivityManager manager = (ActivityManager) AppContextHolder.get().getApplication().getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> processInfo = manager.getRunningAppProcesses();
                if (processInfo != null) {
                    for (ActivityManager.RunningAppProcessInfo processInf : processInfo) {
                        if (processInf.pid == android.os.Process.myPid()) {
                            if (processInf.processName != null) {
                                name = processInf.processName;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    public static void logMsg(String msg) {
        // Each log line looks the process name up again, so every call queries ActivityManager.
        Log.w(TAG, "进程名: " + getProcessName() + "  " + msg);
    }

    public static void print(String msg) {
        // The current wall-clock time is appended so these lines can be lined up against other log
        // output.
        Log.d(TAG, msg + " ===================================================" + "开始时间：" + System.currentTimeMillis());
    }

}
