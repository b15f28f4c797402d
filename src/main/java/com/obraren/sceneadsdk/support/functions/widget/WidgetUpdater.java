/*
 * Pushes new widget content as an untyped object, which each implementer casts.
 */
package com.obraren.sceneadsdk.support.functions.widget;

public interface WidgetUpdater {

    void updateWidget(Object data);
}
