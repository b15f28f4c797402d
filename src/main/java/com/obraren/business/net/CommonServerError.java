package com.obraren.business.net;

/**
 * A server envelope that reports failure: its code, error code and message.
 */
public class CommonServerError extends QuavafenServerError {

    private int code;

    public CommonServerError(String exceptionMessage) {
        super(exceptionMessage);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
