/*
 * Screen contract covering a layout id, view and data setup, and a loading-dialog toggle whose
 * message defaults to a string resource.
 */
package com.brareto.architecture.base

import com.brareto.architecture.R
import com.brareto.utils_standard.util.StringResUtils

interface BaseView {

    fun getLayoutId(): Int

    fun initView()

    fun initData()

    fun setLoadingDialog(show: Boolean, msg: String = StringResUtils.getString(R.string.base_loading))
}
