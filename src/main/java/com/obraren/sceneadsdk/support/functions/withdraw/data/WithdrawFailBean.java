package com.obraren.sceneadsdk.support.functions.withdraw.data;

/**
 * Why a withdraw failed: the server's message, or the WeChat authorization's.
 */
public class WithdrawFailBean {

    private final String errMsg;

    public WithdrawFailBean(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
