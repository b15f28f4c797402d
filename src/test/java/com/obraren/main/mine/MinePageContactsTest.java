package com.obraren.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.webkit.WebView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.obraren.business.utils.contacts.SelectContactsActivity;
import com.obraren.business.utils.contacts.SelectContactsActivityTest;
import com.obraren.main.R;
import com.obraren.main.main.MainActivity;
import com.obraren.main.weather.model.bean.MinePageConfigBean;
import com.obraren.testing.Screens;
import com.obraren.web.CommonWebViewActivity;
import com.obraren.web.CommonWebViewFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.net.URLDecoder;
import java.util.List;

import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MinePageContactsTest {

    @Test
    public void aPageOpenedFromMineGetsTheContactPickedForIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(SelectContactsActivityTest.Contacts.class, ContactsContract.AUTHORITY);
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();
        RecyclerView entries = MineLogoutTest.openMine(screens, main).getView().findViewById(R.id.rv_ad_list);
        // the first of the server's entries that opens a web page
        screens.await(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() > 0);
        List<?> data = ((BaseQuickAdapter<?, ?>) ((ConcatAdapter) entries.getAdapter()).getAdapters().get(0)).getData();
        int web = 0;
        while (!((MinePageConfigBean.CommonListBean) data.get(web)).jumpUrl.contains(".html")) {
            web++;
        }
        int position = web;
        screens.await(() -> entries.findViewHolderForAdapterPosition(position) != null);
        entries.findViewHolderForAdapterPosition(position).itemView.performClick();
        screens.await(() -> screens.top() instanceof CommonWebViewActivity);
        CommonWebViewActivity page = (CommonWebViewActivity) screens.top();
        WebView webView = ((CommonWebViewFragment) page.getSupportFragmentManager()
                .findFragmentById(com.obraren.web.R.id.web_fragment_container)).getWebView();
        DWebView.JavascriptBridge bridge = (DWebView.JavascriptBridge) shadowOf(webView).getJavascriptInterface("_dsbridge");

        bridge.call("pullUpSystemContactsSelectPhone", "{\"_dscbstub\":\"dscb1\"}");
        screens.await(() -> screens.top() instanceof SelectContactsActivity);
        Activity picker = screens.top();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        screens.await(() -> screens.top() == page);

        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("dscb1(decodeURIComponent(\""));
        JSONObject answer = new JSONObject(URLDecoder.decode(
                script.substring("dscb1(decodeURIComponent(\"".length(), script.indexOf("\"))")), "UTF-8"));
        assertEquals("张三", answer.getString("name"));
        assertEquals("13800138000", answer.getString("phoneNumber"));
    }
}
