/*
 * Runs callbacks on a timer. After initialDelay ms, each tick runs asyncCallback on an IO thread,
 * then callback on the main thread, then waits period ms. start takes effect only once per
 * instance. stop cancels the loop, but job stays non-null, so a stopped pulse cannot be started
 * again.
 */
package com.obraren.main.utils

import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 时间脉冲，用于定时执行任务
 * @param initialDelay 第一次执行的延迟
 * @param period 每次执行的时间间隔
 * @param callback 回调 运行在主线程
 * @param asyncCallback 异步回调
 */
class TimePulse(
    private val initialDelay : Long,
    private val period : Long,
    private var callback: (()->Unit)? = null,
    private var asyncCallback: (()->Unit)? = null,
) {

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var job : Job? = null

    fun isAlive() = job?.isActive ?: false

    fun start(){
        if(job != null){
            LogUtils.e("TimePulse", "TimePulse.start can be called only once time")
            return
        }
        job = scope.launch {
            delay(initialDelay)
            while (this.isActive){
                asyncCallback?.invoke()
                // withContext suspends until the main-thread callback returns, so ticks never
                // overlap and each period counts from the end of the previous tick.
                callback?.let { withContext(Dispatchers.Main){ it.invoke() } }
                delay(period)
            }
        }
    }


    fun stop(){
        job?.cancel()
    }
}
