/*
 * Holds values under string keys for one read each, and drops any entry not taken within its delay
 * by posting a removal message to a Handler on the main looper.
 */
package com.obraren.business.utils

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.blankj.utilcode.util.LogUtils

import java.util.concurrent.ConcurrentHashMap

/**
 * 带有延时移除机制的缓存
 * */
object DelayedCache : Handler.Callback {

	private val handler = Handler(Looper.getMainLooper(), this)
	private val cache = ConcurrentHashMap<String, Any>()

	private const val REMOVE_MESSAGE_WHAT = 1

	private fun scheduleRemoval(key: String, delay: Long) {
		// Interning gives equal keys one reference, so removeMessages finds the pending message
		// and a repeated put restarts the timer: puts at 0 and 30000 ms remove at 90000 ms.
		val token = key.intern()
		handler.removeMessages(REMOVE_MESSAGE_WHAT, token)
		val msg = Message.obtain().apply {
			what = REMOVE_MESSAGE_WHAT
			obj = token
		}
		handler.sendMessageDelayed(msg, delay)
	}

	@JvmStatic
	fun get(key: String): Any? {
		LogUtils.d(
			"IntervalOutSideSdk",
			"取出值,${key}线程名：${Thread.currentThread().name}"
		)
		// Removing on read means each value can be taken once.
		return cache.remove(key)
	}

	@JvmStatic
	@JvmOverloads
	fun put(key: String, data: Any, delay: Long = 60000) {
		LogUtils.d(
			"IntervalOutSideSdk",
			"put ,$key", "data${data}线程名：${Thread.currentThread().name}"
		)
		cache.put(key, data)
		scheduleRemoval(key, delay)
	}

	override fun handleMessage(msg: Message): Boolean {
		if (msg?.what == REMOVE_MESSAGE_WHAT) {
			(msg.obj as? String)?.let {
				cache.remove(it)
				LogUtils.d(
					"IntervalOutSideSdk",
					"自动remove$it"
				)
			}
		}
		return true
	}

}
