/*
 * Forwards the WebView's file-picker requests to a FileChooserCallback. Both legacy
 * openFileChooser overloads go to openFileChooserCallBack with the accept type, dropping capture,
 * and onShowFileChooser goes to showFileChooserCallBack.
 */
package com.obraren.business.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import wendu.dsbridge.DWebView;

public class FileChooserClient extends WebChromeClient implements DWebView.FileChooser {
    private FileChooserCallback chooserCallback;

    public FileChooserClient(FileChooserCallback chooserCallback) {
        this.chooserCallback = chooserCallback;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        chooserCallback.openFileChooserCallBack(uploadMsg, acceptType);
    }

    @Override
    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        chooserCallback.openFileChooserCallBack(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        chooserCallback.showFileChooserCallBack(filePathCallback);
        // Returning true tells WebView the request is taken, so the callback must eventually call
        // onReceiveValue on filePathCallback, passing null to cancel.
        return true;
    }


    public interface FileChooserCallback {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);
    }
}
