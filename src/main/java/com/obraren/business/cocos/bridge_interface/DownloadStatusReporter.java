/*
 * Turns download lifecycle events into small JSON status messages for a DSBridge completion
 * handler. The start event sends status 0 and each progress tick sends status 1 through
 * setProgressData, which leaves the bridge call open. Completion (status 2) and error (status -1)
 * go through complete, which ends the call.
 */
package com.obraren.business.cocos.bridge_interface;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DownloadListener;

import wendu.dsbridge.CompletionHandler;

final class DownloadStatusReporter implements DownloadListener {

    final CompletionHandler handler;

    DownloadStatusReporter(CompletionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDownloadComplete(File file) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(jsonObject.toString());
   }

    @Override
    public void onDownloadError(Throwable error) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(jsonObject.toString());
    }

    @Override
    public void onDownloadProgress(long cur, long total) {
        JSONObject jsonObject = new JSONObject();
        // The ratio is computed as a double; for example, 512 of 2048 gives 0.25 and "25.00%". A
        // ratio above 1 is capped at "100%", which includes total 0 with cur above 0 (Infinity). 0
        // of 0 gives NaN, which fails the test and is formatted as is.
        double progressDouble = (double) cur / total;
        String progress;
        if (progressDouble > 1) {
            progress = "100%";
        } else {
            progress = String.format("%.2f",progressDouble * 100) + "%";
        }
        try {
            jsonObject.put("current", cur);
            jsonObject.put("total", total);
            jsonObject.put("progress", progress);
            jsonObject.put("status", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.setProgressData(jsonObject.toString());
    }

    @Override
    public void onDownloadStart() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.setProgressData(jsonObject.toString());
    }
}
