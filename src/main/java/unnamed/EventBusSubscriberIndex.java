/*
 * Prebuilt lookup table for the greenrobot EventBus. A static initializer fills a map from each
 * subscriber class to descriptions of its event handlers. When given this index, the bus can look
 * handlers up there instead of scanning the class. Each handler entry gives a method name, an
 * event type and a thread mode, and some add priority 0 and sticky true. getSubscriberInfo is a
 * plain map lookup.
 */
package unnamed;

import com.obraren.main.calendar.CalendarFragment2;
import com.obraren.main.main.LaunchActivity;
import com.obraren.main.main.MainActivity;
import com.obraren.main.main.MainGuideController;
import com.obraren.main.main.view.SplashScreen;
import com.obraren.main.weather.WeatherFragment;
import com.obraren.main.weather.appwidgets.NewWeatherWidget;
import com.obraren.main.weather.appwidgets.WeatherWidgetProvider;
import com.obraren.main.weather.appwidgets.WeatherWidgetProvider1x1;
import com.obraren.main.weather.appwidgets.WeatherWidgetProvider4x1;
import com.obraren.main.weather.citymanager.CityManagerActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class. It is filled once in the static block and only read afterwards,
     * and registering the same class twice keeps only the later entry.
     */
    private static final Map<Class<?>, SubscriberInfo> register;

    static {
        register = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument tells the bus to also look at superclasses of the subscriber for
        // handlers. MAIN delivers the event on the Android main thread.
        register(new SimpleSubscriberInfo(LaunchActivity.class, true, new SubscriberMethodInfo[]
                {
                new SubscriberMethodInfo("gotoPrivacyDialog", PrivacyDialogEvent.class, ThreadMode.MAIN),
        }));

        register(new SimpleSubscriberInfo(MainGuideController.class, true, new SubscriberMethodInfo[]
                {
                new SubscriberMethodInfo("onShowHomeGuide", ProgressEvent.class, ThreadMode.MAIN),
        }));

        // Four main-thread handlers with no sticky flag, so this activity only gets events posted
        // while it is registered.
        register(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[]
                {
                new SubscriberMethodInfo("updateRedRain", RedRainEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("refreshGetRedIndexEvent", RedIndexRefreshEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("returnAppEvent", AppReturnEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("backgroundAppEvent", AppBackgroundEvent.class, ThreadMode.MAIN),
        }));

        // POSTING runs the handler on whichever thread posted the event. The trailing 0 and true
        // mean priority 0 and sticky, so a widget that registers late still receives the last
        // WeatherDataEvent posted.
        register(new SimpleSubscriberInfo(NewWeatherWidget.class, true, new SubscriberMethodInfo[]
                {
                new SubscriberMethodInfo("onWeatherData", WeatherDataEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // This handler is the same as NewWeatherWidget's, but each widget class needs its own
        // entry because the map is keyed by exact class.
        register(new SimpleSubscriberInfo(WeatherWidgetProvider4x1.class, true, new SubscriberMethodInfo[]
                {
                new SubscriberMethodInfo("onWeatherData", WeatherDataEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // CityChangedEvent is also handled by WeatherFragment, so one post reaches both when both
        // are registered.
        register(new SimpleSubscriberInfo(CityManagerActivity.class, true, new SubscriberMethodInfo[]
                {
                new SubscriberMethodInfo("deleteCityData", CityChangedEvent.class, ThreadMode.MAIN),
        }));

        // Sticky on the main thread, so an InitCalendarAdEvent posted before this fragment
        // registers is still delivered to it.
        register(new SimpleSubscriberInfo(CalendarFragment2.class, true, new SubscriberMethodInfo[]
                {
                new SubscriberMethodInfo("receiveInitCalendarAdEvent", InitCalendarAdEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Six handlers. RedRainEvent and ProgressEvent are also handled by MainActivity and
        // MainGuideController, so each registered subscriber receives its own copy.
        register(new SimpleSubscriberInfo(WeatherFragment.class, true, new SubscriberMethodInfo[]
                {
                new SubscriberMethodInfo("getLaunchStatus", LaunchStatusEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("deleteCityData", CityChangedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("updateRedRain", RedRainEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("updateTvLocation", TvLocationEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onShowHomeGuide", ProgressEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("closeSlidePopEvent", SlidePopCloseEvent.class, ThreadMode.MAIN),
        }));

        // Sticky, so the last OverlayAdEvent reaches this view even if it was posted before the
        // view registered.
        register(new SimpleSubscriberInfo(SplashScreen.class, true, new SubscriberMethodInfo[]
                {
                new SubscriberMethodInfo("overlayAd", OverlayAdEvent.class, ThreadMode.MAIN, 0, true),
        }));

        register(new SimpleSubscriberInfo(WeatherWidgetProvider.class, true, new SubscriberMethodInfo[]
                {
                new SubscriberMethodInfo("onWeatherData", WeatherDataEvent.class, ThreadMode.POSTING, 0, true),
        }));

        register(new SimpleSubscriberInfo(WeatherWidgetProvider1x1.class, true, new SubscriberMethodInfo[]
                {
                new SubscriberMethodInfo("onWeatherData", WeatherDataEvent.class, ThreadMode.POSTING, 0, true),
        }));

    }

    /**
     * Uses the class that the info reports as the key, so lookups must pass that exact class.
     */
    private static void register(SubscriberInfo info) {
        register.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for any class not registered in the static block.
        SubscriberInfo info = register.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
