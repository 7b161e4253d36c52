/*
 * Holds the loaded url and raw data as LiveData for WebPageActivity's data-bound layout.
 */
package com.ralberel.variousbook.webview.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ralberel.variousbook.common.ui.BaseViewModel

class WebPageViewModel: BaseViewModel() {

  val url = MutableLiveData<String>()
  val data = MutableLiveData<String>()

}
