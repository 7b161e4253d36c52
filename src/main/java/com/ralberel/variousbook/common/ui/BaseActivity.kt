package com.ralberel.variousbook.common.ui

import androidx.databinding.ViewDataBinding
import com.brareto.architecture.base.LibActivity
import com.brareto.ui.dialog.LoadingDialogHolder

abstract class BaseActivity<B : ViewDataBinding> : LibActivity<B>() {

    /**
     * Lazy, so the dialog is built on first use, after the activity exists.
     */
    private val loadingDialog by lazy { LoadingDialogHolder(this, this) }

    override fun setLoadingDialog(show: Boolean, msg: String) {
        if (show) {
            // An empty message uses the text-less variant.
            if (msg.isEmpty()) {
                loadingDialog.showCancelable(false)
            } else {
                loadingDialog.showDialog(false, msg)
            }
        } else {
            loadingDialog.dismissDialog()
        }
    }
}
