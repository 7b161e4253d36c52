package com.ralberel.variousbook.localserver

import android.os.Looper
import com.ralberel.variousbook.account.bean.ReqThirdLoginBody
import com.ralberel.variousbook.account.vm.LoginViewModel
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.bean.MakeType
import com.ralberel.variousbook.main.vm.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's home and login jobs against the local stand-in server (own sandbox: services keep their address). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralberel.variousbook.localserver"])
class ServerJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            LocalServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stop() = LocalServer.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun homeLoadsConfigFeedAndOnlyKnownTools() {
        val home = MainViewModel()
        home.loadAppConfig()
        home.loadHot()
        home.loadTools()
        waitFor { AppSettings.appInitConfig != null && home.hotList.isNotEmpty() && home.toolsList.isNotEmpty() }
        assertEquals(2, home.hotList.size)
        // The server lists seven tools; the one whose param names no MakeType is dropped.
        assertEquals(6, home.toolsList.size)
        assertEquals(MakeType.VIDEO_BOOK, home.toolsList[0].makeType)
        assertEquals(MakeType.TOOLS_MATERIAL_SQUARE, home.toolsList[4].makeType)
        assertEquals(MakeType.VIDEO_AI_TEXT, home.toolsList[5].makeType)
    }

    private fun login(email: String, password: String): LoginViewModel {
        val login = LoginViewModel()
        login.thirdLogin(ReqThirdLoginBody().apply { this.email = email; this.password = password; login_type = "5" })
        waitFor { login.resultLiveData.value != null || login.eventData.value?.data == false }
        return login
    }

    @Test
    fun emailLoginIsNotVipUntilGrantedAndWrongPasswordIsRefused() {
        AppSettings.userToken = null
        login("reader@local.test", "secret")
        assertTrue(AppSettings.isLoggedIn())
        val token = AppSettings.userToken
        assertEquals("reader", UserDataStore.userInfo?.name)
        assertFalse(UserDataStore.isVipActive())

        AppSettings.userToken = null
        val refused = login("reader@local.test", "guess")
        assertEquals(null, refused.resultLiveData.value)
        assertFalse(AppSettings.isLoggedIn())

        LocalServer.grantVip("reader@local.test", 30)
        login("reader@local.test", "secret")
        assertNotEquals(token, AppSettings.userToken)
        assertTrue(UserDataStore.isVipActive())
    }
}
