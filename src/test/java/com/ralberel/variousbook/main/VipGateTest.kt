package com.ralberel.variousbook.main

import android.os.Looper
import android.view.View
import com.ralberel.variousbook.localserver.LocalServer
import com.ralberel.variousbook.startLocalServer
import com.ralberel.variousbook.account.ui.LoginActivity
import com.ralberel.variousbook.account.ui.VipActivity
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.bean.AuthorityDesc
import com.ralberel.variousbook.common.bean.LoginInfoRESP
import com.ralberel.variousbook.common.bean.VipInfo
import com.ralberel.variousbook.main.ui.MainActivity
import java.time.Duration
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

/** The home screen's creation buttons: login first, then VIP, before any editor opens. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralberel.variousbook.localserver"])
class VipGateTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun localServer() = startLocalServer()

        @AfterClass
        @JvmStatic
        fun stop() = LocalServer.stop()
    }

    private fun startedBy(home: MainActivity, button: Int): String? {
        // Clicks are throttled app-wide, so each tap comes a second after the one before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        home.findViewById<View>(button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(home).nextStartedActivity?.component?.className
    }

    @Test
    fun bookEditorNeedsLoginThenVip() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        AppSettings.userToken = null
        assertFalse(AppSettings.isLoggedIn())
        assertEquals(LoginActivity::class.java.name, startedBy(home, R.id.ivBook))

        AppSettings.userToken = "token"
        AppSettings.saveUserLoginInfo(LoginInfoRESP(id = "7"))
        UserDataStore.vipInfo = VipInfo(userLevel = 1, authorityDesc = AuthorityDesc(isExpired = true))
        assertFalse(UserDataStore.isVipActive())
        assertEquals(VipActivity::class.java.name, startedBy(home, R.id.ivCreate))

        UserDataStore.vipInfo = VipInfo(userLevel = 1, authorityDesc = AuthorityDesc(isExpired = false))
        assertTrue(UserDataStore.isVipActive())
    }
}
