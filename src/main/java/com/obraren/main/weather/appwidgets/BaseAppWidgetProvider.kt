/*
 * Serves as the base for the app's widget providers. Each lifecycle override calls through to
 * AppWidgetProvider and then logs the callback's name. The companion keeps at most one EventBus
 * subscriber per concrete provider class. It also builds PendingIntents that come back null
 * instead of throwing, and reports whether any widget from this package's providers is still on
 * the home screen.
 */
package com.obraren.main.weather.appwidgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.LogUtils
import org.greenrobot.eventbus.EventBus

open class BaseAppWidgetProvider:AppWidgetProvider() {
    companion object {
        /**
         * Keyed by the runtime class, so each subclass holds at most one registered instance. In
         * the shown code it is touched only inside the synchronized subscribe method.
         */
        private val subscribers = HashMap<Class<*>, BaseAppWidgetProvider>()

        /**
         * Registers provider with EventBus in place of the earlier instance of its class: the system
         * makes a new provider for each broadcast, and only the latest stays subscribed.
         */
        @JvmStatic
        @Synchronized
        fun subscribeInPlaceOfEarlier(provider: BaseAppWidgetProvider) {
            // put returns the instance it replaced, and that instance is unregistered before the
            // new one registers. On the first call for a class put returns null, so nothing is
            // unregistered.
            subscribers.put(provider.javaClass, provider)?.let { EventBus.getDefault().unregister(it) }
            EventBus.getDefault().register(provider)
        }

        @JvmStatic
        fun getPendActivity(context: Context?, requestCode: Int, intent: Intent, flags: Int):PendingIntent?{
            return try {
                context?.let { PendingIntent.getActivity(it, requestCode, intent, flags) }
            }catch (e: Exception){
                null
            }
        }

        /**
         * Whether a widget of one of this package's weather providers is still placed; the shared
         * "widget added" flag is cleared only when none is.
         */
        @JvmStatic
        fun hasPlacedWeatherWidgets(context: Context): Boolean {
            val manager = AppWidgetManager.getInstance(context)
            // A provider counts only if it belongs to this app, its class name starts with this
            // package's name (a prefix match, so subpackages count too) and it has at least one
            // placed widget id.
            return manager.installedProviders.any {
                context.packageName == it.provider.packageName
                        && it.provider.className.startsWith(BaseAppWidgetProvider::class.java.`package`!!.name)
                        && manager.getAppWidgetIds(it.provider).isNotEmpty()
            }
        }

        @JvmStatic
        fun getPendService(context: Context?, requestCode: Int, intent: Intent, flags: Int):PendingIntent?{
            return try {
                context?.let { PendingIntent.getService(it, requestCode, intent, flags) }
            }catch (e: Exception){
                null
            }
        }
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        LogUtils.e("breeze", "onDeleted")
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        LogUtils.e("breeze", "onDisabled")
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        LogUtils.e("breeze", "onEnabled")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Calling super first lets AppWidgetProvider route the broadcast to onUpdate, onDeleted
        // and the other callbacks before the log line.
        super.onReceive(context, intent)
        LogUtils.e("breeze", "onReceive")

    }

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        LogUtils.e("breeze", "onRestored")

    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        LogUtils.e("breeze", "onUpdate")

    }
}
