/*
 * Base for data-binding fragments that passes loading-dialog requests to the host activity only
 * when that activity is a BaseActivity.
 */
package com.ralberel.variousbook.common.ui

import androidx.databinding.ViewDataBinding
import com.brareto.architecture.base.LibFragment

abstract class BaseFragment<B : ViewDataBinding> : LibFragment<B>() {

    override fun setLoadingDialog(show: Boolean, msg: String) {
        (activity as? BaseActivity<*>)?.setLoadingDialog(show, msg)
    }
}
