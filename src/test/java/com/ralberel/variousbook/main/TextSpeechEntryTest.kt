package com.ralberel.variousbook.main

import android.os.Looper
import com.brareto.architecture.provider.ProviderDelegate
import com.brareto.speech.ui.acitivity.EntranceActivity
import com.meicam.sdk.NvsStreamingContext
import com.brareto.speech.ui.acitivity.SingleText2AudioActivity
import com.ralberel.variousbook.account.bean.ReqThirdLoginBody
import com.ralberel.variousbook.account.vm.LoginViewModel
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.bean.MakeType
import com.ralberel.variousbook.common.provider.AppProvider
import com.ralberel.variousbook.localserver.LocalServer
import com.ralberel.variousbook.startLocalServer
import com.ralberel.variousbook.main.ui.MainActivity
import com.ralberel.variousbook.main.vm.MainViewModel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Text to speech from the home tool card: a VIP reaches the speech module's route, which opens its single-text screen. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralberel.variousbook.localserver", "com.brareto.speech"]) // own sandbox: activities left by other classes stay out
class TextSpeechEntryTest {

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

    private fun login() {
        val login = LoginViewModel()
        login.thirdLogin(ReqThirdLoginBody().apply { email = "voice@local.test"; password = "secret"; login_type = "5" })
        var tries = 1000
        while (login.resultLiveData.value == null && tries-- > 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun toolCardOpensTheSpeechScreen() {
        // The SDKs start once the user agrees, as on the splash screen (App did it if consent was stored).
        val app: AppProvider by ProviderDelegate()
        if (NvsStreamingContext.getInstance() == null) app.onProtocolAgreed()
        login()
        LocalServer.grantVip("voice@local.test", 30)
        login()
        assertTrue(UserDataStore.isVipActive())

        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainViewModel().jumpTo(MakeType.TOOLS_SPEECH_COMPOSE, home)
        val started = shadowOf(RuntimeEnvironment.getApplication())
        val entrance = started.nextStartedActivity
        assertEquals(EntranceActivity::class.java.name, entrance.component!!.className)
        val gate = Robolectric.buildActivity(EntranceActivity::class.java, entrance).setup().get()
        assertTrue(gate.isFinishing)
        val single = started.nextStartedActivity
        assertEquals(SingleText2AudioActivity::class.java.name, single.component!!.className)
        Robolectric.buildActivity(SingleText2AudioActivity::class.java, single).setup()
    }
}
