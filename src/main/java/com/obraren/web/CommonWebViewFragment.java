/*
 * Hosts a web page whose URL arrives as a routed argument, and forwards fragment lifecycle, tab
 * selection, bus events and file-upload requests into that page. onCreate injects the routed
 * fields and registers on EventBus, and onViewCreated binds the web view. firstInit then wires the
 * web view's listeners and loads the URL. Many later callbacks dereference the web view, so they
 * assume onViewCreated has run. For file uploads, the page's chooser callback is kept in a field
 * while a photo dialog, then a camera or gallery activity, runs. onActivityResult answers that
 * callback with the picked image, or releases it with null, and onDestroy unregisters from the bus
 * and destroys the web view.
 */
package com.obraren.web;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.base.utils.StatusBarUtils;
import com.obraren.base.utils.ToastUtils;
import com.obraren.base.utils.BitmapUtils;
import com.obraren.business.dialog.InfoUpdateDialog;
import com.obraren.sceneadsdk.statistics.AdPathUrlUtils;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.business.utils.AppUtils2;
import com.obraren.business.utils.FileProviderUtils;
import com.obraren.business.view.BaseWebView;
import com.obraren.business.view.QuanWebView;
import com.obraren.business.web.WebViewContainerFragment;
import com.obraren.business.web.WebPageHost;
import com.obraren.business.web.FileChooserClient;
import com.obraren.business.web.WebViewHelper;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.statistics.support.FragmentUpdateListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LightStatusBarHelper;
import unnamed.LoginEvent;
import unnamed.GuessRedRefreshEvent;
import unnamed.JsonPayload;
import unnamed.LiveDataBus;
import unnamed.WebViewAutoAdapter;
import unnamed.ThreadUtils;

/**
 * 首页自定义webView
 */
@Route(path = "/web/CommonWebViewFragment")
public class CommonWebViewFragment extends WebViewContainerFragment implements FileChooserClient.FileChooserCallback,
        QuanWebView.LoadListener, WebPageHost, FragmentUpdateListener {
    /**
     * 开启沉浸标题栏（URL需要加上参数 enableLight=true，hideTitle必须加上参数hideTitle=true，）
     */
    private static final String KEY_ENABLE_LIGHT = "enableLight=true";
    /**
     * Matched as a plain substring of the URL in refreshStatusBar, together with KEY_ENABLE_LIGHT.
     * For example, "...?hideTitle=true&enableLight=true" turns on the light status bar, while
     * "...?enableLight=true" alone clears it.
     */
    private static final String KEY_HIDE_TITLE = "hideTitle=true";
    /**
     * The two request codes are distinct so onActivityResult can tell a gallery pick from a camera
     * capture.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 10000;
    public static final int REQUEST_CODE_CAPTURE_CAMERA = 10001;
    /**
     * Filled by ARouter.inject in onCreate and may be null, in which case loadHomeData and
     * refreshStatusBar do nothing. onTabSelect may rewrite it before init so the first load
     * carries the ad path.
     */
    @Autowired(name = "htmlUrl")
    protected String mRedirecturl;
    /**
     * Returned as the page title by getWebviewTitle.
     */
    @Autowired(name = "tabName")
    protected String mTabName;
    /**
     * 懒加载
     */
    @Autowired(name = "isLazyInit")
    protected boolean mIsLazyInit = false;
    /**
     * Read in onViewCreated, which runs after onCreate has injected it.
     */
    @Autowired(name = "gameMode")
    protected boolean gameMode = false;
    /**
     * 是否启动onPause/onResume和onVisible/onInvisible生命周期调用
     */
    protected boolean callbackWhenResumAndPause;
    /**
     * Gates the page's onVisible()/onInvisible() calls in setUserVisibleHint, independently of
     * callbackWhenResumAndPause.
     */
    protected boolean callbackIsVisibleToUser;
    /**
     * Bound in onViewCreated; methods that use it without a null check must run after that.
     */
    private QuanWebView mQuanWebView;
    /**
     * 相机文件
     */
    private File outPutImageFile;
    /**
     * 系统回调
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Array-form chooser callback; like mUploadMsg it stays pending until answered with a Uri or
     * released with null by cancelFileChooser.
     */
    private ValueCallback<Uri[]> mUploadMsg5Plus;
    /**
     * Built on first use and reused for every later chooser request.
     */
    private InfoUpdateDialog mPhotoDialog;
    /**
     * Set just before the dialog is cancelled for a camera or gallery choice, so the dismiss
     * listener keeps the callback pending; false means a plain dismiss, which releases it.
     */
    private boolean mIsGotoChasePic;
    /**
     * Only consulted for login event code 3.
     */
    protected boolean whenLoginReloadPage;
    /**
     * When true, onBackPressed hands the back key to the page's onBackPressed() instead of web
     * history.
     */
    protected boolean takeOverBackPressed;
    /**
     * Updated on every onTabSelect; getActivityEntrance falls back to a new SceneAdPath while it
     * is null.
     */
    private String mActivityEntrance;
    /**
     * Makes the first onTabSelect only record the entrance and return.
     */
    private boolean isCallbackOnTabSelectFst = true;

    /**
     * Uses this fragment as lifecycle owner; each value posted on "CLOSED_DIALOG_PAGE" calls the
     * page's closeDialogPage(). Called only from firstInit.
     */
    private void initObserver() {
        //关闭对话框页面
        LiveDataBus.get().with("CLOSED_DIALOG_PAGE").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                WebViewHelper.evaluateJavascript((BaseWebView) mQuanWebView.getWebView(), "javascript:closeDialogPage()");
            }
        });
    }


    /**
     * 设置是否接管返回事件
     *
     * @param takeOverBackPressed true 接管 、false 不接管
     */
    @Override
    public void enableOnBackPressed(boolean takeOverBackPressed) {
        // Read by onBackPressed.
        this.takeOverBackPressed = takeOverBackPressed;
    }

    @Override
    public void enableOnResumeOnPause(boolean openUpload) {
        // Despite the parameter name, this sets the flag that gates the page's
        // onResume()/onPause() calls in onResume, onPause and setUserVisibleHint.
        this.callbackWhenResumAndPause = openUpload;
    }

    @Override
    public void enableUploadAdSdkStatistic(boolean openUpload) {
    }

    @Override
    public void enablePullToRefresh(boolean enablePullToRefresh) {
        super.enablePullToRefresh(enablePullToRefresh);
        // Needs the web view bound. firstInit later forces pull-to-refresh off, so a call made
        // before firstInit is overridden.
        mQuanWebView.enablePullToRefresh(enablePullToRefresh);
    }

    @Override
    public void enableIsVisibleToUser(boolean isVisibleToUser) {
        this.callbackIsVisibleToUser = isVisibleToUser;
    }

    @Override
    public void enableReloadWhenLogin(boolean reloadPage) {
        this.whenLoginReloadPage = reloadPage;
    }

    @Override
    protected int layoutResID() {
        return R.layout.web_fragment_common_webview;
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        // Makes the status bar translucent before initialisation proceeds.
        StatusBarUtils.setTranslate(getActivity(), true);
        tryInit();
    }

    @Override
    public void firstInit() {
        // Listeners and the JS interface are attached before loadHomeData, so callbacks raised by
        // the first page load already reach this fragment. The refresh proxy listener is
        // registered with an empty body.
        refreshStatusBar();
        WebViewAutoAdapter.getInstance().autoAdaptationWebView(mQuanWebView.getWebView(), mRedirecturl);
        mQuanWebView.setFileChooserCallBack(this);
        mQuanWebView.setLoadListener(this);
        mQuanWebView.enablePullToRefresh(false);
        mQuanWebView.initWebViewInterface(this);
        mQuanWebView.setOnRefreshProxyListener(new QuanWebView.RefreshProxyListener() {

            @Override
            public void onRefresh() {
            }
        });
        checkUrlHost();
        loadHomeData();
        // The observer is tied to this fragment's lifecycle, so it stops when the fragment is
        // destroyed.
        initObserver();
    }


    private void checkUrlHost() {
    }

    /**
     * 加载首页
     */
    private void loadHomeData() {
        // A no-op until both the web view and the URL exist; reload and login events also load the
        // page through here.
        if (mQuanWebView != null && mRedirecturl != null) {
            mQuanWebView.loadWebUrl(mRedirecturl, true);
        }

    }

    /**
     * 刷新高亮状态
     */
    private void refreshStatusBar() {
        if (mRedirecturl != null) {
            // Both keys must be present; if either is missing the light status bar is cleared.
            // Runs on init, resume and selection.
            if (mRedirecturl.contains(KEY_HIDE_TITLE) && mRedirecturl.contains(KEY_ENABLE_LIGHT)) {
                LightStatusBarHelper.enableLightStatusBar(getActivity());
            } else {
                LightStatusBarHelper.clearLightStatusBar(getActivity());
            }
        }

    }

    /**
     * 处理登录相关事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginEvent(LoginEvent event) {

        // Events before init are dropped. Codes 1 and 2 are ignored, 4 and 6 reload the page
        // unconditionally, and 3 reloads only when whenLoginReloadPage is set; other codes do
        // nothing.
        if (!hasInit()) {
            return;
        }

        if (event == null || isDetached()) {
            return;
        }

        switch (event.getWhat()) {
            case 1:
            case 2:
                break;
            case 4:
                loadHomeData();
                break;
            case 6:
                loadHomeData();
                break;
            case 3:
                if (!whenLoginReloadPage) {
                    return;
                }

                if (!isDetached() && mQuanWebView != null && mRedirecturl != null) {
                    loadHomeData();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshGuessRedEvent(GuessRedRefreshEvent event) {
        // Skipped when the web app interface is null, but mQuanWebView itself must already be
        // bound.
        if (mQuanWebView.getWebAppInterface() != null) {
            mQuanWebView.getWebAppInterface().callbackResult("javascript:refreshGuessRedEvent()", null);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChargeEvent(JsonPayload event) {
        if (mQuanWebView.getWebAppInterface() != null) {
            try {
                // The event text is parsed into a JSONObject for the page's onChargeEvent();
                // malformed JSON is only printed, and the page is not called.
                mQuanWebView.getWebAppInterface().callbackResult("javascript:onChargeEvent()", new JSONObject(event.jsonString));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void lazyLoadProxyFragmentOnResume() {
        // Until hasSelect is true, the base resume-time lazy load is held back; onViewCreated sets
        // it at once for non-lazy fragments.
        if (!hasSelect) {
            return;
        }
        super.lazyLoadProxyFragmentOnResume();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must precede every read of the routed fields, starting with gameMode in
        // onViewCreated.
        ARouter.getInstance().inject(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mQuanWebView = view.findViewById(R.id.finance_webview);
        mQuanWebView.setGameMode(gameMode);
        // hasSelect changes here only when arguments exist; lazy fragments keep it false until it
        // is set elsewhere.
        if (getArguments() != null) {
            //非懒加载时直接许可加载
            hasSelect = !mIsLazyInit;
        }
    }


    @Override
    public WebView getWebView() {
        // Requires onViewCreated to have bound mQuanWebView.
        return mQuanWebView.getWebView();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the back key was consumed. A JS takeover wins over web history, and
        // false lets the host handle the key.
        if (!hasInit()) {
            return false;
        }


        if (takeOverBackPressed && mQuanWebView != null) {
            WebViewHelper.evaluateJavascript((BaseWebView) mQuanWebView.getWebView(), "javascript:onBackPressed()");
            return true;
        }
        if (mQuanWebView != null && mQuanWebView.canGoBack()) {
            mQuanWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * WebView expects every chooser callback to be answered, with null on cancel, before it will
     * open another chooser. Both pending callbacks are answered, exceptions are ignored, and both
     * fields are cleared either way.
     */
    private void cancelFileChooser() {
        try {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
            }
            if (mUploadMsg5Plus != null) {
                mUploadMsg5Plus.onReceiveValue(null);
            }
        } catch (Exception e) {
        }
        mUploadMsg = null;
        mUploadMsg5Plus = null;
    }

    protected void getImageFromAlbum() {
        Intent intent = new Intent();
        // Asks for one image from the shared media store; the result arrives under
        // REQUEST_CODE_PICK_IMAGE.
        intent.setAction(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    protected void getImageFromCamera() {
        // The rationale callback always asks again, and the request runs with a full-screen theme.
        // Success launches the camera; denial releases the chooser.
        PermissionUtils.permission("CAMERA").rationale((activity, shouldRequest) -> shouldRequest.again(true)).callback(new PermissionUtils.FullCallback() {

            @Override
            public void onGranted(List<String> permissionsGranted) {

                // If external storage is not mounted, nothing is launched and the chooser is
                // released with null.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                    // A timestamped name such as "phone_<millis>.jpg" keeps successive captures
                    // from overwriting each other.
                    String pictureName = "phone_" + System.currentTimeMillis() + ".jpg";
                    // Kept in a field because the camera writes to this file and onActivityResult
                    // reads it back.
                    outPutImageFile = FileProviderUtils.getOutPutImageFile(Environment.getExternalStorageDirectory().getPath(),
                            pictureName);
                    Uri uri = FileProviderUtils.getUriForFile(getContext(), outPutImageFile);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Grants the camera app access to the FileProvider Uri it must write to.
                    FileProviderUtils.setIntentUriPermission(intent, true);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMERA);
                } else {
                    cancelFileChooser();
                }
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // The callback is released before any dialog or toast, so the page is not left
                // waiting.
                cancelFileChooser();
                // Only a permanent denial opens the app-settings dialog; a toast is shown for
                // every denial.
                if (!permissionsDeniedForever.isEmpty()) {
                    AppUtils2.startAppPermissionSettingsByDialog(getContext(),"摄像头权限授权失败",false);
                }
                ToastUtils.showSingleToast(getContext(), "摄像头权限授权失败");
            }
        }).theme(ScreenUtils::setFullScreen).request();
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // Legacy single-Uri path: the callback is stored before the dialog, so any dialog outcome
        // can answer it.
        mUploadMsg = uploadMsg;
        showPhotoDialog();
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        // Newer array path, handled the same way as openFileChooserCallBack.
        mUploadMsg5Plus = filePathCallback;
        showPhotoDialog();
    }

    private void showPhotoDialog() {
        // Top item opens the camera and bottom item the gallery. Each sets mIsGotoChasePic before
        // cancel(), because cancelling fires the dismiss listener, which reads the flag.
        if (mPhotoDialog == null) {
            mPhotoDialog = new InfoUpdateDialog(getActivity());
            mPhotoDialog.setCancelable(true);
            mPhotoDialog.setItemText(getString(R.string.info_update_take_photo), getString(R.string.info_update_from_gallery));
            mPhotoDialog.setListener(new InfoUpdateDialog.ItemClickListener() {

                @Override
                public void onTopClick(String str) {
                    mIsGotoChasePic = true;
                    getImageFromCamera();
                    mPhotoDialog.cancel();
                }

                @Override
                public void onBottomClick(String string2) {
                    mIsGotoChasePic = true;
                    getImageFromAlbum();
                    mPhotoDialog.cancel();
                }

                @Override
                public void onCancelClick() {
                    mIsGotoChasePic = false;
                    mPhotoDialog.cancel();
                }
            });
            mPhotoDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Resets the flag on every show, so an earlier choice cannot stop this
                    // dialog's dismiss from releasing the chooser.
                    mIsGotoChasePic = false;

                }
            });
            mPhotoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Reached on the cancel item, the back key or an outside tap (the dialog is
                    // cancelable); the callback is released so the page can ask again.
                    if (!mIsGotoChasePic) {
                        cancelFileChooser();
                    }
                }
            });
        }

        mPhotoDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("Ray", "web测试,", "onResume");
        // The page's onResume() runs before the native web view resumes; the status bar is
        // refreshed because another screen may have changed it.
        if (callbackWhenResumAndPause) {
            LogUtils.d("Ray", "web测试, ", "回调了 onResume" + "position:" + getPosition());
            WebViewHelper.evaluateJavascript((BaseWebView) mQuanWebView.getWebView(), "javascript:onResume()");
        }
        mQuanWebView.onResume();
        refreshStatusBar();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The page's onPause() is sent before the web view itself is paused.
        if (callbackWhenResumAndPause) {
            WebViewHelper.evaluateJavascript((BaseWebView) mQuanWebView.getWebView(), "javascript:onPause()");
        }
        mQuanWebView.onPause();
    }


    @Override
    public void onSelected() {
        super.onSelected();
        // Reapplies the URL-driven status bar style when this tab is selected.
        refreshStatusBar();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes before init are ignored. After that, becoming visible sends
        // onResume() and/or onVisible(), and hiding sends onPause() and/or onInvisible(), each
        // pair gated by its own flag.
        if (!hasInit()) {
            return;
        }
        LogUtils.d("Ray", "web测试, ", "回调了isVisibleToUser:" + isVisibleToUser + "，position:" + getPosition());
        if (isVisibleToUser) {
            if (callbackWhenResumAndPause) {
                LogUtils.d("Ray", "web测试, ", "回调了isVisibleToUser:，position:" + getPosition() + "，callbackWhenResumAndPause:" +
                        callbackWhenResumAndPause);
                WebViewHelper.evaluateJavascript((BaseWebView) mQuanWebView.getWebView(), "javascript:onResume()");
            }
            if (callbackIsVisibleToUser) {
                WebViewHelper.evaluateJavascript((BaseWebView) mQuanWebView.getWebView(), "javascript:onVisible()");
            }
        } else {
            if (callbackWhenResumAndPause) {
                WebViewHelper.evaluateJavascript((BaseWebView) mQuanWebView.getWebView(), "javascript:onPause()");
            }
            if (callbackIsVisibleToUser) {
                WebViewHelper.evaluateJavascript((BaseWebView) mQuanWebView.getWebView(), "javascript:onInvisible()");
            }
        }
    }

    @Override
    public void onRefreshComplete() {
        // Null-safe, unlike most lifecycle forwarders here.
        if (mQuanWebView != null) {
            mQuanWebView.onRefreshComplete();
        }
    }

    @Override
    public ViewGroup getBannerContainer() {
        // Returns null when the web view is not bound.
        return (mQuanWebView != null) ? mQuanWebView.getBannerContainer() : null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery or camera result is processed; RESULT_CANCELED for any request
        // code releases the chooser, and any other result code leaves the callbacks as they are.
        if ((requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_CAPTURE_CAMERA) && resultCode == Activity.RESULT_OK) {
            // Decoding, resizing and writing to the media store run off the UI thread. Any
            // exception releases the pending callback with null on the UI thread.
            ThreadUtils.runInGlobalWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String filePath = null;
                        // A gallery result is turned into a file path from its content Uri; a
                        // camera result is used only if the capture file exists as a regular file.
                        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                            if (data.getData() != null){
                                filePath = BitmapUtils.getImagePath(getContext().getApplicationContext(), data.getData());
                            }
        
                        } else if (outPutImageFile.exists() && outPutImageFile.isFile()) {
                            filePath = outPutImageFile.getPath();
                        }
                        Bitmap resizeBitmap = null;
                        // The image is decoded from the path with 1280 by 1280 passed as the size
                        // limits; a null path or a failed decode leaves resizeBitmap null.
                        if (filePath != null && (resizeBitmap = BitmapUtils.resizeBitmapFile(filePath, 1280, 1280)) != null) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                        }
        
                        Uri resultUri = null;
                        if (resizeBitmap != null) {
                            // insertImage stores the bitmap as a new media store image and returns
                            // its Uri as a string. A null return makes Uri.parse throw, which
                            // leads to cancelFileChooser below.
                            resultUri = Uri.parse(MediaStore.Images.Media.insertImage(getContext().getContentResolver(), resizeBitmap, null, null));
                        }
                        // Without a usable image, both callbacks get null but stay set. On
                        // success, only one is answered and cleared, with the single-Uri form
                        // taking precedence. The callbacks are answered on the UI thread.
                        final Uri pickedUri = resultUri;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (mUploadMsg != null || mUploadMsg5Plus != null) {
                                        if (pickedUri == null) {
                                            if (mUploadMsg != null) {
                                                mUploadMsg.onReceiveValue(null);
                                            }
                                            if (mUploadMsg5Plus != null) {
                                                mUploadMsg5Plus.onReceiveValue(null);
                                            }
                                        } else {
                                            if (mUploadMsg != null) {
                                                mUploadMsg.onReceiveValue(pickedUri);
                                                mUploadMsg = null;
                                            } else {
                                                // Reached only when mUploadMsg is null, so the outer
                                                // check guarantees mUploadMsg5Plus is set.
                                                mUploadMsg5Plus.onReceiveValue(new Uri[]{pickedUri});
                                                mUploadMsg5Plus = null;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Any failure while resolving, decoding or storing still releases the
                        // chooser, on the main thread.
                        new Handler(Looper.getMainLooper()).post(() -> cancelFileChooser());
                    }
                }
        
            });
        } else {
            if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled camera or gallery activity releases the callbacks so the page's file
                // input can be used again.
                cancelFileChooser();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after unregistering, so bus events no longer reach a destroyed
        // view.
        EventBus.getDefault().unregister(this);
        if (mQuanWebView != null) {
            mQuanWebView.destroy();
        }
    }


    /**
     * 获取首页URL
     */
    @Override
    public String getUrl() {
        // Returns the current URL, which may already carry the ad path added by onTabSelect.
        return mRedirecturl;
    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        // Falls back to {0, 0} when the web view is not bound.
        return mQuanWebView != null ? mQuanWebView.getWebViewLocationOnScreen() : new int[]{0, 0};
    }

    @Override
    public void reload() {
        // Reloads the routed URL instead of the web view's current page.
        loadHomeData();
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void updateCoveredActionBar(JSONObject conf) {

    }

    @Override
    public String getWebviewTitle() {
        // The routed tab name serves as the page title.
        return mTabName;
    }

    @Override
    public String getPathId() {
        return null;
    }

    @Override
    public String getPushArriveId() {
        return "";
    }

    @Override
    public void onTabSelect(SceneAdPath path, boolean isPageChangeSelect) {
        LogUtils.i("qwt", "CommonWeb fragment selected and is page change :" + isPageChangeSelect + " path : "
                + (path != null ? path.toString() : ""));
        // The entrance is recorded before the first-call check, so even the skipped first
        // selection updates getActivityEntrance.
        mActivityEntrance = path.getActivityEntrance();
        //首次回调不处理
        if (this.isCallbackOnTabSelectFst) {
            this.isCallbackOnTabSelectFst = false;
            return;
        }

        if (!hasInit()) {
            LogUtils.d("Ray", "重新拼接url" + ":" + mRedirecturl);
            // Before init, the ad path is written into the URL so the first load carries it.
            mRedirecturl = AdPathUrlUtils.insertAdPathToUrl(mRedirecturl, path);
        } else {
            WebView webView = mQuanWebView.getWebView();
            // After init, the page's onTabSelect() is called with the entrance as its parameter,
            // and the same URL is also passed to the analytics loadUrl helper.
            String url = WebViewHelper.addParamsToCallBackJs("javascript:onTabSelect()", path.getActivityEntrance());
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
    }

    @Override
    public String getActivityEntrance() {
        // While no tab selection has been recorded, a new SceneAdPath supplies the default
        // entrance.
        if (mActivityEntrance == null) {
            return new SceneAdPath().getActivityEntrance();
        } else {
            return mActivityEntrance;
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
    }

}
