/*
 * Builds JavaScript callback strings by splicing arguments into the first "()" of a method string,
 * and turns a web message into an int code.
 */
package com.obraren.business.web;

import android.text.TextUtils;

public class JsCallbackUtils {

    /**
     * Inserts one argument right after the "(" of the first "()", wrapping strings in single
     * quotes, e.g. ("javascript:onAppPayResult()", "ok") gives javascript:onAppPayResult('ok') and
     * 5 gives (5). A null or blank method, a null obj or a missing "()" returns the input
     * unchanged.
     */
    public static String addParamToCallBackJs(String callBackMethod, Object obj) {
        if (callBackMethod != null && !TextUtils.isEmpty(callBackMethod.trim()) && obj != null) {
            int index = callBackMethod.indexOf("()");
            if (index != -1) {
                if (obj instanceof String) {
                    obj = "\'" + obj + "\'";
                }
                callBackMethod = callBackMethod.substring(0, index + 1) + obj + callBackMethod.substring(index + 1, callBackMethod.length());
            }
        }
        return callBackMethod;
    }

    public static String addParamsToCallBackJs(String callBackMethod, Object... objs) {
        if (callBackMethod != null && !TextUtils.isEmpty(callBackMethod.trim()) && objs != null) {
            int index = callBackMethod.indexOf("()");
            if (index != -1) {
                StringBuffer sb = new StringBuffer();
                sb.append(callBackMethod.substring(0, index + 1));
                int objValidCount = 0;
                // Null arguments are skipped without leaving a gap, so ("f()", "a", null, 2) gives
                // f('a',2), and all-null arguments leave f().
                for (Object obj : objs) {
                    if (obj != null) {
                        if (obj instanceof String) {
                            obj = "\'" + obj + "\'";
                        }
                        if (objValidCount == 0) {
                            sb.append(obj);
                        } else {
                            sb.append(",");
                            sb.append(obj);
                        }
                        objValidCount++;
                    }
                }
                callBackMethod = sb.append(callBackMethod.substring(index + 1, callBackMethod.length())).toString();
            }
        }
        return callBackMethod;
    }

    public static int translateWhatFromWeb(String msg) {
        int result = 0;
        if (msg != null && !TextUtils.isEmpty(msg.trim())) {
            // The hash is taken of the untrimmed message, so " a" and "a" give different codes;
            // null or blank input gives 0.
            result = msg.hashCode();
        }
        return result;
    }
}
