/*
 * Base for this module's activities. It adds a lazily built loading dialog behind setLoadingDialog
 * and a result-launcher helper that forwards only RESULT_OK results. initData defaults to empty,
 * while subclasses must supply initView.
 */
package com.brareto.ai_generate.ui

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import com.brareto.architecture.base.LibActivity
import com.brareto.ui.dialog.LoadingDialogHolder

abstract class BaseActivity<B : ViewDataBinding> : LibActivity<B>() {

    /**
     * Lazy, so the dialog holder is created only on the first loading call.
     */
    private val loading: LoadingDialogHolder by lazy {
        LoadingDialogHolder(this, this)
    }

    /**
     * Like any AndroidX result registration, this must be called before the activity is started;
     * canceled or other result codes never reach the callback.
     */
    fun registerForActivityResult(callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                callback.onActivityResult(it)
            }
        }
    }

    override fun setLoadingDialog(show: Boolean, msg: String) {
        if (show) {
            // The message is shown and the first argument is false on every call.
            loading.showDialog(false, msg)
        } else {
            loading.dismissDialog()
        }
    }

    override fun initData() {}

    abstract override fun initView()
}
