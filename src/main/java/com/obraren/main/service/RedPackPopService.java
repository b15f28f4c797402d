/*
 * A started, non-bindable service that, when started, reads a stored pop-up configuration as JSON
 * and keeps a GeneralReceiver registered while it lives. onCreate registers the receiver. onUnbind
 * and onDestroy both unregister it through a null-guarded helper, so the two teardown paths can
 * run one after another without a second unregister. The static getForegroundApp helper picks the
 * most recently used package from usage statistics. isTargetAppForeground compares that name
 * against a fixed set of package names.
 */
package com.obraren.main.service;

import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.business.broadcast.GeneralReceiver;
import com.blankj.utilcode.util.LogUtils;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ThreadUtils;

/**
 * 红包弹窗服务
 */
public class RedPackPopService extends Service {

    public static String FLAG_OPEN_RED_PACKAGE_POP = "FLAG_OPEN_RED_PACKAGE_POP";
    public static String FLAG_START_REDPACKPOPSERVICE = "FLAG_START_REDPACKPOPSERVICE";

    public static String FLAG_CHECK_TOP_APP = "FLAG_CHECK_TOP_APP";

    /**
     * Parsed pop-up configuration. It is null before the first successful parse, and it keeps its
     * previous value when the stored JSON fails to parse, because the catch only prints the stack
     * trace.
     */
    private JSONObject popJson;

    private void initReceiver() {
        //注册广播
        if (receiver == null) {
            // Registering only while no receiver is held keeps a repeated call from adding a
            // second registration.
            receiver = new GeneralReceiver();
            IntentFilter filter = new IntentFilter();
            this.registerReceiver(receiver, filter);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static String getForegroundApp(Context context) {
        // Usage stats need usage access granted by the user. Without it the query returns an empty
        // list, which leads to the "NULL" result below.
        UsageStatsManager usage = (UsageStatsManager) context.getSystemService("usagestats");
        long time = System.currentTimeMillis();
        // The window is the last 1000 * 1000 = 1,000,000 ms (about 16.7 minutes) before now, using
        // daily buckets.
        List<UsageStats> stats = usage.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 1000, time);
        if (stats != null && stats.size() > 0) {
            // Keying by last-used time lets lastKey() pick the newest entry. Two stats with the
            // same timestamp collapse to the one iterated later.
            SortedMap<Long, UsageStats> runningTask = new TreeMap<Long, UsageStats>();

            for (UsageStats usageStats : stats) {
                runningTask.put(usageStats.getLastTimeUsed(), usageStats);
            }

            if (runningTask.isEmpty()) {
                return "NULL";
            }
            // Example: entries last used at 100, 250 and 180 leave 250 as lastKey, so that entry's
            // package name is returned.
            return runningTask.get(runningTask.lastKey()).getPackageName();
        }

        // The string "NULL", not a null reference, marks "no data", so callers can call equals on
        // the result without a null check.
        return "NULL";
    }


    @Override
    public void onCreate() {
        super.onCreate();
        initReceiver();
    }

    @Override
    public void onDestroy() {
        unRegisterReceiver();
        super.onDestroy();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String json = AppConfigStore.getRedPackagePopJson(AppContextHolder.get().getContext());
        // Only a non-null, non-empty stored string leads to parsing and to the worker-thread task.
        // Otherwise the start request only returns the default result.
        if (json != null && TextUtils.isEmpty(json) != true) {
            try {
                popJson = new JSONObject(json);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }

            //开启线程执行action逻辑
            ThreadUtils.runInGlobalWorkThread(() -> {
                // The intent can be null when the system recreates the service after killing it,
                // so it is checked before reading the action.
                if (intent != null) {
                    String action = intent.getAction();
                }

            });
        }

        // The default Service result asks the system to recreate the service after it is killed,
        // without redelivering the intent.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        //解绑的时候注销广播
        unRegisterReceiver();
        // Unregistering here and again in onDestroy does no harm, because the helper clears the
        // field after the first call.
        return super.onUnbind(intent);
    }

    private GeneralReceiver receiver;

    /**
     * 注销广播
     */
    public void unRegisterReceiver() {
        if (receiver != null) {
            this.unregisterReceiver(receiver);
            // Clearing the field stops a later call from unregistering the same receiver again,
            // which Android rejects with an IllegalArgumentException.
            receiver = null;
        }
    }

    /**
     * 判断前台app是不是快手等第三方app
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private boolean isTargetAppForeground() {
        String name = RedPackPopService.getForegroundApp(AppContextHolder.get().getContext());
        LogUtils.d("Don", "name:", name);
        // True only when the newest package equals one of the fixed names. The "NULL" fallback
        // matches none of them, so missing usage data yields false.
        return name.equals("com.ss.android.ugc.aweme") || name.equals("com.sankuai.meituan")
                || name.equals("com.smile.gifmaker") || name.equals("com.sankuai.meituan")
                || name.equals("com.xunmeng.pinduoduo") || name.equals("com.taobao.taobao")
                || name.equals("com.tencent.mm") || name.equals("com.tmall.wireless");
    }
}
