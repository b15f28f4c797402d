package com.obraren.main.main.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.obraren.business.net.RequestQueueProvider;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.business.router.ProviderRouter;
import com.obraren.debugtools.DebugToolsActivity;
import com.obraren.main.R;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.AppKeys;
import unnamed.DebugConfig;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class DebugMenuTest {

    @Test
    public void theDebugMenuSwitchesTheServerOfTheAppsRequests() throws Exception {
        // a debug build, whose main screen shows the debug entry
        DebugConfig.setDebug(true);
        Screens screens = new Screens();
        Activity main = screens.startAgreed();
        View entry = main.findViewById(R.id.debug_item);
        assertEquals(View.VISIBLE, entry.getVisibility());

        entry.performClick();
        screens.follow();
        assertTrue(screens.top() instanceof DebugToolsActivity);
        click(screens, "切换服务器");
        click(screens, "切换服务器（当前：正式）");
        AlertDialog servers = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(servers.getListView()).performItemClick(1);
        assertEquals("测试", ServerSwitcher.getCurrentHost());

        // the app's next request goes to the test server, which answers it
        Application app = TestApp.start();
        List<String> urls = new CopyOnWriteArrayList<>();
        RequestQueueProvider.getRequeQueueRespondInAsyn(app).addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                urls.add(request.getUrl());
            }
        });
        String openid = "o-" + System.nanoTime();
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        ProviderRouter.getInstance().getMainService().checkManyUser(openid, answer::set, error -> { });
        TestApp.await(() -> answer.get() != null);
        assertEquals(AppKeys.TEST_DATA_SERVER_ADDRESS + "weather-tool-step-service/api/user/checkManyUser", urls.get(0));
        JSONObject expected = TestApp.serverAnswer("test/weather-tool-step-service/api/user/checkManyUser",
                "{\"data\":{\"wxOpenid\":\"" + openid + "\"}}", ServerRequestHelper.getPostDataWithPheadBody(app).toString());
        assertEquals(expected.getJSONObject("data").toString(), answer.get().getJSONObject("data").toString());
    }

    /**
     * Taps the row of the debug screen on top that shows text.
     */
    private static void click(Screens screens, String text) {
        View row = find(screens.top().getWindow().getDecorView(), text);
        assertTrue("no row " + text, row != null);
        row.performClick();
        screens.follow();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
