/*
 * Checks debug pages placed in one shared FrameLayout. The first test covers the root page's
 * title, button visibility and rows after a refresh, and checks that a row click reports its
 * adapter position. It then checks that a second page's back button removes only that page and
 * that the root's close button empties the container. The second test recreates the activity that
 * hosts an input dialog and expects the dialog not to come back.
 */
package com.brareto.engine.debug_tool

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.brareto.engine.avu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebugPageTest {

    @Test
    fun pagesStackShowTheirRowsAndBackOrCloseRemoveThem() {
        val activity = Robolectric.setupActivity(FragmentActivity::class.java)
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val clicked = ArrayList<Int>()
        val items = arrayListOf(
            PageItemData("Config", null, "引擎配置", null),
            PageItemData("Elements", null, "渲染的 元素列表", "3")
        )
        val root = DebugPage(PageData("Engine", true, false, items), container, activity).apply {
            setOnItemClickListener { clicked.add(it) }
            refresh()
        }
        // Idling the main looper lets the list lay out its rows, so the view holder lookup below
        // finds position 1.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Engine", root.binding.title.text.toString())
        // The first page has no back button; refresh shows and add hides as PageData asks.
        assertEquals(View.GONE, root.binding.backButton.visibility)
        assertEquals(View.VISIBLE, root.binding.refreshButton.visibility)
        assertEquals(View.GONE, root.binding.addButton.visibility)
        // Adapter position 1 is the second item, the Elements row, so its count is 3 and its
        // content is that item's text.
        val row = root.binding.contentList.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("3", row.findViewById<TextView>(R.id.count)!!.text.toString())
        assertEquals("渲染的 元素列表", row.findViewById<TextView>(R.id.content)!!.text.toString())
        row.performClick()
        assertEquals(listOf(1), clicked)

        val detail = DebugPage(PageData("Config", false, false, arrayListOf()), container, activity)
        detail.refresh()
        assertEquals(View.VISIBLE, detail.binding.backButton.visibility)
        detail.binding.backButton.performClick()
        // Back removes only the detail page and leaves the root as the single child; close on the
        // root then leaves no children.
        assertEquals(1, container.childCount)
        root.binding.closeButton.performClick()
        assertEquals(0, container.childCount)
    }

    @Test
    fun anInputDialogRecreatedWithItsScreenCloses() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        InputDialogFragment("alpha", "0.5", screen.get()) {}.show(screen.get().supportFragmentManager, "inputDialog")
        shadowOf(Looper.getMainLooper()).idle()
        // A rotation: the system builds the dialog again, without the callback.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog was shown with a callback lambda; after recreate, the fragment manager holds
        // no InputDialogFragment at all.
        assertTrue(screen.get().supportFragmentManager.fragments.none { it is InputDialogFragment })
    }
}
