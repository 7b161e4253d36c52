/*
 * Gives other modules the two LiveEventBus channels that the WeChat entry screens post to, looked
 * up by fixed keys. The type parameter is chosen by the caller and not checked, so subscribers
 * should use BaseResp? to match what is posted.
 */
package com.ralberel.variousbook.wechat_entry

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.ralberel.variousbook.common.provider.wechat_entry.WeChatEntryProvider

/**
 * Hands WeChat's answers on: WXEntryActivity posts login answers and WXPayEntryActivity pay
 * answers (both a BaseResp) to these two event channels.
 */
class WeChatEntryProviderImpl : WeChatEntryProvider {

    override fun <T> getLoginEvent(): Observable<T> = LiveEventBus.get(LOGIN_EVENT)

    override fun <T> getPayEvent(): Observable<T> = LiveEventBus.get(PAY_EVENT)

    companion object {
        const val LOGIN_EVENT = "wechat_entry_login"
        const val PAY_EVENT = "wechat_entry_pay"

        /** The app id the WeChat SDK is registered with (ThirdLogin, WeChatPayTool). */
        const val APP_ID = "YOUR_WECHAT_APP_ID"
    }
}
