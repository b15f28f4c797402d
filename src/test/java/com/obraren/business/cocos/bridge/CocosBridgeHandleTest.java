package com.obraren.business.cocos.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obraren.business.cocos.bridge_interface.CocosInterfaceImpl;
import com.obraren.testing.TestApp;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.List;

import unnamed.CocosGamePage;

@RunWith(RobolectricTestRunner.class)
public class CocosBridgeHandleTest {

    /** The engine's side of a game page, which the engine host would give the bridge. */
    private static class GamePage implements CocosGamePage {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout ads = new FrameLayout(activity);
        boolean backTakenOver;

        public Activity getActivity() { return activity; }
        public ViewGroup getFeedAdContainer() { return ads; }
        public void runOnGLThread(Runnable runnable) { runnable.run(); }
        public void callbackWhenResumAndPause(boolean isExecute) { }
        public void enableOnBackPressed(boolean needTakeOverIt) { backTakenOver = needTakeOverIt; }
    }

    @Test
    public void scriptCallsReachTheBridgeAndTheirResultsComeBackToTheScript() throws Exception {
        TestApp.start();
        GamePage page = new GamePage();
        CocosBridgeHandle.bindBridge(new CocosInterfaceImpl(page), new GLSurfaceView(page.activity) {
            @Override
            public void queueEvent(Runnable r) {
                r.run();
            }
        });

        assertEquals("true", CocosBridgeHandle.call("setItem", "{\"key\":\"k\",\"value\":\"v 1\"}", null));
        assertEquals("v 1", CocosBridgeHandle.call("getItem", "{\"key\":\"k\"}", null));
        CocosBridgeHandle.call("enableOnBackpressed", "{\"enable\":true}", null);
        assertTrue(page.backTakenOver);

        CocosBridgeHandle.call("getNetworkState", "{}", "window.onNet");
        List<String> scripts = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts();
        String last = scripts.get(scripts.size() - 1);
        assertTrue(last, last.startsWith("window.onNet('"));
        String answer = URLDecoder.decode(last.substring("window.onNet('".length(), last.length() - 2), "UTF-8");
        assertTrue(answer, answer.contains("\"state\""));
    }
}
