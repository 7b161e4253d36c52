package com.brareto.aitext.base

import androidx.databinding.ViewDataBinding
import com.brareto.architecture.base.EventObserver
import com.brareto.architecture.base.LibActivity
import com.brareto.architecture.base.LibViewModel
import com.brareto.ui.dialog.LoadingDialogHolder

abstract class BaseActivity<B : ViewDataBinding> : LibActivity<B>() {

    /**
     * Created on first use, so a dismiss before any show still builds the dialog.
     */
    private val loadDialog by lazy {
        LoadingDialogHolder(this,this)
    }

    override fun setLoadingDialog(show: Boolean, msg: String) {
        if (show) {
            // An empty message uses showCancelable instead of showDialog; both paths pass false.
            if (msg.isEmpty()) {
                loadDialog.showCancelable(false)
            } else {
                loadDialog.showDialog(false,msg)
            }
        } else {
            loadDialog.dismissDialog()
        }
    }

    /**
     * Follows the view model's events: a loading event shows (true, or a message) or hides (false,
     * or an empty message) the loading dialog.
     */
    fun attachBaseVMEvent(viewModel: LibViewModel) {
        viewModel.eventData.observe(this, EventObserver<Any?> { data ->
            when (data) {
                is Boolean -> setLoadingDialog(data)
                is String -> if (data.isEmpty()) setLoadingDialog(false) else setLoadingDialog(true, data)
            }
        })
    }
}
