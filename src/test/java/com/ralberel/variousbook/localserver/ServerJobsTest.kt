/*
 * Runs the app's home and login view models and activities against LocalServer, which is started
 * once for the class and stopped after it. Each test starts asynchronous work and then polls with
 * waitFor, which runs the main looper between checks until the condition holds or ten seconds
 * pass. The login helper sends an email login with login_type "5" through LoginViewModel and
 * returns once a result or a refusal arrives. Later steps therefore see the token and user data
 * stored in AppSettings and UserDataStore. The hot-card test also needs ffprobe on the machine, to
 * read the sample clip's length from the server.
 */
package com.ralberel.variousbook.localserver

import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.ralberel.variousbook.account.bean.ReqThirdLoginBody
import com.ralberel.variousbook.account.ui.VipActivity
import com.ralberel.variousbook.account.vm.LoginViewModel
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.UserDataStore
import com.ralberel.variousbook.common.bean.MakeType
import com.ralberel.variousbook.main.R
import com.ralberel.variousbook.main.ui.HotActivity
import com.ralberel.variousbook.main.ui.MainActivity
import com.ralberel.variousbook.main.vm.MainViewModel
import com.ralberel.variousbook.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The app's home and login jobs against the local stand-in server (own sandbox: services keep their address). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralberel.variousbook.localserver"])
class ServerJobsTest {

    /**
     * The server lives for the whole class, so server-side state, such as a granted VIP, carries
     * over between the tests here.
     */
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

    /**
     * Idling the main looper delivers the results that background work has posted to it. The short
     * sleep gives network threads time to finish.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The condition is checked once more after the loop, so a timeout fails the test instead
        // of returning quietly.
        assertTrue(done())
    }

    @Test
    fun homeLoadsConfigFeedAndOnlyKnownTools() {
        val home = MainViewModel()
        home.loadAppConfig()
        home.loadHot()
        home.loadTools()
        // The three loads run at the same time, so the wait covers all three results.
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
        // The wait ends on a result or on a false event, so a refused password returns here
        // instead of timing out.
        waitFor { login.resultLiveData.value != null || login.eventData.value?.data == false }
        return login
    }

    @Test
    fun hotCardShowsItsCoverAndPlaysItsSampleFromTheServer() {
        login("viewer@local.test", "secret")
        val started = Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = started.get()
        val hot = home.findViewById<RecyclerView>(R.id.rvHot)!!
        // The card is looked up again on every call, because the RecyclerView binds rows only
        // after layout passes.
        val card = { hot.findViewHolderForAdapterPosition(0)?.itemView }
        // The card's first child holds an ImageView as its own first child. A drawable on it means
        // the cover has loaded from the server.
        waitFor { ((card() as? ViewGroup)?.getChildAt(0) as? ViewGroup)?.getChildAt(0)?.let { (it as ImageView).drawable } != null }

        tap(card()!!)
        val sample = shadowOf(home).nextStartedActivity
        assertEquals(HotActivity::class.java.name, sample.component!!.className)
        // Width and height travel as string extras.
        assertEquals("720" to "1280", sample.getStringExtra("w") to sample.getStringExtra("h"))
        // the device's decoder: the clip at the card's link, as ffprobe reads it from the server
        val url = sample.getStringExtra("url")!!
        // start() returns the server's base address, so the clip must be served from the server's
        // files path.
        assertTrue(url, url.startsWith(LocalServer.start() + "files/"))
        // With csv=p=0, ffprobe prints only the duration in seconds with no header, for example
        // "12.5".
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", url).start()
        val seconds = probe.inputStream.bufferedReader().readText().trim()
        assertEquals(0, probe.waitFor())
        // The duration is registered in milliseconds, so 12.5 s becomes 12500. ShadowMediaPlayer
        // needs media info for a data source before it can prepare that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo((seconds.toDouble() * 1000).toInt(), 0))
        val player = Robolectric.buildActivity(HotActivity::class.java, sample).setup()
        // The wait ends once the PlayerView's player reports that it is playing.
        waitFor { player.get().findViewById<PlayerView>(R.id.player)!!.player?.isPlaying == true }
        tap(player.get().binding.tvMake) // "make same" goes on behind VIP
        assertEquals(VipActivity::class.java.name, shadowOf(player.get()).nextStartedActivity.component!!.className)
        // Destroying both activities removes them from the activity stack, so later tests in this
        // sandbox do not see them.
        player.destroy() // both off the app's activity stack again
        started.destroy()
    }

    @Test
    fun emailLoginIsNotVipUntilGrantedAndWrongPasswordIsRefused() {
        // The token is cleared first, so isLoggedIn reflects only this login.
        AppSettings.userToken = null
        login("reader@local.test", "secret")
        assertTrue(AppSettings.isLoggedIn())
        // This token is kept to show that a later login is given a new one.
        val token = AppSettings.userToken
        assertEquals("reader", UserDataStore.userInfo?.name)
        assertFalse(UserDataStore.isVipActive())

        AppSettings.userToken = null
        // A wrong password ends the wait through the false event, not through a result.
        val refused = login("reader@local.test", "guess")
        assertEquals(null, refused.resultLiveData.value)
        assertFalse(AppSettings.isLoggedIn())

        // The grant is made on the server only. The client sees VIP after the next login, which
        // also issues a different token.
        LocalServer.grantVip("reader@local.test", 30)
        login("reader@local.test", "secret")
        assertNotEquals(token, AppSettings.userToken)
        assertTrue(UserDataStore.isVipActive())
    }
}
