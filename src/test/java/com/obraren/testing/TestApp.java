package com.obraren.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.obraren.business.net.ServerRequestHelper;
import com.obraren.business.utils.ActivityStackManager;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import unnamed.AppKeys;
import unnamed.CityController;
import unnamed.CityInfo;

/**
 * The app as the tests find it (the Application from the manifest has started), a wait that keeps
 * the main looper running, and the replacement server's answers to compare the screens with.
 */
public final class TestApp {

    public static Application start() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The ad SDK as the app starts it, with the app's ad network ids (CSJ, Kuaishou, Mintegral).
     * The SDK keeps its sources for the whole test run, so every test gets these same params.
     */
    public static Application startAdSdk() {
        Application app = start();
        SceneAdSdk.init(app, SceneAdParams.builder()
                .prdid("25008")
                .csjAppId(AppKeys.QZX_CSJ_APP_ID)
                .kuaiShouAppId(AppKeys.KUAI_SHOU_APP_ID)
                .mobvistaAppId(AppKeys.MOBVISTA_APP_ID)
                .mobvistaAppKey(AppKeys.MOBVISTA_APP_KEY)
                .appVersion("1.1.7")
                .appVersionCode(117)
                .channel("test")
                .build());
        return app;
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * TestApp.await for screens that animate without end, whose main looper is never idle: the
     * clock goes on a frame at a time, so that frames are drawn and posted work falls due.
     */
    public static void awaitFrames(BooleanSupplier done) {
        await(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            return done.getAsBoolean();
        });
    }

    /**
     * The activity stack as the Application's lifecycle callbacks keep it (the screens that show a
     * dialog over the current activity read it), for the tests' plain host activities, which the
     * Application's own callbacks leave out as they are not the app's.
     */
    public static void keepActivityStack(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {
                ActivityStackManager.getInstance().onCreate(activity);
            }
            public void onActivityResumed(Activity activity) {
                ActivityStackManager.getInstance().onResumed(activity);
            }
            public void onActivityDestroyed(Activity activity) {
                ActivityStackManager.getInstance().onDestroy(activity);
            }
            public void onActivityStarted(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
        });
    }

    /**
     * The replacement server's whole answer to body posted at path (below server.host), sent as
     * the user that the Authorization header's phead names, or as no user when it is null: what the
     * tests compare the screens with.
     */
    public static JSONObject serverAnswer(String path, String body, String authorization) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("server.host") + path).openConnection();
        connection.setDoOutput(true);
        if (authorization != null) {
            connection.setRequestProperty("Authorization", authorization);
        }
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
        }
    }

    /**
     * The description of the stand-in CSJ feed ad that fills the position which the server's AB
     * config names under key (the same for every user).
     */
    public static String feedAd(String key) throws Exception {
        return "广告位 feed_" + adPosition(key) + " 的推荐内容";
    }

    /**
     * The ad position that the server's AB config names under key (the same for every user).
     */
    public static String adPosition(String key) throws Exception {
        return serverAnswer("weather_main_service/api/appInfo/getUserAbConfig", "{}", null)
                .getJSONObject("data").getJSONObject("adId").getString(key);
    }

    /**
     * Makes this device the first of name0, name1, ... whose user's AB config (the server's answer)
     * config accepts, and returns its id: the way a test picks a user of a server's A/B choice.
     */
    public static String abDevice(String name, Predicate<JSONObject> config) throws Exception {
        return abDevice(name, config, null, null);
    }

    /**
     * As abDevice, for a user whose answer of the server at path (when not null) fits as well.
     */
    public static String abDevice(String name, Predicate<JSONObject> config, String path, Predicate<JSONObject> answer)
            throws Exception {
        for (int i = 0; i < 100; i++) {
            String user = "{\"phead\":{\"phoneid\":\"" + name + i + "\"}}";
            if (config.test(serverAnswer("weather_main_service/api/appInfo/getUserAbConfig", "{}", user).getJSONObject("data"))
                    && (path == null || answer.test(serverAnswer(path, "{}", user).getJSONObject("data")))) {
                Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                        Settings.Secure.ANDROID_ID, name + i);
                return name + i;
            }
        }
        throw new AssertionError("no user of " + name + " the AB config fits");
    }

    /**
     * Saves a city through the app's city store, as save does with the callback it is given, and
     * waits until the store says it is saved.
     */
    public static void saveCity(Consumer<CityController.CityInfoCallback> save) {
        AtomicBoolean saved = new AtomicBoolean();
        save.accept(new CityController.CityInfoCallback() {
            @Override
            public void onSuccess(CityInfo cityInfo) {
                saved.set(true);
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        });
        await(saved::get);
    }

    /**
     * The position in the main screen's tab bar of the server's tab with this id, as the server
     * answers the app's user.
     */
    public static int tabPosition(Application app, int id) throws Exception {
        JSONArray tabs = serverAnswer("weather_main_service/api/tab", "{}",
                "{\"phead\":" + ServerRequestHelper.getPheadJson(app) + "}").getJSONArray("data");
        for (int i = 0; i < tabs.length(); i++) {
            if (tabs.getJSONObject(i).getInt("id") == id) {
                return i;
            }
        }
        return -1;
    }
}
