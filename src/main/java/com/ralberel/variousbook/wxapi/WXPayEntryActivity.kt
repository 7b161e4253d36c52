/*
 * Behaves exactly like WXEntryActivity, except that answers are posted to the pay channel instead
 * of the login one.
 */
package com.ralberel.variousbook.wxapi

import com.ralberel.variousbook.wechat_entry.WeChatEntryProviderImpl

/**
 * The screen WeChat opens with the answer to a payment; the answer goes to WeChatEntryProvider's
 * pay event.
 */
class WXPayEntryActivity : WXEntryActivity() {
    override val eventKey = WeChatEntryProviderImpl.PAY_EVENT
}
