/*
 * Builds WebPageActivity with url and title extras under Robolectric and checks the URL recorded
 * by the WebView shadow and the title bar. The page's WebViewClient is taken from the shadow and
 * called directly: pay-app links must leave as ACTION_VIEW intents, and http links are loaded into
 * the same WebView. The second test makes starting an unresolvable activity throw, and the page
 * must stay alive.
 */
package com.ralberel.variousbook.webview

import android.content.Intent
import android.widget.TextView
import com.ralberel.variousbook.webview.ui.WebPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The in-app web page: it loads its page, and hands pay links to the pay apps. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {

    @Test
    fun pageLoadsAndPayLinksLeaveTheApp() {
        // No server is needed: the shadow only records the URL handed to the WebView.
        val intent = Intent(RuntimeEnvironment.getApplication(), WebPageActivity::class.java)
            .putExtra("url", "http://127.0.0.1:9/help.html")
            .putExtra("title", "帮助")
        val page = Robolectric.buildActivity(WebPageActivity::class.java, intent).setup().get()
        val webView = page.findViewById<IWebView>(R.id.webView)!!
        assertEquals("http://127.0.0.1:9/help.html", shadowOf(webView).lastLoadedUrl)
        assertEquals("帮助", page.binding.titlebar.titleText.text.toString())

        val client = shadowOf(webView).webViewClient
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1"))
        val pay = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, pay.action)
        assertEquals("weixin://wap/pay?prepayid=1", pay.dataString)

        // http is also reported as handled, but instead of an intent the client loads the link
        // into the same WebView, as the next two checks show.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:9/next.html"))
        assertNull(shadowOf(page).nextStartedActivity)
        assertEquals("http://127.0.0.1:9/next.html", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun payLinkWithoutThePayAppKeepsThePage() {
        // With activity checks on, starting an intent that no installed app can take throws
        // ActivityNotFoundException, as it would on a device without the pay apps.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val intent = Intent(RuntimeEnvironment.getApplication(), WebPageActivity::class.java)
            .putExtra("url", "http://127.0.0.1:9/pay.html")
        val page = Robolectric.buildActivity(WebPageActivity::class.java, intent).setup().get()
        val webView = page.findViewById<IWebView>(R.id.webView)!!
        val client = shadowOf(webView).webViewClient
        assertTrue(client.shouldOverrideUrlLoading(webView, "alipays://platformapi/startApp?appId=1"))
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1"))
        assertFalse(shadowOf(webView).wasDestroyCalled())
        assertFalse(page.isFinishing)
    }
}
