package com.obraren.vipgift.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.obraren.testing.Screens;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PushManagerTest {

    /**
     * Messages pushed through MiPush's pass-through broadcast: one that isn't JSON is dropped, the
     * next shows as a notification on the push channel with its title and text.
     */
    @Test
    public void aPushedMessageShowsAsANotification() {
        Screens screens = new Screens();
        screens.startAgreed();
        Application app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).putExtra("content", "天气提醒"));
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).putExtra("content",
                "{\"id\":7301,\"title\":\"降温提醒\",\"content\":\"明天最低气温3度，注意保暖\",\"notifyType\":1}"));
        screens.await(() -> !pushed(app).isEmpty());

        List<Notification> pushed = pushed(app);
        assertEquals(1, pushed.size());
        assertEquals("降温提醒", pushed.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("明天最低气温3度，注意保暖", pushed.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    private static List<Notification> pushed(Application app) {
        List<Notification> pushed = new ArrayList<>();
        for (Notification notification : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if ("PUSH_MESSAGE".equals(notification.getChannelId())) {
                pushed.add(notification);
            }
        }
        return pushed;
    }
}
