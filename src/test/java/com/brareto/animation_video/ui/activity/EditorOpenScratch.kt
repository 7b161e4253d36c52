package com.brareto.animation_video.ui.activity

import android.os.Looper
import android.view.View
import com.brareto.architecture.provider.ProviderDelegate
import com.meicam.sdk.NvsStreamingContext
import com.ralberel.variousbook.common.provider.AppProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// anim-ui scratch (not a *Test, not run by default): opens the editor screen.
@RunWith(RobolectricTestRunner::class)
class EditorOpenScratch {
    @Test
    fun open() {
        val app: AppProvider by ProviderDelegate()
        if (NvsStreamingContext.getInstance() == null) app.onProtocolAgreed()
        val editor = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val v = editor.window.decorView
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        println("EDITOR OPENED " + editor.isFinishing)
        val f = MainActivity::class.java.getDeclaredField("sceneController"); f.isAccessible = true
        val presenter = f.get(editor) as com.brareto.animation_video.editor2.EditMenuPresenter
        for (id in intArrayOf(321, 281)) {
            try {
                presenter.onMenuClick(id)
                shadowOf(Looper.getMainLooper()).idle()
                println("MENU " + id + " fragments=" + editor.supportFragmentManager.fragments.map { it.javaClass.simpleName })
            } catch (t: Throwable) {
                println("MENU " + id + " FAILED " + t)
                t.printStackTrace(System.out)
            }
        }
    }
}
