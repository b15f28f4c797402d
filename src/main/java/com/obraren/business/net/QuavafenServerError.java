/*
 * VolleyError that also carries a status, an error code and a message, all set after construction;
 * they are zero or null until set.
 */
package com.obraren.business.net;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class QuavafenServerError extends VolleyError {

    private int mStatus;
    private int mErrorCode;
    private String mMessage;

    public QuavafenServerError() {
        super();
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * Returns only the value given to setMessage, so the text passed to the String constructors is
     * not what callers get here.
     */
    @Override
    public String getMessage() {
        return mMessage;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public QuavafenServerError(NetworkResponse response) {
        super(response);
    }

    public QuavafenServerError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
    }

    public QuavafenServerError(String exceptionMessage) {
        super(exceptionMessage);
    }

    public QuavafenServerError(Throwable reason) {
        super(reason);
    }

}
