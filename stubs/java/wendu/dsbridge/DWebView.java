package wendu.dsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DSBridge-Android 2.x's DWebView (wendu.dsbridge), which no registry serves: a
 * WebView with a JS bridge from the page to Java objects, doing the real work.
 * <p>
 * Java objects are registered with setJavascriptInterface, or addJavascriptObject under a
 * namespace ("" for none). The page half is a small script injected while a page loads (on each
 * progress report and on the title): it defines window.dsBridge with call(method, args[, cb]) and
 * register(name, fn). call hands the method name and the JSON text of args to the Java object
 * "_dsbridge" ({@link JavascriptBridge#call}); a callback is kept as window.dscbN and its name rides
 * in args as "_dscbstub". A page may call _dsbridge.call(method, json) itself as well.
 * <p>
 * "ns.method" picks the object registered under "ns". With a callback the method
 * (JSONObject, CompletionHandler) is looked for first, then (JSONObject); without one the other way
 * round. Methods are found on the object's class and its superclasses, public or not, and only
 * those annotated @JavascriptInterface run. A synchronous method's return value goes back to
 * call() as text (null gives ""); an asynchronous one answers through its CompletionHandler, which
 * runs dscbN(decodeURIComponent("...")) in the page (and then deletes window.dscbN on complete).
 * A method that is not there, not annotated or throws takes the not-found path: it is logged,
 * reported in the page's console with console.error, and call() returns "".
 */
public class DWebView extends WebView {

    private static final String BRIDGE_NAME = "_dsbridge";
    private static final String LOG_TAG = "dsBridge";

    /**
     * The page half of the bridge. It leaves a dsBridge the page already has alone.
     */
    private static final String BRIDGE_JS = "(function(){if(window.dsBridge){return;}var n=0;"
            + "window.dsBridge={"
            + "call:function(method,args,cb){if(typeof args=='function'){cb=args;args={};}args=args||{};"
            + "if(typeof cb=='function'){var name='dscb'+(n++);window[name]=cb;args._dscbstub=name;}"
            + "return " + BRIDGE_NAME + ".call(method,JSON.stringify(args));},"
            + "register:function(name,fn){window._dsf=window._dsf||{};window._dsf[name]=fn;}};})();";

    private final Map<String, Object> javascriptObjects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebChromeClient webChromeClient;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        super.setWebChromeClient(innerChromeClient);
        super.addJavascriptInterface(new JavascriptBridge(), BRIDGE_NAME);
    }

    /**
     * Registers the object whose methods the page calls without a namespace.
     */
    public void setJavascriptInterface(Object object) {
        addJavascriptObject(object, "");
    }

    /**
     * Registers object for calls "namespace.method" (namespace null or "" for plain "method").
     */
    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /**
     * Runs script in the page, on the main thread.
     */
    public void evaluateJavascript(final String script) {
        runOnMainThread(() -> DWebView.super.evaluateJavascript(script, null));
    }

    @Override
    public void loadUrl(final String url) {
        runOnMainThread(() -> DWebView.super.loadUrl(url));
    }

    @Override
    public void loadUrl(final String url, final Map<String, String> additionalHttpHeaders) {
        runOnMainThread(() -> DWebView.super.loadUrl(url, additionalHttpHeaders));
    }

    /**
     * The client gets every callback; the bridge keeps its own in front of it to inject the page
     * half.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
    }

    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void injectBridgeScript() {
        evaluateJavascript(BRIDGE_JS);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, parameterTypes);
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }

    /**
     * The entry the page calls, registered as the JS object "_dsbridge".
     */
    public class JavascriptBridge {

        /**
         * Runs the Java method methodName with the JSON object text argStr as its argument (a
         * "_dscbstub" member names the page's callback) and returns a synchronous method's answer
         * as text, "" otherwise.
         */
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            String namespace = "";
            String name = methodName.trim();
            int dot = name.lastIndexOf('.');
            if (dot != -1) {
                namespace = name.substring(0, dot);
                name = name.substring(dot + 1);
            }
            Object target = javascriptObjects.get(namespace);
            if (target == null) {
                return notFound("no JavascriptInterface object for \"" + methodName + "\"");
            }

            JSONObject arg;
            String callback = null;
            try {
                arg = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
                if (arg.has("_dscbstub")) {
                    callback = arg.getString("_dscbstub");
                    arg.remove("_dscbstub");
                }
            } catch (JSONException e) {
                return notFound("the argument of \"" + methodName + "\" must be a JSON object");
            }

            Class<?> cls = target.getClass();
            Method async = findMethod(cls, name, JSONObject.class, CompletionHandler.class);
            Method sync = findMethod(cls, name, JSONObject.class);
            Method method = callback != null ? (async != null ? async : sync) : (sync != null ? sync : async);
            if (method == null) {
                return notFound("Not find method \"" + methodName + "\" implementation");
            }
            if (method.getAnnotation(JavascriptInterface.class) == null) {
                return notFound("method \"" + methodName + "\" is not annotated with @JavascriptInterface");
            }

            method.setAccessible(true);
            try {
                if (method == async) {
                    method.invoke(target, arg, new PageCallback(callback));
                    return "";
                }
                Object ret = method.invoke(target, arg);
                return ret == null ? "" : ret.toString();
            } catch (InvocationTargetException e) {
                Log.e(LOG_TAG, "call " + methodName + " failed", e.getCause());
                return notFound("call \"" + methodName + "\" failed: " + e.getCause());
            } catch (IllegalAccessException e) {
                return notFound("call \"" + methodName + "\" failed: " + e);
            }
        }
    }

    private String notFound(String error) {
        Log.e(LOG_TAG, error);
        evaluateJavascript("console.error(decodeURIComponent(\"" + encode("dsBridge: " + error) + "\"));");
        return "";
    }

    /**
     * Answers the page's callback; without a callback the answers are dropped.
     */
    private class PageCallback implements CompletionHandler {

        private final String callback;

        PageCallback(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(String retValue) {
            answer(retValue, true);
        }

        @Override
        public void complete() {
            answer("", true);
        }

        @Override
        public void setProgressData(String value) {
            answer(value, false);
        }

        private void answer(String value, boolean last) {
            if (callback == null) {
                return;
            }
            String script = String.format("%s(decodeURIComponent(\"%s\"));", callback, encode(value));
            if (last) {
                script += "delete window." + callback + ";";
            }
            evaluateJavascript(script);
        }
    }

    /**
     * File chooser callbacks of WebViews before Android 5, which the chrome client may take.
     */
    @Deprecated
    public interface FileChooser {

        void openFileChooser(ValueCallback valueCallback, String acceptType);

        void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);
    }

    private final WebChromeClient innerChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            injectBridgeScript();
            if (webChromeClient != null) {
                webChromeClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            injectBridgeScript();
            if (webChromeClient != null) {
                webChromeClient.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (webChromeClient != null) {
                webChromeClient.onReceivedIcon(view, icon);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (webChromeClient != null) {
                webChromeClient.onShowCustomView(view, callback);
            } else {
                super.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            if (webChromeClient != null) {
                webChromeClient.onHideCustomView();
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return webChromeClient != null && webChromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onCloseWindow(WebView window) {
            if (webChromeClient != null) {
                webChromeClient.onCloseWindow(window);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return webChromeClient != null ? webChromeClient.onJsAlert(view, url, message, result)
                    : super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return webChromeClient != null ? webChromeClient.onJsConfirm(view, url, message, result)
                    : super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return webChromeClient != null ? webChromeClient.onJsPrompt(view, url, message, defaultValue, result)
                    : super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (webChromeClient != null) {
                webChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
            } else {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (webChromeClient != null) {
                webChromeClient.onPermissionRequest(request);
            } else {
                super.onPermissionRequest(request);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return webChromeClient != null ? webChromeClient.onConsoleMessage(consoleMessage)
                    : super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return webChromeClient != null && webChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        /**
         * Called by WebViews before Android 5 (not part of the public WebChromeClient).
         */
        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            if (webChromeClient instanceof FileChooser) {
                ((FileChooser) webChromeClient).openFileChooser(valueCallback, acceptType);
            }
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            if (webChromeClient instanceof FileChooser) {
                ((FileChooser) webChromeClient).openFileChooser(valueCallback, acceptType, capture);
            }
        }
    };
}
