package com.obraren.vipgift.application;

import static org.robolectric.Shadows.shadowOf;

import com.blankj.utilcode.util.UtilsFileProvider;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Application as a device starts it, which Robolectric takes for the manifest's one: the
 * manifest's utilcode provider is created first, as the platform does (this host creates none).
 * Robolectric also builds the manifest's receivers before onCreate, where a device builds them on
 * their first broadcast; the widget providers register on EventBus in their constructors, so the
 * default bus would already stand when the app installs its own: those receivers are moved onto
 * the app's bus.
 */
public class TestVipgiftApplication extends VipgiftApplication {

    @Override
    public void onCreate() {
        Robolectric.buildContentProvider(UtilsFileProvider.class).create();
        EventBus early = ReflectionHelpers.getStaticField(EventBus.class, "defaultInstance");
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        super.onCreate();
        if (early != null) {
            for (ShadowApplication.Wrapper wrapper : shadowOf(this).getRegisteredReceivers()) {
                if (early.isRegistered(wrapper.broadcastReceiver)) {
                    early.unregister(wrapper.broadcastReceiver);
                    EventBus.getDefault().register(wrapper.broadcastReceiver);
                }
            }
        }
    }
}
