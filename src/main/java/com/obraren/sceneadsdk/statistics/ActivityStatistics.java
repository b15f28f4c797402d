package com.obraren.sceneadsdk.statistics;

import android.content.Context;

import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.Map;

/**
 * Statistics for the SDK's own stand-alone screens (lock screen, outside-app ad dialogs): activity
 * shows and ad clicks there, reported through StatisticsManager.
 */
public class ActivityStatistics {

    private static volatile ActivityStatistics sIns;

    private final StatisticsManager mStatisticsManager;

    private ActivityStatistics(Context context) {
        mStatisticsManager = StatisticsManager.getIns(context);
    }

    public static ActivityStatistics getIns(Context context) {
        if (sIns == null) {
            synchronized (ActivityStatistics.class) {
                if (sIns == null) {
                    sIns = new ActivityStatistics(context);
                }
            }
        }
        return sIns;
    }

    public void uploadActivityShow(String activityEntrance, String activityId) {
        mStatisticsManager.uploadActivityShow(activityEntrance, activityId);
    }

    public void doAdClickStatistics(SceneAdRequest request, String sourceType, String positionId, int adStyle,
                                    Map<String, ?> extra) {
        mStatisticsManager.doAdClickStatistics(request, sourceType, positionId, adStyle, extra);
    }
}
