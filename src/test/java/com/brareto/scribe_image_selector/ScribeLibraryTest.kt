/*
 * Launches the scribe picture screen against a local server. It checks that the tabs show a fixed
 * first tab followed by the server's categories. It also checks that the picture list fills with
 * the first category's items. The picture RecyclerView is found by its adapter type anywhere in
 * the view tree. The server is stopped after each test.
 */
package com.brareto.scribe_image_selector

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brareto.utils_standard.util.AppContextHolder
import com.ralberel.variousbook.localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The scribe picture library: its categories, then the first category's pictures, from the app's server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, instrumentedPackages = ["com.ralberel.variousbook.localserver"])
class ScribeLibraryTest {

    @After
    fun stop() = LocalServer.stop()

    /**
     * Flattens the view tree depth first, root before children; a view that is not a group
     * contributes only itself.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun categoriesThenTheFirstCategoryPictures() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        LocalServer.start()
        val screen = Robolectric.buildActivity(SelectScribePicActivity::class.java).setup().visible().get()
        val tabs = screen.findViewById<com.androidkun.xtablayout.XTabLayout>(R.id.tabLayout)!!
        var pictures: RecyclerView.Adapter<*>? = null
        var tries = 500
        // The list is looked up again on every pass because it may not exist yet when the loop
        // starts. The loop ends once the adapter has rows, or after 500 tries of about 10 ms.
        while (tries-- > 0 && (pictures?.itemCount ?: 0) == 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            pictures = views(screen.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is ScribePicAdapter }?.adapter
        }
        // 最近 leads the two server categories, so Animals is the first category and Cat and Dog are
        // its pictures.
        assertEquals(listOf("最近", "Animals", "Things"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(pictures != null)
        assertEquals(listOf("Cat", "Dog"), (pictures as ScribePicAdapter).data.map { it.title })
    }
}
