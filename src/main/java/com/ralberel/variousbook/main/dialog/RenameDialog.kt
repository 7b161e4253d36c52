/*
 * Centered input dialog for naming a draft. The text field is prefilled from the content argument,
 * or with a default name when that argument is absent. Confirm hands the entered text to
 * successCallback before closing. Empty input keeps the dialog open and shows a toast instead.
 */
package com.ralberel.variousbook.main.dialog

import android.view.Gravity
import android.view.ViewGroup
import com.ralberel.variousbook.common.ui.BaseDialogFragment
import com.ralberel.variousbook.main.R
import com.ralberel.variousbook.main.binding.InputDialogBaseBinding
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.architecture.extens.stringArg
import com.brareto.utils_standard.util.DensityUtil
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.ToastUtils

class RenameDialog(private val successCallback: ((String) -> Unit)? = null) : BaseDialogFragment<InputDialogBaseBinding>(){

    private val content: String? by stringArg()
    override fun setWindowSize(size: IntArray) {
        // Leaves 48dp of total horizontal margin; for example, a 1080px screen at density 3 gives
        // 1080 - 144 = 936px.
        size[0] = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(48f)
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.CENTER
    }

    override fun getLayoutId(): Int {
        return R.layout.main_dialog_rename
    }

    override fun initView() {

    }

    override fun initData() {
        // The callback is a plain field, so a recreated instance has none and closes at once.
        if (successCallback == null) {
            dismiss()
            return
        }
        // A missing content argument falls back to the default draft name.
        binding.contentInput.setText(content?:"草稿")
        binding.cancelButton.setOnThrottledClick {
            dismiss()
        }
        binding.confirmButton.setOnThrottledClick {
            val sourceName = binding.contentInput.text.toString()
            // Only an exactly empty string is rejected; text made of spaces still reaches the
            // callback.
            if(sourceName.isEmpty()){
                ToastUtils.showShort("请输入草稿箱名称")
                return@setOnThrottledClick
            }
            successCallback?.invoke(sourceName)
            dismiss()
        }
    }
}
