package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.obraren.business.net.RequestQueueProvider;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.business.router.ProviderRouter;
import com.obraren.business.router.account.weixin.WeixinUserInfo;
import com.obraren.testing.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MainServiceProviderTest {

    @Test
    public void reportsRetentionAndChecksTheWechatAccountsUsers() throws Exception {
        Application app = TestApp.start();
        IMainService main = ProviderRouter.getInstance().getMainService();

        AtomicBoolean reported = new AtomicBoolean();
        RequestQueueProvider.getRequeQueueRespondInAsyn(app).addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().endsWith("/api/userBehavior")) {
                reported.set(true);
            }
        });
        main.reqRetentionCallback();
        TestApp.await(reported::get);
        JSONObject behavior = post("weather-tool-step-service/api/userBehavior",
                ServerRequestHelper.getPostDataWithPheadBody(app).toString()).getJSONObject("data");
        assertEquals("the provider's report and this one", 2, behavior.getInt("todayTimes"));

        WeixinUserInfo wx = new WeixinUserInfo();
        wx.openid = "o-" + System.nanoTime();
        wx.name = "微信用户";
        AtomicReference<JSONObject> bound = new AtomicReference<>();
        main.withdrawBindWechat(wx, bound::set, error -> { });
        TestApp.await(() -> bound.get() != null);
        AtomicReference<JSONObject> checked = new AtomicReference<>();
        main.checkManyUser(wx.openid, checked::set, error -> { });
        TestApp.await(() -> checked.get() != null);

        JSONObject data = checked.get().getJSONObject("data");
        assertEquals(1, data.getJSONArray("userMessageDtos").length());
        assertEquals(0, data.getInt("isManyUser"));
    }

    private static JSONObject post(String path, String authorization) throws Exception {
        return TestApp.serverAnswer(path, "{\"data\":{}}", authorization);
    }
}
