/*
 * Implements WebProvider against the top activity from ActivityStack, and does nothing when the
 * stack is empty. postMessage opens WebPageActivity with url and title extras. callbackMessage
 * loads the data string into a new IWebView that is not added to any layout.
 */
package com.ralberel.variousbook.webview

import android.content.Context
import android.os.Bundle
import com.ralberel.variousbook.common.webview.WebProvider
import com.ralberel.variousbook.webview.ui.WebPageActivity
import com.brareto.architecture.manager.ActivityStack
import com.brareto.architecture.extens.launchActivity

class WebProviderImpl : WebProvider {
  override fun postMessage(url: String, title: String) {
    val act = ActivityStack.peek() ?: return
    val bundle = Bundle()
    bundle.putString("url", url)
    bundle.putString("title", title)
    act.launchActivity(WebPageActivity::class.java, bundle)
  }

  override fun callbackMessage(data: String, title: String) {
    val act = ActivityStack.peek() ?: return
    val webView = IWebView(act)
    // The empty referer is non-null, so any http reload from this view puts a referer entry in its
    // headers.
    webView.webViewClient = PayAwareWebViewClient(webView, act, "")
    webView.loadData(data, null, null)
  }

  override fun init(context: Context) {
    super.init(context)
  }

}
