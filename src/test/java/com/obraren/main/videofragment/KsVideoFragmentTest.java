package com.obraren.main.videofragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kwad.sdk.api.KsContentPage;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.main.R;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KsVideoFragmentTest {

    @Test
    public void videoTabOpensItsContentPage() {
        Application app = TestApp.start();
        AppConfigStore.saveAuditing(app, true);
        Fragment tab = (Fragment) ARouter.getInstance().build("/video/KsVideoFragment").navigation();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TestApp.await(() -> tab.getChildFragmentManager().findFragmentById(R.id.fl_fragment) != null);

        Fragment page = tab.getChildFragmentManager().findFragmentById(R.id.fl_fragment);
        assertTrue(page instanceof KsContentPage.ContentFragment);
        assertEquals("快手短视频 5103000135", ((TextView) page.getView()).getText().toString());
    }
}
