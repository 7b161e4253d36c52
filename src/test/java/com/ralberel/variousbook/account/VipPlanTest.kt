package com.ralberel.variousbook.account

import android.os.Looper
import com.ralberel.variousbook.account.ui.VipActivity
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.bean.LoginInfoRESP
import com.ralberel.variousbook.localserver.LocalServer
import com.ralberel.variousbook.startLocalServer
import com.ralberel.variousbook.tap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The VIP page draws every plan from the server as a card; the one tapped is the one the pay button charges. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralberel.variousbook.localserver"])
class VipPlanTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = startLocalServer()

        @AfterClass
        @JvmStatic
        fun stop() = LocalServer.stop()
    }

    @Test
    fun tappedPlanSetsThePrice() {
        AppSettings.userToken = "token"
        AppSettings.saveUserLoginInfo(LoginInfoRESP(id = "7"))
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 5_000
        while (vip.binding.rvVip.findViewHolderForAdapterPosition(1) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        tap(vip.binding.rvVip.findViewHolderForAdapterPosition(1)!!.itemView)
        assertEquals("立即支付98.0元", vip.binding.tvAgreement.text.toString())
    }
}
