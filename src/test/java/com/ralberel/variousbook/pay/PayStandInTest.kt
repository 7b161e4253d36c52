package com.ralberel.variousbook.pay

import android.os.Looper
import com.ralberel.variousbook.LocalApi
import com.ralberel.variousbook.common.provider.pay.PayResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An order made on the server is never reported paid without the pay app. */
@RunWith(RobolectricTestRunner::class)
class PayStandInTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun localServer() = LocalApi.use()
    }

    @Test
    fun weChatOrderIsNotPaidWithoutWeChat() {
        var result: PayResult? = null
        PayProviderImpl().wechatPay("vip-month", 18f, "", null) { result = it }
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(LocalApi.requests.contains("pay/createOrder/"))
        assertEquals("未安装微信APP", (result as PayResult.Fail).msg)
    }
}
