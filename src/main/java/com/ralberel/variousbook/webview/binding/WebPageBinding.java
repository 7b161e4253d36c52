/*
 * Exposes the included title bar as its own HeaderBaseBinding and the page's web view through the
 * IWebView type, and holds a WebPageViewModel. A subclass finds both views in the inflated layout.
 * It also implements setVm, which must fill mVm for getVm to return it.
 */
package com.ralberel.variousbook.webview.binding;

import android.view.View;
import com.ralberel.variousbook.webview.IWebView;

import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.common.binding.HeaderBaseBinding;
import com.ralberel.variousbook.webview.viewmodel.WebPageViewModel;

/**
 * The in-app web page (webview_activity_web_page): the common title bar and the web view.
 */
public abstract class WebPageBinding extends ViewDataBinding {
  public final HeaderBaseBinding titlebar;

  public final IWebView webView;

  protected WebPageViewModel mVm;

  protected WebPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderBaseBinding titlebar, IWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titlebar = titlebar;
    this.webView = webView;
  }

  public abstract void setVm(WebPageViewModel vm);

  public WebPageViewModel getVm() {
    return mVm;
  }
}
