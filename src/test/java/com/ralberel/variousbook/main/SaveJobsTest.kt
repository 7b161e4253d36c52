/*
 * Drives the save pages under Robolectric. A logged-in user without VIP who taps save on the video
 * page and then on the audio page is sent to VipActivity each time. A VIP whose video file is
 * missing gets the failure toast after confirming the dialog, an audio page opened without a path
 * finishes, and playback still starts after a pause and resume. The shadow application queues each
 * started activity, and each nextStartedActivity read takes them in the order the pages were
 * opened.
 */
package com.ralberel.variousbook.main

import android.Manifest
import android.content.Intent
import android.os.Looper
import com.brareto.architecture.provider.ProviderDelegate
import com.ralberel.variousbook.tap
import com.ralberel.variousbook.account.ui.VipActivity
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.bean.AuthorityDesc
import com.ralberel.variousbook.common.bean.LoginInfoRESP
import com.ralberel.variousbook.common.bean.VipInfo
import com.ralberel.variousbook.common.dialog.DoubleDialog
import com.ralberel.variousbook.common.provider.main.MainProvider
import com.ralberel.variousbook.main.ui.MainActivity
import com.ralberel.variousbook.main.ui.SaveActivity
import com.ralberel.variousbook.main.ui.SaveAudioActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** The result pages: saving a video or an audio file needs VIP; without it both send the user to the VIP page. */
@RunWith(RobolectricTestRunner::class)
class SaveJobsTest {


    @Test
    fun savingVideoOrAudioWithoutVipOpensTheVipPage() {
        // Sets a token and login info but no VipInfo, so the check two lines down expects a user
        // who is not VIP.
        AppSettings.userToken = "token"
        AppSettings.saveUserLoginInfo(LoginInfoRESP(id = "7"))
        assertFalse(UserDataStore.isVipActive())
        val started = shadowOf(RuntimeEnvironment.getApplication())
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dir = home.cacheDir
        // The provider's toSave calls start their pages, so each page is then built from the next
        // queued intent.
        val main: MainProvider by ProviderDelegate()

        main.toSaveVideoPage(File(dir, "book.mp4").path, null)
        val video = Robolectric.buildActivity(SaveActivity::class.java, started.nextStartedActivity).setup().get()
        tap(video.binding.tvSave)
        assertEquals(VipActivity::class.java.name, started.nextStartedActivity.component!!.className)

        val audio = File(dir, "voice.mp3").path
        // The shadow player prepares only sources it has media info for; this one lasts 3000 ms
        // and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), ShadowMediaPlayer.MediaInfo(3_000, 0))
        main.toSaveAudioPage(audio)
        val save = Robolectric.buildActivity(SaveAudioActivity::class.java, started.nextStartedActivity).setup().get()
        tap(save.binding.tvSaveAudio)
        assertEquals(VipActivity::class.java.name, started.nextStartedActivity.component!!.className)
    }

    @Test
    fun aVideoThatCannotBeCopiedToTheAlbumIsReportedUnsaved() {
        AppSettings.userToken = "token"
        AppSettings.saveUserLoginInfo(LoginInfoRESP(id = "7"))
        // Sets VIP info with level 1 and not expired, so the save tap goes past the VIP gate and
        // reaches the confirm dialog.
        UserDataStore.vipInfo = VipInfo(userLevel = 1, authorityDesc = AuthorityDesc(isExpired = false))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The video is gone before the save, so nothing reaches the album.
        val page = Robolectric.buildActivity(SaveActivity::class.java, Intent().putExtra("path", File(app.cacheDir, "gone.mp4").path)).setup().get()
        tap(page.binding.tvSave)
        // The save tap shows a DoubleDialog tagged with its simple class name, and tapping okText
        // confirms the save.
        tap((page.supportFragmentManager.findFragmentByTag(DoubleDialog::class.java.simpleName) as DoubleDialog).binding.okText)
        // Polls up to 500 times, idling the main looper and sleeping 10 ms each time, about 5 s in
        // all, because the toast comes only after the save has run.
        var tries = 500
        while (ShadowToast.getTextOfLatestToast() == null && tries-- > 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // With ?. a missing toast fails as a mismatch against null rather than as an exception.
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast()?.toString())
    }

    @Test
    fun audioPageWithoutPathCloses() {
        val page = Robolectric.buildActivity(SaveAudioActivity::class.java, Intent()).setup().get()
        assertTrue(page.isFinishing)
    }

    @Test
    fun audioPlaysAfterTheAppWasInTheBackground() {
        val audio = File(RuntimeEnvironment.getApplication().cacheDir, "back.mp3").path
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), ShadowMediaPlayer.MediaInfo(3_000, 0))
        // The player acts as on a device: a call in a wrong state puts it in its error state.
        ShadowMediaPlayer.setCreateListener { _, shadow -> shadow.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE }
        val screen = Robolectric.buildActivity(SaveAudioActivity::class.java, Intent().putExtra("path", audio)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Pausing and resuming the activity stands for the app going to the background and back
        // before play is tapped.
        screen.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        tap(screen.get().binding.ivPlay)
        shadowOf(Looper.getMainLooper()).idle()
        // The test takes a selected ivPlay as the sign that playback started.
        assertTrue(screen.get().binding.ivPlay.isSelected)
    }
}
