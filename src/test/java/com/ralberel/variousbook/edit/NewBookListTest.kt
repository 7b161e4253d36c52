package com.ralberel.variousbook.edit

import android.os.Looper
import com.ralberel.variousbook.LocalApi
import com.ralberel.variousbook.account.ui.LoginActivity
import com.ralberel.variousbook.account.ui.VipActivity
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.bean.AuthorityDesc
import com.ralberel.variousbook.common.bean.LoginInfoRESP
import com.ralberel.variousbook.common.bean.VipInfo
import com.ralberel.variousbook.edit.act.EditMainAct
import com.ralberel.variousbook.edit.dialog.theme.ThemeDlg
import com.ralberel.variousbook.main.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A new book list: the editor opens only past the login and VIP gate, and starts on the theme list. */
@RunWith(RobolectricTestRunner::class)
class NewBookListTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun localServer() = LocalApi.use()
    }

    @Test
    fun newBookListPassesTheGateAndOpensTheEditorOnTheThemes() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val entry = EditProviderImpl()

        AppSettings.userToken = null
        entry.toNewEdit(null)
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)

        AppSettings.userToken = "token"
        AppSettings.saveUserLoginInfo(LoginInfoRESP(id = "7"))
        UserDataStore.vipInfo = VipInfo(userLevel = 1, authorityDesc = AuthorityDesc(isExpired = true))
        entry.toNewEdit(null)
        assertEquals(VipActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)

        UserDataStore.vipInfo = VipInfo(userLevel = 1, authorityDesc = AuthorityDesc(isExpired = false))
        entry.toNewEdit(null)
        val started = shadowOf(home).nextStartedActivity
        assertEquals(EditMainAct::class.java.name, started?.component?.className)

        val editor = Robolectric.buildActivity(EditMainAct::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(editor.supportFragmentManager.findFragmentByTag(ThemeDlg::class.java.simpleName) is ThemeDlg)
    }
}
