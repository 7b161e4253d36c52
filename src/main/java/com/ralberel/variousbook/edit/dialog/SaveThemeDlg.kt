/*
 * Shows a centered dialog that asks for a theme name. Confirm rejects empty input with a tip and
 * keeps the dialog open. Any other text goes to the success callback and then the dialog closes.
 * Cancel just dismisses.
 */
package com.ralberel.variousbook.edit.dialog

import android.view.Gravity
import android.view.ViewGroup
import com.ralberel.variousbook.common.ui.BaseDialogFragment
import com.ralberel.variousbook.edit.R
import com.ralberel.variousbook.edit.binding.EditTextDialogBinding
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.utils_standard.util.DensityUtil
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.ToastUtils

class SaveThemeDlg(private val sucessCallback: (String) -> Unit) :
    BaseDialogFragment<EditTextDialogBinding>() {

    override fun setWindowSize(size: IntArray) {
        // The width leaves 48dp in total. For example, a 1080px screen at density 3 gives 1080 -
        // 144 = 936px.
        size[0] = (ScreenUtils.getScreenWidth() - DensityUtil.dp2px(48.0f))
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.CENTER
    }

    override fun getLayoutId(): Int {
        return R.layout.edit_dlg_save_theme
    }

    override fun initData() {
        binding.apply {
            //取消
            tvCancel.setOnThrottledClick { dismiss() }
            //确认
            tvConfirm.setOnThrottledClick {
                val themeStr = etContent.text.toString()
                // Only an empty string is rejected, so whitespace such as "  " still reaches the
                // callback.
                if (themeStr.isEmpty()) {
                    ToastUtils.showShort(R.string.edit_theme_input_tip)
                    return@setOnThrottledClick
                }
                // The callback runs before dismiss, so it sees the dialog still showing.
                sucessCallback.invoke(themeStr)
                dismiss()
            }
        }
    }

    override fun initView() {
    }
}
