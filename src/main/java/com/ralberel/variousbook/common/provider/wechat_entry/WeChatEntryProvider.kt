/*
 * Provider exposing generic observable streams for login and pay events; init only forwards to the
 * BaseProvider default.
 */
package com.ralberel.variousbook.common.provider.wechat_entry

import android.content.Context
import com.jeremyliao.liveeventbus.core.Observable
import com.brareto.architecture.provider.BaseProvider

interface WeChatEntryProvider: BaseProvider {
	fun <T> getLoginEvent(): Observable<T>

	fun <T> getPayEvent(): Observable<T>

	override fun init(context: Context) {
		super.init(context)
	}
}
