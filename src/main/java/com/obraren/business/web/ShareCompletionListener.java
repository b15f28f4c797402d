/*
 * Turns a Umeng share result into feedback for the page. It shows a long toast saying the share
 * succeeded, failed or was cancelled, then completes the DSBridge handler with {"status":1} only
 * on success and {"status":0} on error or cancel; onStart does nothing.
 */
package com.obraren.business.web;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obraren.base.utils.ToastUtils;

import wendu.dsbridge.CompletionHandler;

class ShareCompletionListener implements UMShareListener {

    final CompletionHandler handler;
    final BaseWebInterface webInterface;

    ShareCompletionListener(BaseWebInterface webInterface, CompletionHandler handler) {
        this.webInterface = webInterface;
        this.handler = handler;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // The toast uses the interface's current mContext, which destory sets to null.
        ToastUtils.makeText(webInterface.mContext, "分享成功", Toast.LENGTH_LONG).show();
        handler.complete("{\"status\":1}");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtils.makeText(webInterface.mContext, "分享失败", Toast.LENGTH_LONG).show();
        handler.complete("{\"status\":0}");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtils.makeText(webInterface.mContext, "分享取消", Toast.LENGTH_LONG).show();
        handler.complete("{\"status\":0}");
    }

}
