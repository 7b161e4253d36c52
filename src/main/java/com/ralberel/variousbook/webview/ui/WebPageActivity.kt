/*
 * Shows a URL or an inline HTML string passed through intent extras, in a data-bound layout with
 * an optional title bar. initData loads the content and mirrors it into WebPageViewModel. initView
 * wires PayAwareWebViewClient and a chrome client. A file-upload request from the page goes
 * through a storage-permission prompt and a system content picker to onActivityResult, which
 * answers and clears the stored filePathCallback.
 */
package com.ralberel.variousbook.webview.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralberel.variousbook.common.provider.permission.PermissionData
import com.ralberel.variousbook.common.provider.permission.PermissionProvider
import com.ralberel.variousbook.common.provider.permission.PermissionResult
import com.ralberel.variousbook.common.ui.BaseActivity
import com.ralberel.variousbook.common.ui.TitleBarInfo
import com.ralberel.variousbook.webview.PayAwareWebViewClient
import com.ralberel.variousbook.webview.R
import com.ralberel.variousbook.webview.binding.WebPageBinding
import com.ralberel.variousbook.webview.viewmodel.WebPageViewModel
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.architecture.provider.ProviderDelegate
import com.brareto.utils_standard.util.StringResUtils
import java.io.File

@Route(path = "/app/shareWebView")
class WebPageActivity : BaseActivity<WebPageBinding>() {

  private val viewModel: WebPageViewModel by viewModels()

  /**
   * Ties the picker started in onShowFileChooser to its branch in onActivityResult.
   */
  private val fileChooserRequestCode = 10000
  /**
   * The pending WebView upload callback. It is non-null only between onShowFileChooser and a
   * result handler, which passes it a value and clears it.
   */
  private var filePathCallback: ValueCallback<Array<Uri>>? = null

  private val permissionProvider by ProviderDelegate(PermissionProvider::class.java)
  override fun getLayoutId(): Int {
    return R.layout.webview_activity_web_page
  }

  override fun initData() {
    // Either extra key is accepted, and "url" wins when both are present.
    val webUrl = intent.getStringExtra("url") ?: intent.getStringExtra("webUrl")
    val data = intent.getStringExtra("data")
    webUrl?.let { binding.webView.loadUrl(it) }
    data?.let { binding.webView.loadData(it, null, null) }
    viewModel.data.value = data
    viewModel.url.value = webUrl
  }

  override fun initView() {
    attachBaseVMEvent(viewModel)
    binding.vm = viewModel
    binding.lifecycleOwner = this
    // Reads viewModel.url at this point. The referer is set only if initData has already stored
    // the URL; otherwise it is null and no referer header is added.
    binding.webView.webViewClient = PayAwareWebViewClient(binding.webView, binding.webView.context, viewModel.url.value)
    binding.webView.webChromeClient = webChromeClient
    val title = intent.getStringExtra("title")
    title?.let { setupTitleBar(it) }
    registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onFileChooserResult)
  }

  private fun setupTitleBar(title: String) {
    val titleBarInfo = TitleBarInfo(title)
    binding.titlebar.setViewModel(titleBarInfo)
    binding.titlebar.leftImageView.setOnThrottledClick {
      finish()
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == fileChooserRequestCode) {
      if (filePathCallback == null) {
        return
      }

      var result: Uri? = null
      if (data != null && resultCode == RESULT_OK) {
        result = data.data
      }

      if (result == null) {
        filePathCallback?.onReceiveValue(null)
        filePathCallback = null
        return
      }

      val path = com.brareto.utils_standard.util.FileUtils.getPathFromUri(this, result)
      if (TextUtils.isEmpty(path)) {
        filePathCallback?.onReceiveValue(null)
        filePathCallback = null
        return
      }
      val file = File(path!!)
      val uri = Uri.fromFile(file)
      filePathCallback?.onReceiveValue(arrayOf(uri))
      filePathCallback = null
    }
  }

  /**
   * Passes the picked URI to the WebView as it is, with no file-path conversion. A non-OK result
   * or a missing URI answers null.
   */
  private fun onFileChooserResult(result: ActivityResult) {
    if (result.resultCode == RESULT_OK) {
      val uri = result.data?.data
      if (uri != null) {
        filePathCallback?.onReceiveValue(arrayOf(uri))
      } else {
        filePathCallback?.onReceiveValue(null)
      }
    } else {
      filePathCallback?.onReceiveValue(null)
    }
    filePathCallback = null
  }

  private val webChromeClient = object : WebChromeClient() {
    @SuppressLint("NewApi", "CheckResult")
    override fun onShowFileChooser(
      webView: WebView,
      filePathCallback: ValueCallback<Array<Uri>>,
      fileChooserParams: FileChooserParams
    ): Boolean {
      // A request that is still pending is answered with null before it is replaced, so the
      // earlier one is not left open.
      if ((this@WebPageActivity.filePathCallback) != null) {
        this@WebPageActivity.filePathCallback?.onReceiveValue(null)
      }
      this@WebPageActivity.filePathCallback = filePathCallback
      val pickIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        val type = if (fileChooserParams.acceptTypes != null) {
          if (fileChooserParams.acceptTypes.isEmpty() || "" == fileChooserParams.acceptTypes[0]) "*/*"
          else fileChooserParams.acceptTypes[0]
        } else {
          "*/*"
        }
        setType(type)
      }
      val permissionData = PermissionData(
        content = StringResUtils.getString(R.string.webview_save_permission),
        permissions = arrayListOf(
          Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ),
        deniedContent = StringResUtils.getString(R.string.webview_allow_save_permission)
      )
      // The picker starts only after storage permission is granted, with fileChooserRequestCode,
      // so its result lands in onActivityResult. If permission is denied, a toast is shown and the
      // activity closes.
      permissionProvider.requestPermission(permissionData) {
        if (it == PermissionResult.onSuccess()) {
          startActivityForResult(Intent.createChooser(pickIntent, "File Chooser"), fileChooserRequestCode)

        } else {
          com.brareto.utils_standard.util.ToastUtils.showShort("未获得存储权限")
          finish()
        }
      }
      // Returning true tells the WebView that this activity shows its own chooser and will answer
      // filePathCallback.
      return true
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
    }

    override fun onReceivedTitle(view: WebView, title: String) {
    }

  }

  /**
   * Back first steps through the WebView's history and falls through to the default handling only
   * when there is no earlier page.
   */
  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.action == KeyEvent.ACTION_DOWN) {
      if (binding.webView.canGoBack()) {
        binding.webView.goBack()
        return true
      }
    }
    return super.onKeyDown(keyCode, event)
  }

}
