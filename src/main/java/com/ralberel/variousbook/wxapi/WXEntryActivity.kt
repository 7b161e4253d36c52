/*
 * Every intent, the first one or any later one, is handed to the WeChat API, which calls onReq or
 * onResp on this activity. The screen finishes on every path, including when handleIntent does not
 * accept the intent. onResp posts the answer, possibly null, to the channel named by eventKey;
 * subclasses override eventKey to pick another channel.
 */
package com.ralberel.variousbook.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.ralberel.variousbook.wechat_entry.WeChatEntryProviderImpl
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The screen WeChat opens with the answer to a login (SendAuth) or share request; the answer goes
 * to WeChatEntryProvider's login event and the screen closes.
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {

    protected open val eventKey = WeChatEntryProviderImpl.LOGIN_EVENT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Updating the stored intent keeps getIntent in step with the intent being handled.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        val api = WXAPIFactory.createWXAPI(this, WeChatEntryProviderImpl.APP_ID, true)
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        LiveEventBus.get<BaseResp?>(eventKey).post(resp)
        finish()
    }
}
