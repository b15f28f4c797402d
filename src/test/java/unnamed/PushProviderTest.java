package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.obraren.business.net.RequestQueueProvider;
import com.obraren.business.router.ProviderRouter;
import com.obraren.business.utils.SharedPreferencesHelper;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class PushProviderTest {

    @Test
    public void aXiaomiPhoneRegistersWithMiPushOnlyAndSendsItsRegIdToTheServer() {
        ShadowBuild.setBrand("Xiaomi");
        ShadowBuild.setManufacturer("Xiaomi");
        Application app = TestApp.start();
        AtomicBoolean sent = new AtomicBoolean();
        RequestQueueProvider.getRequeQueueRespondInAsyn(app).addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED
                    && request.getUrl().endsWith("/api/push/updateClientId")) {
                sent.set(true);
            }
        });

        PushService2 push = ProviderRouter.getInstance().getPushService();
        push.registerPushOnApplication(app);
        push.registerPushOnBaseActivity(null);
        TestApp.await(sent::get);

        SharedPreferencesHelper preferences = SharedPreferencesHelper.getDefaultSharedPreference(app);
        assertEquals(com.xiaomi.mipush.sdk.MiPushClient.getRegId(app),
                preferences.getString("push_key_registerid_xiaomi", null));
        assertEquals(2, preferences.getInt("push_key_type_xiaomi", -1));
        assertNull("no GeTui on a Xiaomi phone", preferences.getString("push_key_clientid_getui", null));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
