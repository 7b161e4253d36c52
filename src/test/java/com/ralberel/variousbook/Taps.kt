/*
 * Helpers shared by the Robolectric tests. tap() clicks a view past the app's click throttle and
 * runs the main-looper work that follows. startLocalServer() starts the local server and records
 * its port as a system property.
 */
package com.ralberel.variousbook

import android.os.Looper
import android.view.View
import com.brareto.utils_standard.util.ClickUtils
import org.robolectric.Shadows.shadowOf

/**
 * Taps a view as a user would, a while after any earlier tap. Clicks are throttled app-wide on the
 * clock, which Robolectric sets back for each test while the throttle's last tap stays, so that is cleared.
 */
fun tap(view: View) {
    // Reflection reaches the static field, which is why the receiver is null. With 0 stored, the
    // next click counts as long after the last one.
    ClickUtils.OnThrottleClickListener::class.java.getDeclaredField("lastGlobalClick").apply { isAccessible = true }.setLong(null, 0L)
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Starts the local server and keeps its port for later starts in this JVM: services made by one
 * test class keep their address for the next.
 */
fun startLocalServer() {
    val url = com.ralberel.variousbook.localserver.LocalServer.start()
    System.setProperty(com.ralberel.variousbook.localserver.LocalServer.PORT_PROPERTY, java.net.URI(url).port.toString())
}
