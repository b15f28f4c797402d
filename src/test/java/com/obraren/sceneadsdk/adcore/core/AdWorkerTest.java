package com.obraren.sceneadsdk.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.source.PlaceholderAdSource;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdWorkerTest {

    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        TestApp.startAdSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AdWorker worker(String position, FrameLayout container) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        return new AdWorker(activity, new SceneAdRequest(position), params, new IAdListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdFailed(String message) { events.add("failed"); }
            public void onAdClicked() { events.add("clicked"); }
            public void onAdShowed() { events.add("showed"); }
            public void onAdShowFailed() { events.add("showFailed"); }
            public void onAdClosed() { events.add("closed"); }
            public void onRewardFinish() { events.add("reward"); }
            public void onVideoFinish() { events.add("videoFinish"); }
            public void onSkippedVideo() { events.add("skipped"); }
            public void onStimulateSuccess() { events.add("stimulate"); }
        });
    }

    @Test
    public void initRegistersSourcesForTheGivenKeysOnly() {
        SourceManager sources = SourceManager.getInstance();
        assertFalse(sources.getAdSource("CSJ") instanceof PlaceholderAdSource);
        assertNotNull(sources.getAdSource("CSJ"));
        assertNotNull(sources.getAdSource("commonad"));
        assertFalse(sources.getAdSource("KuaiShou") instanceof PlaceholderAdSource);
        assertNotNull(sources.getAdSource("KuaiShou"));
        assertNull(sources.getAdSource("GDT"));
    }

    @Test
    public void firstFilledLoaderInConfigOrderIsShownIntoTheContainer() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdWorker worker = worker("513", container);
        worker.load();
        TestApp.await(() -> !events.isEmpty());
        assertEquals("loaded", events.get(0));
        assertEquals("commonad", worker.getSucceedLoader().getSource().getSourceType());

        worker.show();
        TestApp.await(() -> events.contains("showed"));
        TextView button = container.findViewById(R.id.btn);
        assertEquals("去看看", button.getText().toString());
        button.performClick();
        TestApp.await(() -> events.contains("clicked"));
    }

    @Test
    public void rewardVideoReportsTheRewardWhenPlayedThrough() {
        AdWorker worker = worker("69", null);
        worker.load();
        TestApp.await(() -> events.contains("loaded") || events.contains("failed"));
        assertEquals("loaded", events.get(0));
        worker.show();
        new Screens().await(() -> events.contains("reward"));
    }

    @Test
    public void positionWithoutSourcesFails() {
        worker("0", null).load();
        TestApp.await(() -> !events.isEmpty());
        assertEquals("failed", events.get(0));
    }
}
