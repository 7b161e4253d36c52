/*
 * Walks the account screens on Robolectric against the local server. emailLogin builds the login
 * activity, follows its request to the e-mail form, fills in and submits the form, hands the
 * form's result back, and waits until the home activity has been started. The main test then picks
 * a VIP plan and tries to pay, opens drafts and about from settings, and logs out. AppSettings and
 * UserDataStore keep their state across tests, so the token is cleared before login and consent
 * after each test.
 */
package com.ralberel.variousbook.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.ralberel.variousbook.tap
import com.ralberel.variousbook.account.ui.AboutActivity
import com.ralberel.variousbook.account.ui.EmailLoginActivity
import com.ralberel.variousbook.account.ui.LoginActivity
import com.ralberel.variousbook.account.ui.SettingActivity
import com.ralberel.variousbook.account.ui.VipActivity
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.localserver.LocalServer
import com.ralberel.variousbook.startLocalServer
import com.ralberel.variousbook.main.ui.DraftActivity
import com.ralberel.variousbook.main.ui.MainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The account screens as the user meets them: e-mail login, settings, drafts, about, logout, VIP. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralberel.variousbook.localserver", "com.ralberel.variousbook.account"]) // own sandbox: activities left by other classes stay out
class AccountJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // startLocalServer is used rather than LocalServer.start alone, so the port stays the
            // one that earlier classes in this JVM used.
            startLocalServer()
        }

        @AfterClass
        @JvmStatic
        fun stop() = LocalServer.stop()
    }

    /** Consent is stored; a later test's App would start the SDKs a second time in this sandbox. */
    @After
    fun forgetConsent() {
        AppSettings.protocol = false
    }

    /**
     * Polls up to 1000 times, idling the main looper and sleeping 10 ms each time, so the wait is
     * roughly 10 s. The final assertTrue fails the test if the condition never held.
     */
    private fun waitFor(done: () -> Boolean) {
        var tries = 1000
        while (!done() && tries-- > 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }


    private fun emailLogin(email: String, password: String) {
        // Consent is marked as given here, and forgetConsent resets it after the test.
        AppSettings.protocol = true
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        tap(login.binding.emailText)
        // Tapping e-mail starts the form for a result. Robolectric only records that request, so
        // the form is built below from its intent.
        val form = shadowOf(login).nextStartedActivityForResult
        assertEquals(EmailLoginActivity::class.java.name, form.intent.component!!.className)

        val screen = Robolectric.buildActivity(EmailLoginActivity::class.java, form.intent).setup()
        val email = screen.get().also {
            it.binding.emailInput.setText(email)
            it.binding.passwordInput.setText(password)
            it.binding.agreeCheckBox.isChecked = true
            tap(it.binding.loginButton)
        }
        assertTrue(email.isFinishing)
        // The form is taken through to destroy before its result code and intent are handed to the
        // login activity, which then acts on them.
        screen.pause().stop().destroy()
        shadowOf(login).receiveResult(form.intent, shadowOf(email).resultCode, shadowOf(email).resultIntent)
        // Logged in, the app goes home.
        val started = shadowOf(RuntimeEnvironment.getApplication())
        var home = false
        // Each poll drains every activity started on the application so far. home latches to true
        // once MainActivity is seen, because an intent that has been drained is not returned
        // again.
        waitFor { home = home || generateSequence { started.nextStartedActivity }.any { it.component?.className == MainActivity::class.java.name }; home }
    }

    @Test
    fun emailLoginSettingsVipThenLogout() {
        // Cleared so that login starts from a logged-out state even if an earlier test stored a
        // token.
        AppSettings.userToken = null
        emailLogin("jobs@local.test", "secret1")
        assertTrue(AppSettings.isLoggedIn())
        assertEquals("jobs", UserDataStore.userInfo?.name)

        // VIP: each plan from the server is a card, the one tapped is the one charged; paying with WeChat
        // ends unpaid without the WeChat app.
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        // Position 1 is the second plan card, and the wait ends once it has been laid out.
        waitFor { vip.binding.rvVip.findViewHolderForAdapterPosition(1) != null }
        tap(vip.binding.rvVip.findViewHolderForAdapterPosition(1)!!.itemView)
        // The price of the plan that was tapped shows in the pay text.
        assertEquals("立即支付98.0元", vip.binding.tvAgreement.text.toString())
        tap(vip.binding.clWeChatPay)
        // The agreement box is ticked first, and then a tap on tvAgreement, which carries the pay
        // text, starts payment.
        vip.binding.cbAlreadyReading.isChecked = true
        tap(vip.binding.tvAgreement)
        waitFor { ShadowToast.getTextOfLatestToast()?.toString() == "支付失败 未安装微信APP" }
        // A payment that failed leaves the user without an active VIP.
        assertFalse(UserDataStore.isVipActive())

        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        tap(settings.binding.clDraft)
        // nextStartedActivity consumes each recorded intent, so each check sees only the activity
        // started by the tap just before it.
        assertEquals(DraftActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        tap(settings.binding.clAbout)
        assertEquals(AboutActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)

        tap(settings.binding.tvLogout)
        // Logout finishes asynchronously, so its effect is awaited before the user data is
        // checked.
        waitFor { !AppSettings.isLoggedIn() }
        assertEquals(null, UserDataStore.userInfo)
    }
}
