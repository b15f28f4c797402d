package com.obraren.sceneadsdk.adcore.predownload;

import android.app.Application;

import com.android.volley.Request;
import com.liulishuo.filedownloader.FileDownloader;
import com.obraren.sceneadsdk.base.net.BaseNetService;
import com.obraren.sceneadsdk.base.net.ServiceNames;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONArray;

import java.io.File;

/**
 * Downloads ahead of time the files that the server lists for the ads to come (app packages,
 * videos), into the app's cache, so that those ads start at once.
 */
public class PreDownloadManager extends BaseNetService {

    private PreDownloadManager(Application application) {
        super(application);
    }

    @Override
    protected String getServiceName() {
        return ServiceNames.CONFIG_SERVICE;
    }

    public static void init(Application application) {
        new PreDownloadManager(application).fetchAndDownload();
    }

    private void fetchAndDownload() {
        File dir = new File(context.getCacheDir(), "predownload");
        newRequestBuilder()
                .Url(buildServicePath("/api/preDownload/list"))
                .Method(Request.Method.GET)
                .Success(response -> {
                    JSONArray urls = response.optJSONArray("urls");
                    for (int i = 0; urls != null && i < urls.length(); i++) {
                        String url = urls.optString(i);
                        String name = url.substring(url.lastIndexOf('/') + 1);
                        FileDownloader.getImpl().create(url).setPath(new File(dir, name).getPath()).start();
                    }
                })
                .Fail(error -> LogUtils.logw(null, "pre-download list failed: " + error.getMessage()))
                .build()
                .request();
    }
}
