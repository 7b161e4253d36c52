/*
 * Runs the material square screens under Robolectric against the local server, which the companion
 * object starts before the class and stops after it. Lists fill asynchronously, so each list check
 * goes through firstItemTitle. That helper pumps the main looper until the expected first title
 * shows or ten seconds pass. The last test stops the server and gathers the uncaught exceptions of
 * the main thread.
 */
package com.ralberel.variousbook.main.material

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ralberel.variousbook.account.ui.VipActivity
import com.ralberel.variousbook.tap
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.bean.LoginInfoRESP
import com.ralberel.variousbook.localserver.LocalServer
import com.ralberel.variousbook.startLocalServer
import com.ralberel.variousbook.main.R
import com.ralberel.variousbook.main.ui.material.MateriaSquareActivity
import com.ralberel.variousbook.main.ui.material.MsDetailActivity
import com.ralberel.variousbook.main.ui.material.MsSearchActivity
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The material square: tags and items from the server, an item's page, its download behind VIP, and the search. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralberel.variousbook.localserver", "com.ralberel.variousbook.main.material"]) // own sandbox: activities left by other classes stay out
class MaterialSquareTest {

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
    fun itemOpensItsPageAndDownloadNeedsVip() {
        AppSettings.userToken = "token"
        AppSettings.saveUserLoginInfo(LoginInfoRESP(id = "7"))
        val square = Robolectric.buildActivity(MateriaSquareActivity::class.java).setup().get()
        // The first tag ("Nature") of the video tab lists its one item, the picture tab another.
        assertEquals("Forest", firstItemTitle(square, "Forest"))
        // Selecting the second tab replaces the list; waiting for "Mountain" rather than reading
        // at once keeps the old "Forest" row from being taken as the answer.
        square.findViewById<TabLayout>(R.id.tabTagLayout)!!.getTabAt(1)!!.select()
        assertEquals("Mountain", firstItemTitle(square, "Mountain"))
        val list = square.findViewById<RecyclerView>(R.id.recyclerView)!!
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Robolectric records the started intent instead of launching it, so the detail page is
        // built below from that same intent, extras included.
        val detail = shadowOf(square).nextStartedActivity
        assertEquals(MsDetailActivity::class.java.name, detail.component!!.className)

        val page = Robolectric.buildActivity(MsDetailActivity::class.java, detail).setup().get()
        tap(page.findViewById(R.id.tvSave)!!)
        assertEquals(VipActivity::class.java.name, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        assertTrue(!page.isFinishing)
    }

    @Test
    fun searchListsTheTitleFound() {
        val search = Robolectric.buildActivity(MsSearchActivity::class.java).setup().get()
        // The search asks every tab (type -1): a picture-tab title is found, a nonsense word finds none.
        search.findViewById<EditText>(R.id.et_input)!!.setText("Mountain")
        tap(search.findViewById(R.id.tvSearch)!!)
        assertEquals("Mountain", firstItemTitle(search, "Mountain"))
        search.findViewById<EditText>(R.id.et_input)!!.setText("qwxz")
        tap(search.findViewById(R.id.tvSearch)!!)
        // With null expected, the wait ends as soon as there is no row at position 0.
        assertEquals(null, firstItemTitle(search, null))
    }

    @Test
    fun squareOpensWithoutNetwork() {
        // What would end the app on a device only reaches the main thread's handler here.
        val crashes = ArrayList<Throwable>()
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        // Every uncaught exception on this thread is collected instead of failing the run, so the
        // final assert can show them all.
        main.setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        LocalServer.stop()
        try {
            Robolectric.buildActivity(MateriaSquareActivity::class.java).setup()
            repeat(100) {
                // 100 rounds of 20 ms looper time and 10 ms real sleep give about 2 s of posted
                // work and at least 1 s for background calls to fail and post back.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(10)
            }
        } finally {
            main.uncaughtExceptionHandler = handler
            // The handler is restored and the server restarted even when setup throws, so tests
            // run after this one still find the server.
            startLocalServer()
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    /** The title of the first item of the shown list, once it is the one expected (or time is up). */
    private fun firstItemTitle(square: Activity, expected: String?): String? {
        // "?" matches neither a real title nor null, so the loop always looks at least once, even
        // when null is expected.
        var title: String? = "?"
        val end = System.currentTimeMillis() + 10_000
        while (title != expected && System.currentTimeMillis() < end) {
            // idleFor moves the paused looper clock 50 ms and runs what is due; the real sleep
            // gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val list = square.findViewById<RecyclerView>(R.id.recyclerView)
            // Any missing link (no list, no row at position 0, no text view) gives null, which is
            // what the search test waits for when nothing is found.
            title = list?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.item_material_desc)?.text?.toString()
            Thread.sleep(10)
        }
        return title
    }
}
