package com.ralberel.variousbook.main

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.ralberel.variousbook.account.ui.VipActivity
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.bean.LoginInfoRESP
import com.ralberel.variousbook.localserver.LocalServer
import com.ralberel.variousbook.main.ui.HotActivity
import com.ralberel.variousbook.main.ui.MainActivity
import com.ralberel.variousbook.startLocalServer
import com.ralberel.variousbook.tap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A hot sample from the home screen: its page plays the clip, and "make same" goes on behind VIP. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralberel.variousbook.localserver"])
class HotSampleTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun localServer() = startLocalServer()

        @AfterClass
        @JvmStatic
        fun stop() = LocalServer.stop()
    }

    @Test
    fun hotSampleOpensFromHomeAndMakeSameNeedsVip() {
        AppSettings.userToken = "token"
        AppSettings.saveUserLoginInfo(LoginInfoRESP(id = "7"))
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val hot = home.findViewById<RecyclerView>(R.id.rvHot)!!
        val end = System.currentTimeMillis() + 5_000
        while (hot.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        tap(hot.findViewHolderForAdapterPosition(0)!!.itemView)
        val started = shadowOf(RuntimeEnvironment.getApplication())
        val sample = started.nextStartedActivity
        assertEquals(HotActivity::class.java.name, sample.component!!.className)

        val page = Robolectric.buildActivity(HotActivity::class.java, sample).setup().get()
        assertEquals("Book list sample", page.binding.tvTitle.text.toString())
        assertNotNull(page.binding.player.player)

        tap(page.binding.tvMake)
        assertEquals(VipActivity::class.java.name, started.nextStartedActivity.component!!.className)
    }
}
