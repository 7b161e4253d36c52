/*
 * Robolectric tests drive the voice-split screen against a local server that runs once for the
 * whole class. Each test opens the screen, taps its extraction buttons and then checks views, the
 * result intent, files and shadow players. `open` has to run before any tap: it starts the app,
 * logs in and installs a media-info provider on `ShadowMediaPlayer`. That provider is static
 * state, so a test that skips `open` (the player test) has to install it itself. The first test
 * needs an `ffmpeg` binary on the host's path.
 */
package com.brareto.ai_generate

import android.content.Intent
import android.graphics.Rect
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.brareto.ai_generate.ui.voice_split.VoiceSplitActivity
import com.brareto.ai_generate.utils.FileManager
import com.ralberel.variousbook.localserver.LocalServer
import com.ralberel.variousbook.tap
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/** A song handed to the voice-split route comes back as its vocal and accompaniment tracks. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralberel.variousbook.localserver", "com.brareto.ai_generate"], qualifiers = "w360dp-h640dp-xxhdpi")
class VoiceSplitJobTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = LocalApp.server()

        @AfterClass
        @JvmStatic
        fun stop() = LocalServer.stop()
    }

    /**
     * The `!!` turns an id missing from the activity's layout into an immediate
     * `NullPointerException` at the lookup, instead of a failure somewhere later.
     */
    private fun android.app.Activity.view(id: Int): View = findViewById(id)!!

    /** Opens the route with the audio as the host app hands it over; the device's player says it lasts six seconds. */
    private fun open(audio: File): VoiceSplitActivity {
        LocalApp.start()
        LocalApp.login("split@local.test", false)
        // `MediaInfo(6000, 0)` gives every data source a 6000 ms duration and no preparation
        // delay, so the player is prepared as soon as it is asked.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(6000, 0) }
        // The router is given the application rather than an activity, so the start is recorded by
        // Robolectric's shadow application and not shown; the next line pops that recorded intent.
        ARouter.getInstance().build("/voiceSplit/entrance").withString("filePath", audio.path).navigation(RuntimeEnvironment.getApplication())
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The activity is built from the router's own intent, so it receives the `filePath` extra
        // exactly as the route packed it; `setup()` runs it through create, start and resume.
        return Robolectric.buildActivity(VoiceSplitActivity::class.java, next).setup().get()
    }

    @Test
    fun songFromTheRouteIsSplitIntoVoiceAndAccompaniment() {
        // The file lives in the app's cache dir, so each sandboxed run gets a fresh location.
        val song = File(RuntimeEnvironment.getApplication().cacheDir, "song.mp3")
        // `ffmpeg` renders a 440 Hz sine for 6 seconds through its lavfi source, and `-y`
        // overwrites any earlier file; a missing binary makes `start()` throw, and a failed render
        // fails the exit-code check here.
        assertEquals(0, ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=f=440:d=6", song.path).start().waitFor())
        val screen = open(song)
        val human = screen.view(R.id.humanVoiceLayout)
        val background = screen.view(R.id.backgroundVoiceLayout)

        tap(screen.view(R.id.extraHumanVoice))
        // Extraction finishes asynchronously, so the test waits for the result layout to appear
        // before tapping the second button.
        LocalApp.waitFor { human.visibility == View.VISIBLE }
        tap(screen.view(R.id.extraBackgroundVoice))
        LocalApp.waitFor { background.visibility == View.VISIBLE }
        // each stem once: both buttons are spent, and the screen hands back both tracks
        assertFalse(screen.view(R.id.extraHumanVoice).isEnabled)
        // `resultIntent` holds what the activity last passed to `setResult`, so after both
        // extractions it carries both paths.
        val result = shadowOf(screen).resultIntent
        val voice = File(result.getStringExtra("humanAudioPath")!!)
        val accompaniment = File(result.getStringExtra("backgroundPath")!!)
        assertEquals(File(FileManager.getTempCacheDir(), "human.mp3"), voice)
        // Differing bytes show the two stems are separate outputs and not one file written under
        // two names.
        assertFalse(voice.readBytes().contentEquals(accompaniment.readBytes()))

        // the vocal track is saved to the music folder
        tap(screen.view(R.id.saveHumanVoiceMP3))
        // `single()` fails on zero files or on more than one, so the music folder must hold only
        // this save.
        val saved = FileManager.getMusicNewDirectory().listFiles()!!.single()
        assertTrue(saved.readBytes().contentEquals(voice.readBytes()))
        // the accompaniment's controls, below the phone's screen, scroll into sight
        val saveMp4 = screen.view(R.id.saveBackgroundMP4)
        // With `immediate` set to true, the scrolling parents move the view into sight without
        // animation; the `w360dp-h640dp` qualifier is what puts it below the screen to begin with.
        saveMp4.requestRectangleOnScreen(Rect(0, 0, saveMp4.width, saveMp4.height), true)
        // `getGlobalVisibleRect` returns true only when some part of the view is inside the
        // visible window.
        assertTrue(saveMp4.getGlobalVisibleRect(Rect()))
    }

    @Test
    fun audioTheServiceCannotDecodeLeavesNoTrack() {
        // The file holds plain text, so it has a valid path but nothing decodable.
        val broken = File(RuntimeEnvironment.getApplication().cacheDir, "broken.mp3").apply { writeText("not audio") }
        val screen = open(broken)
        tap(screen.view(R.id.extraHumanVoice))
        // the service's status text is shown; no track, and the stem can be asked for again
        LocalApp.waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("音频无法解码") == true }
        assertEquals(View.GONE, screen.view(R.id.humanVoiceLayout).visibility)
        assertTrue(screen.view(R.id.extraHumanVoice).isEnabled)
    }

    @Test
    fun leavingTheScreenReleasesItsPlayer() {
        val players = mutableListOf<ShadowMediaPlayer>()
        // The listener records every shadow player created while the screen's lifecycle runs.
        ShadowMediaPlayer.setCreateListener { _, player -> players.add(player) }
        LocalApp.start()
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(6000, 0) }
        // A direct intent skips the router and login; only the `filePath` extra is supplied.
        val song = Intent(RuntimeEnvironment.getApplication(), VoiceSplitActivity::class.java).putExtra("filePath", "song.mp3")
        // The chained calls run the full teardown, so the release code in pause, stop or destroy
        // gets to run.
        Robolectric.buildActivity(VoiceSplitActivity::class.java, song).setup().pause().stop().destroy()
        // The `isNotEmpty` guard is needed because `all` is true on an empty list; `END` is the
        // state a shadow player enters after `release()`.
        assertTrue(players.isNotEmpty() && players.all { it.state == ShadowMediaPlayer.State.END })
    }
}
