/*
 * Shows a two-button confirmation dialog. newInstance passes the title, body and button labels
 * through the fragment's arguments. initData fills the views from those arguments and wires both
 * buttons, and each button calls the ClickCallback set through setClickListener and then
 * dismisses.
 */
package com.ralberel.variousbook.common.dialog

import android.os.Bundle
import com.ralberel.variousbook.common.R
import com.ralberel.variousbook.common.binding.ListItemBaseBinding
import com.ralberel.variousbook.common.ui.BaseDialogFragment
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.architecture.extens.stringArg

class DoubleDialog : BaseDialogFragment<ListItemBaseBinding>() {

    private var clickListener: ClickCallback? = null

    companion object {
        /**
         * The keys match the property names read back by stringArg below, and the cancel label is
         * stored under "no".
         */
        fun newInstance(title: String, content: String, ok: String, cancel: String) = DoubleDialog().apply {
            this.arguments = Bundle().apply {
                putString("title", title)
                putString("content", content)
                putString("ok", ok)
                putString("no", cancel)
            }
        }
    }

    private val title by this.stringArg()
    private val content by this.stringArg()
    private val ok by this.stringArg()
    private val no by this.stringArg()

    override fun getLayoutId() = R.layout.common_dialog_double

    override fun initData() {
        // The listener runs before dismiss, while the dialog is still attached. With no listener
        // set, a button only dismisses.
        binding.okText.setOnThrottledClick {
            clickListener?.onOk()
            dismiss()
        }

        binding.endText.setOnThrottledClick {
            clickListener?.cancel()
            dismiss()
        }
        binding.titleText.text = title
        binding.descText.text = content
        binding.endText.text = no
        binding.okText.text = ok
    }

    override fun initView() {

    }

    fun setClickListener(click: ClickCallback) {
        clickListener = click
    }


    interface ClickCallback {
        fun onOk()
        fun cancel()
    }

}
