/*
 * Account result type that only forwards its constructors to BaseResult: empty, code only, code
 * with message, or code with a UserInfoBean.
 */
package com.obraren.sceneadsdk.base.common.account;

import com.obraren.sceneadsdk.base.common.BaseResult;

public class AccountResult extends BaseResult {

    public AccountResult() {}

    public AccountResult(int code) {
        super(code);
    }

    public AccountResult(int code, String msg) {
        super(code, msg);
    }

    public AccountResult(int code, UserInfoBean bean) {
        super(code, bean);
    }
}
