package com.ralberel.variousbook.main.material

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.ralberel.variousbook.account.ui.VipActivity
import com.ralberel.variousbook.tap
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.bean.LoginInfoRESP
import com.ralberel.variousbook.localserver.LocalServer
import com.ralberel.variousbook.startLocalServer
import com.ralberel.variousbook.main.R
import com.ralberel.variousbook.main.ui.material.MateriaSquareActivity
import com.ralberel.variousbook.main.ui.material.MsDetailActivity
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The material square: tags and items from the server, an item's page, and its download behind VIP. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralberel.variousbook.localserver", "com.ralberel.variousbook.main.material"]) // own sandbox: activities left by other classes stay out
class MaterialSquareTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            startLocalServer()
        }

        @AfterClass
        @JvmStatic
        fun stop() = LocalServer.stop()
    }

    @Test
    fun itemOpensItsPageAndDownloadNeedsVip() {
        AppSettings.userToken = "token"
        AppSettings.saveUserLoginInfo(LoginInfoRESP(id = "7"))
        val square = Robolectric.buildActivity(MateriaSquareActivity::class.java).setup().get()
        var list: RecyclerView? = null
        val end = System.currentTimeMillis() + 10_000
        while ((list?.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            list = square.findViewById(R.id.recyclerView)
            Thread.sleep(10)
        }
        // The first tag ("Nature") lists its one item.
        assertEquals(1, list!!.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = shadowOf(square).nextStartedActivity
        assertEquals(MsDetailActivity::class.java.name, detail.component!!.className)

        val page = Robolectric.buildActivity(MsDetailActivity::class.java, detail).setup().get()
        tap(page.findViewById(R.id.tvSave)!!)
        assertEquals(VipActivity::class.java.name, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        assertTrue(!page.isFinishing)
    }
}
