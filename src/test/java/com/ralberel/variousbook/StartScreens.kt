/*
 * Drives the first launch from a cleared consent flag. The splash activity shows the consent
 * dialog, and a click on agree stores consent, registers the app's providers and starts the home
 * activity, which then fills its hot list from the local server. The main looper is paused under
 * Robolectric, so every step is followed by idle() to run the work that was posted. save() draws a
 * view's whole window into a PNG, laying it out first if it was never measured. The server is
 * started once before all tests of the class and stopped after them.
 */
package com.ralberel.variousbook

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.brareto.architecture.provider.ProviderRegistry
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.dialog.ProDialog
import com.ralberel.variousbook.common.provider.AppProvider
import com.ralberel.variousbook.common.provider.stats.StatsProvider
import com.ralberel.variousbook.localserver.LocalServer
import com.ralberel.variousbook.main.R
import com.ralberel.variousbook.main.ui.MainActivity
import com.ralberel.variousbook.main.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start of the program: App from the manifest, the splash with the consent dialog, "agree",
 * then the home screen fed by the local stand-in server. Each screen is saved as a PNG under
 * target/screens/ (run alone with `mvn -o -B test -Dtest=StartScreens`).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.ralberel.variousbook.localserver"])
class StartScreens {

    companion object {
        @BeforeClass
        @JvmStatic
        fun localServer() {
            LocalServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stop() = LocalServer.stop()
    }

    @Test
    fun consentThenHomeScreen() {
        // The flag is cleared so that the splash treats this run as a first launch and shows the
        // consent dialog.
        AppSettings.protocol = false
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        // The dialog is found by the simple name of its class, which is the tag it must have been
        // shown with; the cast throws if no such fragment exists.
        val consent = splash.supportFragmentManager.findFragmentByTag(ProDialog::class.java.simpleName) as ProDialog
        val dialogView = consent.requireDialog().window!!.decorView
        save(dialogView, "1_splash_consent")

        // Nothing was started before consent.
        assertFalse(ProviderRegistry.providerInstances.containsKey(AppProvider::class.java))
        // The click goes to the view in the dialog's own window, and idle() then runs the consent
        // work that was posted to the main looper.
        dialogView.findViewById<View>(com.ralberel.variousbook.common.R.id.tv_agree)!!.performClick()
        idle()

        assertTrue(AppSettings.protocol)
        // After consent the registry holds the app's own AppProviderImpl under the AppProvider
        // key, plus a stats provider.
        assertTrue(ProviderRegistry.providerInstances[AppProvider::class.java] is AppProviderImpl)
        assertNotNull(ProviderRegistry.providerInstances[StatsProvider::class.java])
        // Robolectric records the intent the splash started instead of launching it. The same
        // intent builds the home activity below, so any extras carry over.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        val home: FragmentActivity = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val hot = home.findViewById<RecyclerView>(R.id.rvHot)!!
        // One 5 s deadline covers the list, and the cover wait below gets up to 5 s more. Each
        // loop sleeps between idles so that background network threads can deliver.
        val end = System.currentTimeMillis() + 5_000
        while (hot.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        // The hot list must end with exactly two items; a timeout leaves the count at 0 and fails
        // here.
        assertEquals(2, hot.adapter!!.itemCount)
        for (id in intArrayOf(R.id.ivPerson, R.id.ivCreate, R.id.ivBook, R.id.ivAiNumPerson, R.id.rvHotTools, R.id.rvHot)) {
            assertEquals(View.VISIBLE, home.findViewById<View>(id)!!.visibility)
        }
        // the covers come from the server a moment later
        val cover = { ((hot.findViewHolderForAdapterPosition(1)?.itemView as? ViewGroup)?.getChildAt(0) as? ViewGroup)?.getChildAt(0) as? ImageView }
        // No assertion follows this wait, so if the cover never loads the screenshot is still
        // saved, only without it.
        while (cover()?.drawable == null && System.currentTimeMillis() < end + 5_000) {
            idle()
            Thread.sleep(10)
        }
        save(home, "2_home")
    }

    /**
     * Runs everything queued on the paused main looper that is due at the current clock time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun save(activity: Activity, name: String) = save(activity.window.decorView, name)

    private fun save(view: View, name: String) {
        val root = view.rootView
        // A window that was never attached has size 0. In that case 1080×1920 is used, and the
        // root is measured and laid out at exactly that size so that draw has bounds.
        val width = if (root.width > 0) root.width else 1080
        val height = if (root.height > 0) root.height else 1920
        if (root.width == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, width, height)
        }
        // With native graphics mode, draw renders real pixels into this ARGB_8888 bitmap.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory. mkdirs changes nothing when the directory
        // exists, and each run overwrites the PNG of the same name.
        val dir = File("target/screens").apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
