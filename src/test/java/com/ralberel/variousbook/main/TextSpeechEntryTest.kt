package com.ralberel.variousbook.main

import android.content.Intent
import android.os.Looper
import androidx.databinding.DataBindingUtil
import com.brareto.architecture.provider.ProviderDelegate
import com.brareto.brareto_datapersistance.DraftUtils
import com.brareto.brareto_datapersistance.VideoDraft
import com.brareto.speech.R
import com.brareto.speech.bean.MultiVoiceResult
import com.brareto.speech.databinding.BaseBinding
import com.brareto.speech.databinding.TextSpeechBinding
import com.brareto.speech.dialog.VoiceActorDialog2
import com.brareto.speech.ui.acitivity.EntranceActivity
import com.brareto.speech.ui.acitivity.MultiText2AudioActivity
import com.brareto.speech.ui.acitivity.NewMultiText2AudioActivity
import com.brareto.utils_standard.util.PrefsStore
import com.meicam.sdk.NvsStreamingContext
import com.brareto.speech.ui.acitivity.SingleText2AudioActivity
import com.ralberel.variousbook.account.bean.ReqThirdLoginBody
import com.ralberel.variousbook.account.vm.LoginViewModel
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.bean.MakeType
import com.ralberel.variousbook.common.provider.AppProvider
import com.ralberel.variousbook.localserver.LocalServer
import com.ralberel.variousbook.startLocalServer
import com.ralberel.variousbook.tap
import com.ralberel.variousbook.main.ui.SaveAudioActivity
import com.ralberel.variousbook.main.ui.MainActivity
import com.ralberel.variousbook.main.vm.MainViewModel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Text to speech from the home tool card: a VIP reaches the speech module's single-text screen, speaks a text and reaches the save page. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralberel.variousbook.localserver", "com.brareto.speech"]) // own sandbox: activities left by other classes stay out
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the SDKs start once, in the first case, for the home screen's router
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

    @Test
    fun textIsSpokenByTheRolesCloudVoiceAndOpensTheSavePage() {
        val binding = openSpeechScreen()

        val audio = synthesize(binding, "今天天气很好")

        // The role's "tg_" voice went through the TalkingGenie engine, which keeps its token, and no server task was needed.
        assertTrue(PrefsStore.getInstance().getString("tg_token").isNotEmpty())
        assertFalse(File(RuntimeEnvironment.getApplication().externalCacheDir, "text2Voice").exists())
        assertTrue(audio.length() > 1000)
    }

    @Test
    fun withoutTheServerTheMultiTextScreenLetsGoOfItsLoadingDialog() {
        val url = System.getProperty(LocalServer.SERVER_PROPERTY)
        LocalServer.stop()
        // the services keep the stopped server's address, so every request is refused
        System.setProperty("brareto.network.baseUrl", url)
        try {
            multiTextScreen()
            await { ShadowDialog.getShownDialogs().none { it.isShowing } }
        } finally {
            startLocalServer()
        }
    }

    @Test
    fun voicePickerRecreatedByTheSystemClosesInsteadOfCrashing() {
        val screen = multiTextScreen()
        VoiceActorDialog2.newInstance(MultiVoiceResult(), null).show(screen.get().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        // the recreated picker has neither the voice nor the listener it was made with
        screen.recreate()
        await { screen.get().supportFragmentManager.fragments.none { it is VoiceActorDialog2 } }
    }

    @Test
    fun theOpenedMultiVoiceDraftIsSavedOverItselfNotAddedAgain() {
        val app: AppProvider by ProviderDelegate()
        if (NvsStreamingContext.getInstance() == null) app.onProtocolAgreed()
        PrefsStore.getInstance("draft_1").put("draft_1", """{"draftList":[{"text":"今天天气很好","voice":"Xiaoyun","voiceName":"小云","speed":1.0}]}""")
        DraftUtils.INSTANCE.addDraft(VideoDraft().apply { spName = "draft_1" })
        val drafts = DraftUtils.INSTANCE.draftList.size
        val intent = Intent(RuntimeEnvironment.getApplication(), MultiText2AudioActivity::class.java).putExtra("draftName", "draft_1")
        val screen = Robolectric.buildActivity(MultiText2AudioActivity::class.java, intent).setup().get()
        val fragment = screen.supportFragmentManager.findFragmentById(R.id.contentLayout)!!
        tap(DataBindingUtil.getBinding<BaseBinding>(fragment.requireView())!!.btnPreview)
        assertEquals(drafts, DraftUtils.INSTANCE.draftList.size)
    }

    private fun multiTextScreen(): ActivityController<NewMultiText2AudioActivity> {
        val app: AppProvider by ProviderDelegate()
        if (NvsStreamingContext.getInstance() == null) app.onProtocolAgreed()
        return Robolectric.buildActivity(NewMultiText2AudioActivity::class.java).setup()
    }
}

private fun login() {
    val login = LoginViewModel()
    login.thirdLogin(ReqThirdLoginBody().apply { email = "voice@local.test"; password = "secret"; login_type = "5" })
    await { login.resultLiveData.value != null }
}

/** Runs the main looper until done, for at most 30 s. */
internal fun await(done: () -> Boolean) {
    var tries = 1500
    while (!done() && tries-- > 0) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    if (!done()) fail("timed out")
}

/** A VIP goes from the home tool card through the speech route to the single-text screen, its default voice loaded. */
internal fun openSpeechScreen(): TextSpeechBinding {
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
    val screen = Robolectric.buildActivity(SingleText2AudioActivity::class.java, single).setup().get()
    val fragment = screen.supportFragmentManager.findFragmentById(R.id.contentLayout)!!
    val binding = DataBindingUtil.getBinding<TextSpeechBinding>(fragment.requireView())!!
    // The first voice role the server lists is the default.
    await { binding.tvRoleName.text.toString() == "Calm reader" }
    return binding
}

/** Types the text, submits and waits for the save page; answers the audio file it was given. */
internal fun synthesize(binding: TextSpeechBinding, text: String): File {
    binding.etContent.setText(text)
    tap(binding.tvSubmit)
    val started = shadowOf(RuntimeEnvironment.getApplication())
    var save: Intent? = null
    await {
        save = save ?: started.nextStartedActivity
        save != null
    }
    assertEquals(SaveAudioActivity::class.java.name, save!!.component!!.className)
    return File(save!!.getStringExtra("path")!!)
}
