package com.brareto.animation_video

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.brareto.animation_video.caption.style.CaptionAnimationFragment
import com.brareto.animation_video.ui.dialog.SceneTagDialog
import com.brareto.architecture.provider.ProviderDelegate
import com.brareto.network.Http
import com.brareto.network.template.DefaultConfig
import com.meicam.sdk.NvsStreamingContext
import com.ralberel.variousbook.common.provider.AppProvider
import com.ralberel.variousbook.localserver.LocalServer
import com.ralberel.variousbook.startLocalServer
import io.reactivex.plugins.RxJavaPlugins
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The editor's tag-list screens closed before their list arrives: the late list builds nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralberel.variousbook.localserver", "com.brareto.animation_video.ui.dialog"]) // own sandbox: the app start made here stays out of the job tests
class TagListAfterCloseTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = startLocalServer()

        @AfterClass
        @JvmStatic
        fun stop() = LocalServer.stop()
    }

    /**
     * Shows [screen], closes it before its tag list comes from a server of its own, then lets the list
     * come; answers what reached RxJava's error handler (where a crash of the result goes).
     */
    private fun closedBeforeItsTags(screen: Fragment): List<Throwable> {
        val app: AppProvider by ProviderDelegate()
        if (NvsStreamingContext.getInstance() == null) app.onProtocolAgreed()
        val server = com.brareto.network.LocalServer()
        server.answer(200, """{"status":"OK","data":[{"id":"11","name":"入场动画"}]}""")
        // Http keeps one service per class, with the first caller's lifecycle and address, so it is made anew.
        val http = Http::class.java.getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null)
        val services = Http::class.java.getDeclaredField("serviceCache").apply { isAccessible = true }.get(http) as MutableMap<*, *>
        val baseUrl = System.getProperty(DefaultConfig.BASE_URL_PROPERTY)
        val errors = mutableListOf<Throwable>()
        try {
            System.setProperty(DefaultConfig.BASE_URL_PROPERTY, server.url("/"))
            services.clear()
            RxJavaPlugins.setErrorHandler { errors += it }
            val fragments = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
            fragments.beginTransaction().add(android.R.id.content, screen).commitNow()
            fragments.beginTransaction().remove(screen).commitNow()
            repeat(50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        } finally {
            RxJavaPlugins.setErrorHandler(null)
            System.setProperty(DefaultConfig.BASE_URL_PROPERTY, baseUrl)
            services.clear()
        }
        return errors
    }

    @Test
    fun theScenePickerClosedBeforeItsTagsArriveBuildsNoTabs() {
        assertEquals(emptyList<Throwable>(), closedBeforeItsTags(SceneTagDialog.newInstance(null)))
    }

    @Test
    fun theCaptionAnimationPageClosedBeforeItsTagsArriveBuildsNoTabs() {
        assertEquals(emptyList<Throwable>(), closedBeforeItsTags(CaptionAnimationFragment.newInstance(null)))
    }
}
