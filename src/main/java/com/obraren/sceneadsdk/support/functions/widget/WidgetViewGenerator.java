package com.obraren.sceneadsdk.support.functions.widget;

import android.content.Context;
import android.widget.RemoteViews;

/**
 * 用于生成 {@link RemoteViews}
 */
public interface WidgetViewGenerator extends IWidgetCallback {

    /**
     * 生成 Widget 视图
     *
     * @param context 上下文
     * @return {@link RemoteViews}
     */
    RemoteViews generateWidgetView(Context context);
}
