/*
 * Checks the stored login state without any screen. LoginViewModel.thirdLogin against the local
 * server fills AppSettings and UserDataStore, and SettingViewModel.logout empties them along with
 * the user data reached through ProxyFactory. The second test sets the stored login directly and
 * shows that VIP data is kept per user id. Switching to another id hides the data, switching back
 * restores it, and level 0 is not active even when unexpired.
 */
package com.ralberel.variousbook.account

import android.os.Looper
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.engine.ProxyFactory
import com.ralberel.variousbook.localserver.LocalServer
import com.ralberel.variousbook.startLocalServer
import com.ralberel.variousbook.account.bean.ReqThirdLoginBody
import com.ralberel.variousbook.account.vm.LoginViewModel
import com.ralberel.variousbook.account.vm.SettingViewModel
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.bean.AuthorityDesc
import com.ralberel.variousbook.common.bean.LoginInfoRESP
import com.ralberel.variousbook.common.bean.VipInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Login and logout keep the user's state in AppSettings and UserDataStore. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralberel.variousbook.localserver"])
class LoginStateTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun localServer() = startLocalServer()

        @AfterClass
        @JvmStatic
        fun stop() = LocalServer.stop()
    }

    /**
     * Waits up to 10 s of wall time, idling the main looper every 10 ms so that LiveData posts
     * from network threads arrive, and then asserts the condition.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun emailLoginStoresUserThenLogoutClearsIt() {
        val login = LoginViewModel()
        login.thirdLogin(ReqThirdLoginBody().apply { email = "a@b.c"; password = "pw"; login_type = "5" })
        // This only waits for resultLiveData to hold a value, not for success; the assertions
        // below tell success from failure.
        waitFor { login.resultLiveData.value != null }

        assertTrue(AppSettings.isLoggedIn())
        assertFalse(AppSettings.userToken.isNullOrEmpty())
        assertFalse(AppSettings.userLoginInfo?.id.isNullOrEmpty())
        assertFalse(UserDataStore.userInfo?.name.isNullOrEmpty())
        // The name in the login info and the name in UserDataStore must match, showing that both
        // stores were filled from the same login.
        assertEquals(AppSettings.userLoginInfo?.name, UserDataStore.userInfo?.name)
        assertFalse(UserDataStore.isVipActive())

        val settings = SettingViewModel()
        settings.logout()
        waitFor { settings.eventLiveData.value != null }
        assertFalse(AppSettings.isLoggedIn())
        assertNull(AppSettings.userLoginInfo)
        assertNull(UserDataStore.userInfo)
        // The user data seen through the interface that ProxyFactory creates must be empty as
        // well.
        ProxyFactory.getInstance().create(UserDataInterface::class.java).run { assertNull(userInfo); assertNull(accountId) }
    }

    @Test
    fun storedVipBelongsToTheUserWhoIsLoggedIn() {
        // Only the id is set here, because VIP data is read for the user whose id is current.
        AppSettings.saveUserLoginInfo(LoginInfoRESP(id = "u1"))
        UserDataStore.vipInfo = VipInfo(userLevel = 2, authorityDesc = AuthorityDesc(isExpired = false))
        assertTrue(UserDataStore.isVipActive())

        AppSettings.saveUserLoginInfo(LoginInfoRESP(id = "u2"))
        // Another id reads no VIP data. The data of u1 is kept, as the switch back shows.
        assertNull(UserDataStore.vipInfo)
        assertFalse(UserDataStore.isVipActive())

        AppSettings.saveUserLoginInfo(LoginInfoRESP(id = "u1"))
        assertTrue(UserDataStore.isVipActive())
        UserDataStore.vipInfo = VipInfo(userLevel = 0, authorityDesc = AuthorityDesc(isExpired = false))
        assertFalse(UserDataStore.isVipActive())
    }
}
