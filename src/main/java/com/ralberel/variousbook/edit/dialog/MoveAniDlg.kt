/*
 * Shows a bottom-sheet dialog for a move animation. The user chooses whether moving the selected
 * material next sets the start position or the end position, or clears the move settings. The
 * dialog opens on the mode given by AnimateParam.isCurInMoveStart. Confirm writes the chosen mode
 * back to the same param, shows a hint toast and dismisses. Clear calls clearMove and then
 * dismisses.
 */
package com.ralberel.variousbook.edit.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.ralberel.variousbook.common.ui.BaseDialogFragment
import com.ralberel.variousbook.edit.R
import com.ralberel.variousbook.edit.binding.TimeRangeDialogBinding
import com.syrira.common.utils.util.ToastUtils
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.sticker_controller.AnimateParam

/**
 * The passed AnimateParam is changed in place, so the caller sees the new isCurInMoveStart after
 * dismiss. It is kept in the arguments, so a dialog the system re-creates reads a copy of it.
 */
class MoveAniDlg() : BaseDialogFragment<TimeRangeDialogBinding>() {

    /**
     * Stores the param in the arguments Bundle, so the no-argument primary constructor can rebuild
     * the dialog when the system re-creates it.
     */
    constructor(animateParam: AnimateParam) : this() {
        arguments = Bundle().apply { putSerializable("animateParam", animateParam) }
    }

    /**
     * Read lazily from the arguments. requireArguments throws if the dialog was built with the
     * no-argument constructor and no arguments were set.
     */
    val animateParam by lazy { requireArguments().getSerializable("animateParam") as AnimateParam }

    override fun dialogStyle(): Int {
        return com.ralberel.variousbook.common.R.style.MSDialogStyle_bottomSheet
    }

    override fun setWindowSize(size: IntArray) {
        size[0] = WindowManager.LayoutParams.MATCH_PARENT
        size[1] = WindowManager.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.BOTTOM
    }

    override fun getLayoutId(): Int {
        return R.layout.edit_dlg_move_ani
    }

    override fun initData() {
        binding.apply {
            // The selected state of tvStart and tvEnd is the only record of the chosen mode, and
            // confirm reads it back.
            if (animateParam.isCurInMoveStart) {
                showStartMode()
            } else {
                showEndMode()
            }
            tvStart.setOnThrottledClick { showStartMode() }
            tvEnd.setOnThrottledClick { showEndMode() }
            tvConfirm.setOnThrottledClick {
                // showStartMode and showEndMode always select exactly one tab, so an unselected
                // tvStart means end mode.
                if (tvStart.isSelected) {
                    this@MoveAniDlg.animateParam.isCurInMoveStart = true
                    ToastUtils.showShort("请移动素材设置开始位置")
                } else {
                    this@MoveAniDlg.animateParam.isCurInMoveStart = false
                    ToastUtils.showShort("请移动素材设置结束位置")
                }
                dismiss()
            }

            //清除平移设置
            tvClear.setOnThrottledClick {
                // Calls clearMove on the same param object, then dismisses without changing
                // isCurInMoveStart.
                this@MoveAniDlg.animateParam.clearMove()
                ToastUtils.showShort("已清除动画设置")
                dismiss()
            }
        }
    }

    override fun initView() {
    }

    private fun showStartMode() {
        // The two flags are always set opposite to each other, which keeps the check on
        // tvStart.isSelected in confirm unambiguous.
        binding.tvStart.isSelected = true
        binding.tvEnd.isSelected = false
        binding.tvTitle.text = "移动选中素材设置起始位置"
    }

    private fun showEndMode() {
        binding.tvStart.isSelected = false
        binding.tvEnd.isSelected = true
        binding.tvTitle.text = "移动选中素材设置结束位置"
    }
}
