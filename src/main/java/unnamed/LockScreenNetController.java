package unnamed;

import com.alibaba.fastjson.JSON;
import com.obraren.business.net.NetCallback;
import com.obraren.wallpaper.model.bean.LockScreenAdBean;

/**
 * The weather lock screen's data from the backend: its ad position and style, floating bubbles
 * and wallpaper change interval.
 */
public class LockScreenNetController {

    private static volatile LockScreenNetController instance;

    private LockScreenNetController() {
    }

    public static LockScreenNetController getInstance() {
        if (instance == null) {
            synchronized (LockScreenNetController.class) {
                if (instance == null) {
                    instance = new LockScreenNetController();
                }
            }
        }
        return instance;
    }

    public void getLockScreenAdInfo(NetCallback<LockScreenAdBean> callback) {
        WeatherRepository.request(callback, response -> JSON.parseObject(response.optString("data"), LockScreenAdBean.class),
                WeatherApi.getInstance()::getLockScreenAdInfo);
    }
}
