package com.obraren.vipgift.application;

import android.app.Application;

import androidx.annotation.Nullable;

import com.obraren.bugly.CrashReportHelper;

import unnamed.ChannelUtils;
import unnamed.DebugConfig;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.orhanobut.logger.Logger;

public class ReleaseAppDelegate extends AppDelegate {

    private final boolean loggable = false;

    public ReleaseAppDelegate(Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        DebugConfig.setDebug(loggable);
        CrashReportHelper.initCrashReport(app, ChannelUtils.getChannelFromApk(app), false);
        PrettyFormatStrategy config = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false) //（可选）是否显示线程信息
                .methodCount(0)         // （可选）要显示的方法行的数量
                .methodOffset(7)        // (可选）隐藏内部方法调用到偏移量
                .tag("vipgift_net")   // （可选）每个日志的全局标记
                .build();

        Logger.addLogAdapter(new AndroidLogAdapter(config) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return loggable;
            }
        });
    }
}
