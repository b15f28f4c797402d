package com.obraren.sceneadsdk.support.functions.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.obraren.main.main.LaunchActivity;
import com.obraren.sceneadsdk.R;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class EmptyWidgetTest {

    @Test
    public void placedWidgetOpensTheAppsLauncherOnClick() {
        Application app = TestApp.start();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(EmptyWidget.class, R.layout.empty_widget);

        widgets.getViewFor(id).findViewById(R.id.root).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), started.getComponent().getClassName());
    }
}
