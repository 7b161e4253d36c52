package com.brareto.animation_video.scratchfix

import android.os.Looper
import com.brareto.animation_video.ui.activity.MainActivity as AnimMainActivity
import com.brareto.architecture.provider.ProviderDelegate
import com.meicam.sdk.NvsStreamingContext
import com.ralberel.variousbook.common.provider.AppProvider
import com.google.gson.GsonBuilder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FixScratchTest {
    @Test
    fun nan() {
        val app: AppProvider by ProviderDelegate()
        if (NvsStreamingContext.getInstance() == null) app.onProtocolAgreed()
        val editor = Robolectric.buildActivity(AnimMainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val m = editor.player.javaClass.getMethod("outputDraft")
        val json = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create().toJson(m.invoke(editor.player))
        val lines = json.lines()
        lines.forEachIndexed { i, l -> if (l.contains("NaN") || l.contains("Infinity")) System.err.println("NANLINE " + i + " " + l) }
        System.err.println("JSON " + json.take(6000))
    }
}
