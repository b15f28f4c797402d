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

/**
 * Static index from each subscriber class to its subscriber methods, filled once in the static
 * block and never changed afterwards, so later reads need no locking.
 */
public class EventBusSubscriberIndex implements SubscriberInfoProvider {
    private static final Map<Class<?>, SubscriberInfo> register;

    static {
        register = new HashMap<Class<?>, SubscriberInfo>();

        // Method names are plain strings paired with an event type and thread mode; each must
        // match a method on the listed class.
        register(new SimpleSubscriberInfo(LaunchActivity.class, true, new SubscriberMethod[]
                {
                new SubscriberMethod("gotoPrivacyDialog", PrivacyDialogEvent.class, ThreadMode.MAIN),
        }));

        register(new SimpleSubscriberInfo(MainGuideController.class, true, new SubscriberMethod[]
                {
                new SubscriberMethod("onShowHomeGuide", ProgressEvent.class, ThreadMode.MAIN),
        }));

        register(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethod[]
                {
                new SubscriberMethod("updateRedRain", RedRainEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("refreshGetRedIndexEvent", RedIndexRefreshEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("returnAppEvent", AppReturnEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("backgroundAppEvent", AppBackgroundEvent.class, ThreadMode.MAIN),
        }));

        // Widget providers get WeatherDataEvent on ThreadMode.POSTING, that is, on whichever
        // thread posts it, so these handlers cannot assume the main thread.
        register(new SimpleSubscriberInfo(NewWeatherWidget.class, true, new SubscriberMethod[]
                {
                new SubscriberMethod("onWeatherData", WeatherDataEvent.class, ThreadMode.POSTING, 0, true),
        }));

        register(new SimpleSubscriberInfo(WeatherWidgetProvider4x1.class, true, new SubscriberMethod[]
                {
                new SubscriberMethod("onWeatherData", WeatherDataEvent.class, ThreadMode.POSTING, 0, true),
        }));

        register(new SimpleSubscriberInfo(CityManagerActivity.class, true, new SubscriberMethod[]
                {
                new SubscriberMethod("deleteCityData", CityChangedEvent.class, ThreadMode.MAIN),
        }));

        register(new SimpleSubscriberInfo(CalendarFragment2.class, true, new SubscriberMethod[]
                {
                new SubscriberMethod("receiveInitCalendarAdEvent", InitCalendarAdEvent.class, ThreadMode.MAIN),
        }));

        // WeatherFragment shares event types with MainActivity, MainGuideController and
        // CityManagerActivity, so one post reaches every registered instance of each.
        register(new SimpleSubscriberInfo(WeatherFragment.class, true, new SubscriberMethod[]
                {
                new SubscriberMethod("getLaunchStatus", LaunchStatusEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("deleteCityData", CityChangedEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("updateRedRain", RedRainEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("updateTvLocation", TvLocationEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onShowHomeGuide", ProgressEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("closeSlidePopEvent", SlidePopCloseEvent.class, ThreadMode.MAIN),
        }));

        register(new SimpleSubscriberInfo(SplashScreen.class, true, new SubscriberMethod[]
                {
                new SubscriberMethod("overlayAd", OverlayAdEvent.class, ThreadMode.MAIN, 0, true),
        }));

        register(new SimpleSubscriberInfo(WeatherWidgetProvider.class, true, new SubscriberMethod[]
                {
                new SubscriberMethod("onWeatherData", WeatherDataEvent.class, ThreadMode.POSTING, 0, true),
        }));

        register(new SimpleSubscriberInfo(WeatherWidgetProvider1x1.class, true, new SubscriberMethod[]
                {
                new SubscriberMethod("onWeatherData", WeatherDataEvent.class, ThreadMode.POSTING, 0, true),
        }));

    }

    /**
     * Keyed by getSubscriberClass(), so a second info for the same class replaces the first.
     */
    private static void register(SubscriberInfo info) {
        register.put(info.getSubscriberClass(), info);
    }

    /**
     * Lookup is by exact class, so subclasses and unregistered classes get null.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = register.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
