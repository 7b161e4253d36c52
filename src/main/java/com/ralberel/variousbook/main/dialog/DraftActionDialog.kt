/*
 * Bottom sheet offering copy, rename, save and delete actions for a draft. Each tap forwards to
 * the matching ActionListener method and then dismisses the sheet. The listener is an optional
 * constructor argument; when it is null, every tap only closes the sheet.
 */
package com.ralberel.variousbook.main.dialog

import android.view.Gravity
import android.view.ViewGroup
import com.ralberel.variousbook.common.R as CommonR
import com.ralberel.variousbook.common.ui.BaseDialogFragment
import com.ralberel.variousbook.main.R
import com.ralberel.variousbook.main.binding.DraftActionDialogBinding
import com.brareto.architecture.extens.setOnThrottledClick

/**
 * 草稿操作弹窗
 * 提供复制、重命名、保存和删除功能
 */
class DraftActionDialog(private val listener: ActionListener? = null) : BaseDialogFragment<DraftActionDialogBinding>() {

    /**
     * 操作监听器
     */
    interface ActionListener {
        fun onCopy()
        fun onRename()
        fun onSave()
        fun onDelete()
    }

    override fun dialogStyle(): Int {
        // Bottom-sheet style from the common module, paired with the bottom gravity set in
        // setWindowSize.
        return CommonR.style.MSDialogStyle_bottomSheet
    }

    override fun setWindowSize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        // Index 2 carries the gravity, pinning the full-width sheet to the bottom edge.
        size[2] = Gravity.BOTTOM
    }

    override fun getLayoutId(): Int {
        return R.layout.main_dialog_draft_action
    }

    override fun initView() {
        // 复制按钮点击
        binding.clCopy.setOnThrottledClick {
            // The listener is called before dismiss, and all four buttons keep that order.
            listener?.onCopy()
            dismiss()
        }

        // 重命名按钮点击
        binding.clRename.setOnThrottledClick {
            listener?.onRename()
            dismiss()
        }

        // 保存按钮点击
        binding.clSave.setOnThrottledClick {
            listener?.onSave()
            dismiss()
        }

        // 删除按钮点击
        binding.clDelete.setOnThrottledClick {
            listener?.onDelete()
            dismiss()
        }
    }

    override fun initData() {
        // 无需初始化数据
    }
}
