/*
 * Attaches a withdrawal task id and returns an IWithdrawApi for chaining.
 */
package com.obraren.sceneadsdk.support.functions.withdraw;

import unnamed.IWithdrawApi;

/** 提现Id的构造接口 */
interface WithdrawIdFactory {

    IWithdrawApi withdrawId(final int id);
}
