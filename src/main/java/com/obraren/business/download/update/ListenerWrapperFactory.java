/*
 * Factory that hands the update framework a listener which forwards download events to a single
 * listener given at construction.
 */
package com.obraren.business.download.update;

import android.app.Activity;

import java.io.File;

import unnamed.DownloadListener;
import unnamed.DownloadListenerFactory;
import unnamed.UpdateInfo;

public class ListenerWrapperFactory extends DownloadListenerFactory {

    /**
     * Set only by the constructor and never null-checked, so a null listener fails on the first
     * forwarded event.
     */
    private DownloadListener listener;

    public ListenerWrapperFactory(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public DownloadListener create(UpdateInfo updateBean, Activity activity) {
        // A new wrapper is built on each call, but updateBean and activity are ignored. All four
        // events go unchanged to the same shared listener.
        return new DownloadListener() {
            @Override
            public void onDownloadStart() {
                listener.onDownloadStart();
            }

            @Override
            public void onDownloadProgress(long downloaded, long totalSize) {
                listener.onDownloadProgress(downloaded, totalSize);
            }

            @Override
            public void onDownloadComplete(File file) {
                listener.onDownloadComplete(file);
            }

            @Override
            public void onDownloadError(Throwable e) {
                listener.onDownloadError(e);
            }
        };
    }
}
