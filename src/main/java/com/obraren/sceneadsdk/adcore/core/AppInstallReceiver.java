package com.obraren.sceneadsdk.adcore.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import unnamed.RewardDownloadManager;

/**
 * Hears app installs (registered by {@link SceneAdSdk#registerInstallReceiver()}) and hands the
 * package name to {@link RewardDownloadManager}, which marks the matching download task installed.
 */
public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            return;
        }
        Uri data = intent.getData();
        if (data != null) {
            RewardDownloadManager.getIns().handleInstall(data.getSchemeSpecificPart());
        }
    }
}
