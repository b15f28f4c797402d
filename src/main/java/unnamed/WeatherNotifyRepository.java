/*
 * Singleton that wraps WeatherApi calls for weather notifications. It parses each JSON response
 * and hands the result to a NetCallback on the UI thread. Each method follows the same path: issue
 * the request, read the response in the success lambda, and post success or error through
 * ThreadUtils.runInUIThread. Exceptions thrown while issuing the request are caught and reported
 * as error directly on the calling thread.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import com.obraren.business.net.NetCallback;

/**
 * 天气通知业务类
 *
 */
public class WeatherNotifyRepository {

    /**
     * volatile makes the double-checked read in getInstance see a fully constructed instance
     * written by another thread.
     */
    private static volatile WeatherNotifyRepository instance;

    private WeatherNotifyRepository() {
    }

    /**
     * 单例
     *
     * @return 实例
     */
    public static WeatherNotifyRepository getInstance() {
        // The unlocked check keeps the common path lock-free; the second check inside the lock
        // stops two racing threads from both constructing.
        if (instance == null) {
            synchronized (WeatherNotifyRepository.class) {
                if (instance == null) {
                    instance = new WeatherNotifyRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 清除实例
     */
    public static synchronized void onDestroy() {
        // Static synchronized locks the same class monitor as getInstance, so clearing cannot
        // interleave with creation. The next getInstance call builds a fresh instance.
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 获取最新更新时间
     *
     * @param callback 回调
     */
    public void getLastUpdate(NetCallback<LastUpdateInfo> callback) {
        try {
            WeatherApi.getInstance().getLastUpdate(jsonObject -> {
                // Only the "data" field is parsed with fastjson into LastUpdateInfo; other fields
                // of the response are ignored.
                String data = jsonObject.optString("data");
                LastUpdateInfo lastUpdateInfo = JSON.parseObject(data, LastUpdateInfo.class);
                if (callback != null) {
                    ThreadUtils.runInUIThread(() -> {
                        callback.success(lastUpdateInfo);
                    });
                }
            }, error -> {
                if (callback != null) {
                    ThreadUtils.runInUIThread(() -> {
                        callback.error(error.getMessage());
                    });
                }
            });
        } catch (Exception e) {
            // Unlike the request callbacks, this error is delivered on whatever thread called the
            // method, not posted to the UI thread.
            e.printStackTrace();
            if (callback != null) {
                callback.error("网络错误");
            }
        }
    }

    /**
     * 查询天气通知
     *
     * @param callback 回调
     */
    public void queryWeatherNotify(NetCallback<WeatherNotifyInfo> callback) {
        try {
            // Same flow as getLastUpdate, with the "data" field parsed into WeatherNotifyInfo.
            WeatherApi.getInstance().queryWeatherNotify(jsonObject -> {
                String data = jsonObject.optString("data");
                WeatherNotifyInfo weatherNotifyInfo = JSON.parseObject(data, WeatherNotifyInfo.class);
                if (callback != null) {
                    ThreadUtils.runInUIThread(() -> {
                        callback.success(weatherNotifyInfo);
                    });
                }
            }, error -> {
                if (callback != null) {
                    ThreadUtils.runInUIThread(() -> {
                        callback.error(error.getMessage());
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.error("网络错误");
            }
        }
    }

    /**
     * 设置天气通知
     *
     * @param callback 回调
     * @param info     设置数据
     */
    public void setWeatherNotify(WeatherNotifyInfo info, NetCallback<Boolean> callback) {
        try {
            WeatherApi.getInstance().setWeatherNotify(info, jsonObject -> {
                // The result comes from the response code alone: code 0 gives success(true), and
                // any other code, such as 1, gives success(false) rather than error. error is
                // reserved for request failures and thrown exceptions.
                int code = jsonObject.optInt("code");
                if (callback != null) {
                    ThreadUtils.runInUIThread(() -> {
                        callback.success(code == 0);
                    });
                }
            }, error -> {
                if (callback != null) {
                    ThreadUtils.runInUIThread(() -> {
                        callback.error(error.getMessage());
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.error("网络错误");
            }
        }
    }

}
