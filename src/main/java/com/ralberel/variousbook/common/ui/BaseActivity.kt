package com.ralberel.variousbook.common.ui

import androidx.databinding.ViewDataBinding
import com.brareto.architecture.base.EventObserver
import com.brareto.architecture.base.LibActivity
import com.brareto.architecture.base.LibViewModel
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

    /**
     * Follows the view model's events: a loading event shows (true, or a message) or hides (false,
     * or an empty message) the loading dialog; a done state closes the screen.
     */
    fun attachBaseVMEvent(viewModel: LibViewModel) {
        viewModel.eventData.observe(this, EventObserver<Any?> { data ->
            when (data) {
                is Boolean -> setLoadingDialog(data)
                is String -> if (data.isEmpty()) setLoadingDialog(false) else setLoadingDialog(true, data)
            }
        })
        viewModel.stateData.observe(this, EventObserver<Any?> { if (it == Unit) finish() })
    }
}
