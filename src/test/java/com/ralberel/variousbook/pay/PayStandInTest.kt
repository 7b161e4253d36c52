package com.ralberel.variousbook.pay

import android.os.Looper
import com.ralberel.variousbook.localserver.LocalServer
import com.ralberel.variousbook.startLocalServer
import com.ralberel.variousbook.account.bean.ReqThirdLoginBody
import com.ralberel.variousbook.account.vm.LoginViewModel
import com.ralberel.variousbook.common.provider.pay.PayResult
import com.ralberel.variousbook.common.provider.pay.ProductListBean
import com.ralberel.variousbook.account.ui.VipActivity
import com.ralberel.variousbook.pay.ui.VipPaymentDialog
import com.ralberel.variousbook.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** An order made on the server is never reported paid without the pay app. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralberel.variousbook.localserver"])
class PayStandInTest {

    /**
     * The local server starts once before any test in this class and stops after all of them, so
     * every test talks to the same server.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun localServer() = startLocalServer()

        @AfterClass
        @JvmStatic
        fun stop() = LocalServer.stop()
    }

    /**
     * Polls the condition for up to 10 seconds and runs queued main-thread work on each round. The
     * final assert fails the test if the deadline passes while the condition is still false.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Without idling here, callbacks posted to the main looper would not run, and the loop
            // would only time out.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun weChatOrderIsNotPaidWithoutWeChat() {
        // The login result must arrive before the product list is requested, and waitFor holds the
        // test until it does.
        val login = LoginViewModel()
        login.thirdLogin(ReqThirdLoginBody().apply { email = "pay@local.test"; password = "pw"; login_type = "5" })
        waitFor { login.resultLiveData.value != null }
        var items: List<ProductListBean>? = null
        PayProviderImpl().getProductListByType { items = it }
        // Waiting for a non-empty list means the first item read below exists.
        waitFor { !items.isNullOrEmpty() }

        var result: PayResult? = null
        // The first product's id and price are used. The price is parsed to a Float, which throws
        // if it isn't numeric.
        PayProviderImpl().wechatPay(items!![0].id!!, items!![0].price!!.toFloat(), "", null) { result = it }
        waitFor { result != null }
        // The pay app is asked only once the server has made the order.
        assertEquals("未安装微信APP", (result as PayResult.Fail).msg)
    }

    @Test
    fun thePaymentSheetComesBackWhenItsScreenIsRecreated() {
        val screen = Robolectric.buildActivity(VipActivity::class.java).setup()
        PayProviderImpl().showPaymentDialog(screen.get(), "1", 98f, "", null, "1") {}
        // Idling lets the sheet's fragment transaction run before recreate, so the sheet is in the
        // fragment manager whose state gets saved.
        shadowOf(Looper.getMainLooper()).idle()
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the rebuilt activity holds no payment sheet or holds more than one.
        assertTrue(screen.get().supportFragmentManager.fragments.filterIsInstance<VipPaymentDialog>().single().requireDialog().isShowing)
    }

    @Test
    fun aPaymentThatFailsLeavesNoLoadingDialogOverTheScreen() {
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        var result: PayResult? = null
        // Unlike the recreate test, the last argument here is null.
        PayProviderImpl().showPaymentDialog(vip, "1", 98f, "", null, null) { result = it }
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = vip.supportFragmentManager.fragments.filterIsInstance<VipPaymentDialog>().single()
        tap(sheet.binding.btnPay)
        // Waits until the result has arrived and the sheet is no longer added, so the checks below
        // run after the sheet is gone.
        waitFor { result != null && !sheet.isAdded }
        assertTrue(result is PayResult.Fail)
        // The last dialog shown is the screen's loading dialog, shown by the pay button.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
