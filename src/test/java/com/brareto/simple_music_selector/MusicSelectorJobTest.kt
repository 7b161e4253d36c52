/*
 * Drives the app under Robolectric from the home screen into the animation editor and through its
 * music library, with the local server started once for the whole class. await polls a condition
 * by idling the main looper and sleeping. next waits for the intent of the next started activity.
 * agree taps "同意" in a "dialog" fragment when one is shown. views flattens a view tree, and layout
 * gives it a fixed 1080x1920 size. The test logs in, then builds each activity from the intent the
 * previous one started. It finally picks and uses the first library track and checks the scene's
 * audio store.
 */
package com.brareto.simple_music_selector

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.brareto.animation_video.R as AR
import com.brareto.animation_video.ui.activity.InitPropertyActivity
import com.brareto.animation_video.ui.activity.LauncherActivity
import com.brareto.animation_video.ui.activity.MainActivity as AnimMainActivity
import com.brareto.architecture.provider.ProviderDelegate
import com.brareto.simple_music_selector.adapter.MusicSelectNewAdapter
import com.meicam.sdk.NvsStreamingContext
import com.ralberel.variousbook.account.bean.ReqThirdLoginBody
import com.ralberel.variousbook.account.vm.LoginViewModel
import com.ralberel.variousbook.common.provider.AppProvider
import com.ralberel.variousbook.localserver.LocalServer
import com.ralberel.variousbook.main.R as MR
import com.ralberel.variousbook.main.ui.MainActivity
import com.ralberel.variousbook.startLocalServer
import com.ralberel.variousbook.tap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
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

/** The animation editor's music library: a server track is downloaded, used, and lands on the scene's audio track. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralberel.variousbook.localserver"])
class MusicSelectorJobTest {

    /**
     * The server is started once before the class's tests and stopped after all of them, so any
     * state it holds, such as the VIP grant, carries across tests.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = startLocalServer()

        @AfterClass
        @JvmStatic
        fun stop() = LocalServer.stop()
    }

    /**
     * Shadow of the application, the queue that nextStartedActivity reads the intents of started
     * activities from.
     */
    private val started get() = shadowOf(RuntimeEnvironment.getApplication())

    private fun await(done: () -> Boolean) {
        // 1500 rounds of 20 ms give roughly 30 seconds before giving up.
        var tries = 1500
        while (!done() && tries-- > 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // done is checked once more after the loop so a result produced by the last idle still
        // counts; the failure message carries the app's latest toast text.
        if (!done()) fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast())
    }

    private fun next(screen: Class<*>): Intent {
        var intent: Intent? = null
        // nextStartedActivity removes the intent from the queue, so the first one found is kept
        // with ?: instead of being polled away on the next round.
        await { intent = intent ?: started.nextStartedActivity; intent != null }
        assertEquals(screen.name, intent!!.component!!.className)
        return intent!!
    }

    private fun agree(activity: FragmentActivity) {
        shadowOf(Looper.getMainLooper()).idle()
        // If no "dialog" fragment or no dialog is showing, agree returns without tapping, so it
        // works whether or not the prompt appears.
        val dialog = (activity.supportFragmentManager.findFragmentByTag("dialog") as? DialogFragment)?.dialog ?: return
        // first throws if the dialog has no TextView with exactly that text.
        tap(views(dialog.window!!.decorView).first { (it as? TextView)?.text == "同意" })
    }

    /**
     * Pre-order walk: the root comes first, then each child subtree in index order.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun layout(view: View) {
        // An exact 1080x1920 size lets RecyclerViews lay out and create view holders without a
        // real screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    private fun tapMenu(editor: AnimMainActivity, label: String) {
        val menu = editor.findViewById<RecyclerView>(AR.id.menu)!!
        layout(menu)
        // findContainingItemView turns the label's TextView into its row view, so the tap lands on
        // the menu row itself.
        tap(menu.findContainingItemView(views(menu).first { (it as? TextView)?.text == label })!!)
    }

    @Test
    fun aLibraryTrackLandsOnTheEditorsAudioTrack() {
        val app: AppProvider by ProviderDelegate()
        if (NvsStreamingContext.getInstance() == null) app.onProtocolAgreed()
        started.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Each round uses a new LoginViewModel and waits for its result LiveData to hold a value
        // before the VIP grant is sent for that email.
        repeat(2) {
            val login = LoginViewModel()
            login.thirdLogin(ReqThirdLoginBody().apply { email = "music@local.test"; password = "secret"; login_type = "5" })
            await { login.resultLiveData.value != null }
            LocalServer.grantVip("music@local.test", 30)
        }
        // Every media file the shadow player opens reports a 2000 ms duration and no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2_000, 0) }

        // The home card, the entrance and the scene setup lead to the editor.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(home.findViewById(MR.id.ivCreate)!!)
        agree(home)
        // The launcher is built from the intent the home tap started, and its own agreement prompt
        // is accepted too.
        agree(Robolectric.buildActivity(LauncherActivity::class.java, next(LauncherActivity::class.java)).setup().get())
        val setup = Robolectric.buildActivity(InitPropertyActivity::class.java, next(InitPropertyActivity::class.java)).setup().get()
        // Create is tapped only after the scene background list has loaded at least one item.
        await { setup.findViewById<RecyclerView>(AR.id.sceneBgList)!!.adapter!!.itemCount > 0 }
        tap(setup.findViewById(AR.id.create)!!)
        val editor = Robolectric.buildActivity(AnimMainActivity::class.java, next(AnimMainActivity::class.java)).setup().get()
        layout(editor.window.decorView)
        shadowOf(Looper.getMainLooper()).idle()
        // The audio store is read before the music is picked, so the final check looks at this
        // same scene's store.
        val audio = editor.player.currentScene.audioStore

        // "音频" then "音乐库" opens the selector on the server's library; the first track is downloaded and used.
        tapMenu(editor, "音频")
        tapMenu(editor, "音乐库")
        // single fails if there is no MusicSelectorDialog or more than one.
        val selector = editor.supportFragmentManager.fragments.single { it is MusicSelectorDialog } as MusicSelectorDialog
        lateinit var rows: RecyclerView
        await {
            // The layout is redone on every round because the list and its rows appear only after
            // the data arrives.
            layout(editor.window.decorView)
            // Only a shown RecyclerView with a MusicSelectNewAdapter counts; until one exists,
            // return@await false keeps polling.
            rows = views(selector.requireView()).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is MusicSelectNewAdapter && it.isShown } ?: return@await false
            (rows.adapter as MusicSelectNewAdapter).data.isNotEmpty() && rows.findViewHolderForAdapterPosition(0) != null
        }
        assertEquals("Rain", (rows.adapter as MusicSelectNewAdapter).getItem(0).title)
        // Tapping play on the first row is what leads to tv_music_use becoming visible, which the
        // next wait checks.
        tap(rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.iv_music_play)!!)
        await { rows.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.tv_music_use)?.visibility == View.VISIBLE }
        tap(rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.tv_music_use)!!)

        // Using the track adds exactly one music item, named "Rain", to the scene's audio store,
        // and the selector is dismissed.
        assertEquals(listOf("Rain"), audio.musicItems.map { it.name })
        assertEquals(null, editor.supportFragmentManager.fragments.firstOrNull { it is MusicSelectorDialog })
    }
}
