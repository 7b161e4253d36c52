/*
 * Fragment counterpart of BaseActivity. Loading is shown and hidden through a lazily created
 * holder, initData defaults to empty, and initView is left to subclasses.
 */
package com.brareto.ai_generate.ui

import androidx.databinding.ViewDataBinding
import com.brareto.architecture.base.LibFragment
import com.brareto.ui.dialog.LoadingDialogHolder

abstract class BaseFragment<B : ViewDataBinding> : LibFragment<B>() {
    private val loadingHolder: LoadingDialogHolder by lazy {
        LoadingDialogHolder(context, this)
    }

    override fun setLoadingDialog(show: Boolean, msg: String) {
        if (show) loadingHolder.showWithMessage(msg)
        else loadingHolder.dismissDialog()
    }

    override fun initData() {}

    abstract override fun initView()
}
