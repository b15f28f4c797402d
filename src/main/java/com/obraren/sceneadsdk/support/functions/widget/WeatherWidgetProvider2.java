/*
 * Renders a two-part weather widget layout from a WidgetContent value held by one lazily created
 * shared instance. The static getGenerator and getWidgetUpdater both return that same instance, so
 * content pushed through updateWidget is what bindViews later writes into the RemoteViews. When
 * nothing has been pushed yet, bindViews fills in a fixed placeholder set built with
 * WidgetContentBuilder. WidgetContent can only be made through the builder, which hands over its
 * field values once, at build time.
 */
package com.obraren.sceneadsdk.support.functions.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;
import android.widget.RemoteViews;

import com.obraren.sceneadsdk.support.R;

/**
 * 天气Widget
 */
@Deprecated
public class WeatherWidgetProvider2 extends BaseWidget {

    /**
     * Created on the first createWidgetView call and reused afterwards, so contexts passed to
     * later calls are ignored.
     */
    private static WeatherWidgetProvider2 instance;
    /**
     * Holds the application context rather than the caller's, so the static instance keeps no
     * activity alive; it is used for the click intent and for refreshing.
     */
    private Context appContext;
    /**
     * Null until updateWidget is called or the first bind runs; bindViews substitutes placeholder
     * content while it is null.
     */
    private WidgetContent content;

    private WeatherWidgetProvider2(Context context) {
        appContext = context;
    }

    private WidgetContent buildDefaultContent() {
        WidgetContentBuilder builder = new WidgetContentBuilder();
        builder
                .icon1Res(R.mipmap.energy_bottle)
                .icon2Res(R.mipmap.icon_jindou)
                .part1Title("今天天气")
                .part2Title("明天天气")
                .temp1("60°")
                .temp2("99°")
                .weather1("没熟")
                .weather2("熟了")
                .air("Very Good!");
        return builder.build();
    }

    @Override
    protected void bindViews(RemoteViews views) {
        // On a first render before any updateWidget call, the placeholder values are shown, and
        // they stay until real content arrives.
        if (content == null) {
            content = buildDefaultContent();
        }
        views.setTextViewText(R.id.tv_title_1, content.title1);
        views.setTextViewText(R.id.tv_title_2, content.title2);

        views.setImageViewResource(R.id.iv_part_1, content.icon1);
        views.setImageViewResource(R.id.iv_part_2, content.icon2);

        views.setTextViewText(R.id.tv_temp_1, content.temp1);
        views.setTextViewText(R.id.tv_weather_1, content.weather1);

        views.setTextViewText(R.id.tv_temp_2, content.temp2);
        views.setTextViewText(R.id.tv_weather_2, content.weather2);

        views.setTextViewText(R.id.tv_air, content.airQuality);

        /*
         * 设置点击后跳转的View
         */
        PendingIntent intent = get3X1PendingIntent(appContext);
        // The root layout is the click target, so a tap anywhere on the widget fires the pending
        // intent.
        views.setOnClickPendingIntent(R.id.fl_root, intent);
    }

    private static BaseWidget createWidgetView(Context context) {
        if (instance == null) {
            // getApplicationContext is taken here so that only the application context is stored
            // in the static field.
            instance = new WeatherWidgetProvider2(context.getApplicationContext());
        }
        return instance;
    }

    public static WidgetViewGenerator getGenerator(Context context) {
        return createWidgetView(context);
    }

    public static WidgetUpdater getWidgetUpdater(Context context) {
        return createWidgetView(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_cus_widget_2;
    }

    @Override
    public void onDisable(Context context, int len) {
        Log.i("jdoe" ,"onDisable " + len);
    }

    @Override
    public void onEnable(Context context, int len) {
        Log.i("jdoe" ,"onEnable " + len);
    }

    @Override
    public void updateWidget(Object data) {
        // The cast throws ClassCastException for anything other than a WidgetContent; passing null
        // clears the content, so the next bind shows the placeholder again.
        this.content = (WidgetContent) data;
        // Content is stored before refreshing so that the redraw binds the new values.
        refreshWidgets(appContext);
    }

    /**
     * Each setter returns the builder for chaining; fields left unset stay null or 0 and reach the
     * views as they are.
     */
    public static final class WidgetContentBuilder {
        private String title1;
        private String title2;
        private String temp1;
        private String temp2;
        private String weather1;
        private String weather2;
        private int icon1;
        private int icon2;
        private String airQuality;

        public WidgetContentBuilder air(String air) {
            this.airQuality = air;
            return this;
        }

        public WidgetContent build() {
            return new WidgetContent(this);
        }

        public WidgetContentBuilder icon1Res(int icon1Res) {
            this.icon1 = icon1Res;
            return this;
        }

        public WidgetContentBuilder icon2Res(int icon2Res) {
            this.icon2 = icon2Res;
            return this;
        }

        public WidgetContentBuilder part1Title(String part1Title) {
            this.title1 = part1Title;
            return this;
        }

        public WidgetContentBuilder part2Title(String part2Title) {
            this.title2 = part2Title;
            return this;
        }

        public WidgetContentBuilder temp1(String temp1) {
            this.temp1 = temp1;
            return this;
        }

        public WidgetContentBuilder temp2(String temp2) {
            this.temp2 = temp2;
            return this;
        }

        public WidgetContentBuilder weather1(String weather1) {
            this.weather1 = weather1;
            return this;
        }

        public WidgetContentBuilder weather2(String weather2) {
            this.weather2 = weather2;
            return this;
        }
    }

    public static class WidgetContent {
        private String title1;
        private String title2;
        private String temp1;
        private String temp2;
        private String weather1;
        private String weather2;
        private String airQuality;
        private int icon1;
        private int icon2;

        /**
         * Takes a snapshot of the builder's fields, so later setter calls on the same builder do
         * not change a WidgetContent that is already built.
         */
        private WidgetContent(WidgetContentBuilder builder) {
            this.title1 = builder.title1;
            this.title2 = builder.title2;

            this.temp1 = builder.temp1;
            this.temp2 = builder.temp2;

            this.weather1 = builder.weather1;
            this.weather2 = builder.weather2;

            this.airQuality = builder.airQuality;

            this.icon1 = builder.icon1;
            this.icon2 = builder.icon2;
        }
    }
}
