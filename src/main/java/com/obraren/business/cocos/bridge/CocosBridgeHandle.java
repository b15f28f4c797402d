/*
 * Dispatches calls from Cocos JavaScript to a bound Java object by reflection and sends
 * asynchronous results back as script. bindBridge must run before call; recycle clears both
 * statics, so later calls return an empty string. call parses args as a JSONObject and finds a
 * method by name. It passes a CompletionHandler when a callback name is given and returns the
 * method's result as a string.
 */
package com.obraren.business.cocos.bridge;

import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.json.JSONObject;

import com.obraren.business.router.ProviderRouter;

import wendu.dsbridge.CompletionHandler;

@Keep
public class CocosBridgeHandle {

    private static final String TAG = "CocosBridgeHandle";

    private static Object sCocosBridgeObj;
    private static GLSurfaceView sCocos2dxGLSurfaceView;

    public static void bindBridge(Object cocosBridgeObj, GLSurfaceView cocos2dxGLSurfaceView) {
        sCocosBridgeObj = cocosBridgeObj;
        sCocos2dxGLSurfaceView = cocos2dxGLSurfaceView;
    }

    public static String call(String methodName, String args, String javascriptCallback) {
        if(sCocosBridgeObj == null || TextUtils.isEmpty(methodName)){
            return "";
        }

        // getDeclaredMethod finds only methods declared on the bound object's own class, not
        // inherited ones.
        Class<?> clazz = sCocosBridgeObj.getClass();
        Method method = null;
        Object result = null;
        try {
            // A non-empty callback name selects the (JSONObject, CompletionHandler) signature; if
            // that lookup fails, the one-argument method is used and the callback is dropped, so
            // an overload like getNetworkState resolves by whether JS passed a callback.
            boolean completionHandler = !TextUtils.isEmpty(javascriptCallback);

            // A null or malformed args string throws here, and the whole call then returns an
            // empty string.
            JSONObject arg = new JSONObject(args);
            if (completionHandler) {
                try {
                    method = clazz.getDeclaredMethod(methodName, JSONObject.class, CompletionHandler.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    completionHandler = false;
                    method = clazz.getDeclaredMethod(methodName, JSONObject.class);
                }
            } else {
                method = clazz.getDeclaredMethod(methodName, JSONObject.class);
            }

            method.setAccessible(true);

            if (completionHandler) {
                result = method.invoke(sCocosBridgeObj, arg, new CompletionHandler() {
                    private void sendToJs(String value, boolean complete) {
                        try {
                            // URLEncoder form-encodes spaces as +, and the replace turns them into
                            // %20; for example, value "a b" with callback cb becomes cb('a%20b'),
                            // and since quotes are encoded too, the single-quoted literal stays
                            // intact.
                            String dataUrlEncode = URLEncoder.encode(value == null ? "" : value, "UTF-8");
                            dataUrlEncode = dataUrlEncode.replaceAll("\\+", "%20");
                            String script = String.format("%s('%s')", javascriptCallback, dataUrlEncode);
                            if (sCocos2dxGLSurfaceView != null) {
                                // The script is queued onto the GL surface's thread; with no
                                // surface bound, the result is not delivered.
                                sCocos2dxGLSurfaceView.queueEvent(() -> ProviderRouter.getInstance().getCocosService().cocos2dxJavascriptJavaBridgeEvalString(script));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void complete(String data) {
                        sendToJs(data, true);
                    }

                    @Override
                    public void setProgressData(String value) {
                        sendToJs(value, false);
                    }

                    @Override
                    public void complete() {
                        sendToJs("", true);
                    }
                });
            } else {
                result = method.invoke(sCocosBridgeObj, arg);
            }
            if (result == null) {
                result = "";
            }
        } catch (Exception e) {
            result = "";
            e.printStackTrace();
        }
        return result.toString();
    }

    public static void recycle() {
        sCocosBridgeObj = null;
        sCocos2dxGLSurfaceView = null;
    }
}
