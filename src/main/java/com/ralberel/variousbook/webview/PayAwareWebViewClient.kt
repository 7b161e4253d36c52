/*
 * Intercepts every navigation in a WebView and routes it by URL prefix. The two payment-scheme
 * prefixes are handed to another app through an ACTION_VIEW intent. URLs starting with http are
 * reloaded in the same view with an optional referer header, and anything else is dropped. Both
 * shouldOverrideUrlLoading overloads go through handleUrl and return true, so the WebView never
 * navigates on its own.
 */
package com.ralberel.variousbook.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.HashMap

/**
 * 支付宝 微信支付等 WebViewClient
 */
class PayAwareWebViewClient(private val webView: IWebView, private val context: Context, private val refererUrl: String?) :
    WebViewClient() {
  private fun handleUrl(view: WebView?, url: String?) {
    if (url == null) return
    val extraHeaders: MutableMap<String, String> = HashMap()
    // A null refererUrl adds no header, but an empty string is still put into the map.
    if (refererUrl != null) extraHeaders["referer"] = refererUrl
    if (url.startsWith("weixin://wap/pay?")) {
      val intent = Intent()
      intent.action = Intent.ACTION_VIEW
      intent.data = Uri.parse(url)
      try {
        context.startActivity(intent)
      } catch (e: ActivityNotFoundException) {
      }
    } else if (url.startsWith("alipays://platformapi")) {
      val intent = Intent()
      intent.action = Intent.ACTION_VIEW
      intent.data = Uri.parse(url)
      try {
        context.startActivity(intent)
        // The WebView is destroyed only after the alipays intent starts. If no app can take the
        // intent, the exception is swallowed and the page stays.
        webView.destroy()
      } catch (e: ActivityNotFoundException) {
      }
    } else if (url.startsWith("http") && view != null) {
      view.loadUrl(url, extraHeaders)
    }
  }

  override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
    handleUrl(view, url)
    return true
  }

  override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
    handleUrl(view, request.url.toString())
    return true
  }
}
