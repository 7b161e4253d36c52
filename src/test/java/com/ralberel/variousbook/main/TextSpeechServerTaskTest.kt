/*
 * Builds on openSpeechScreen and synthesize from TextSpeechEntryTest, but picks the second voice
 * role in the voice dialog before speaking. That voice's cloud cannot be reached in the test, so
 * the audio has to come from the app's server task. The task leaves its files under text2Voice in
 * the external cache, the same folder the entry test expects to be absent.
 */
package com.ralberel.variousbook.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brareto.speech.R
import com.brareto.speech.dialog.VoiceActorDialog
import com.brareto.speech.multivoice.VoiceRoleFragment
import com.brareto.speech.ui.acitivity.SingleText2AudioActivity
import com.ralberel.variousbook.localserver.LocalServer
import com.ralberel.variousbook.startLocalServer
import com.ralberel.variousbook.tap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** Text to speech with a picked voice whose cloud fails: the app's server task makes the audio. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralberel.variousbook.localserver", "com.brareto.speech"])
class TextSpeechServerTaskTest {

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
    fun aPickedVoiceWhoseCloudFailsIsMadeByTheServerTask() {
        val binding = openSpeechScreen()
        // Tapping the voice-role area opens VoiceActorDialog in the activity's fragment manager.
        tap(binding.layoutVoiceRole)
        val screen = binding.root.context as SingleText2AudioActivity
        // single() also asserts that exactly one such dialog is open.
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<VoiceActorDialog>().single()
        var list: RecyclerView? = null
        // The role list fills asynchronously, so the loop waits until the row at position 1, the
        // second voice, is bound.
        await {
            // The pages belong to the dialog, not to the activity.
            val tab = dialog.childFragmentManager.fragments.filterIsInstance<VoiceRoleFragment>().firstOrNull()
            list = tab?.view?.findViewById(R.id.rv_content)
            list?.findViewHolderForAdapterPosition(1) != null
        }
        // Tapping that row's confirm button picks the voice and closes the picker.
        tap(list!!.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btn_confirm)!!)
        assertEquals("Child voice", binding.tvRoleName.text.toString())
        // After confirming, no role page is left among the activity's fragments.
        assertTrue(screen.supportFragmentManager.fragments.none { it is VoiceRoleFragment })

        val audio = synthesize(binding, "从前有座山")

        // The Baidu voice's cloud is not reachable here, so the server's task made the audio.
        val serverAudio = File(RuntimeEnvironment.getApplication().externalCacheDir, "text2Voice").listFiles()!!
        assertTrue(serverAudio.isNotEmpty())
        assertTrue(audio.length() > 1000)
    }
}
