/*
 * A WebView subclass that applies one fixed settings profile on construction: JavaScript, DOM
 * storage and file access on, zoom and wide viewport off, and mixed HTTP/HTTPS content in
 * compatibility mode.
 */
package com.ralberel.variousbook.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView

class IWebView constructor(
  context: Context,
  attrs: AttributeSet? = null
) : WebView(context, attrs) {
  init {
    settings.apply {
      allowFileAccess = true
      domStorageEnabled = true
      javaScriptEnabled = true
      loadWithOverviewMode = true
      setGeolocationEnabled(true)
      setSupportZoom(false)
      useWideViewPort = false
      builtInZoomControls = false
      loadWithOverviewMode = true
      mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }
  }
}
