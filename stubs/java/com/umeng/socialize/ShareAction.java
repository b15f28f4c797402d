package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng's ShareAction, which no registry serves: it builds a share the same way, but
 * it cannot hand anything to WeChat or QQ (that is the Umeng SDK's and the platform SDKs' work).
 * So every share ends as Umeng ends a share when the platform's app is not installed: the listener
 * gets onStart, then onError with Umeng's error 2008 ("没有安装应用").
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            listener.onStart(platform);
            listener.onError(platform, new Throwable("错误码：2008 错误信息：没有安装应用"));
        });
    }
}
