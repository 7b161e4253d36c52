/*
 * Two-button confirmation dialog: the caller supplies the title, message and both button labels
 * and actions through the setters, then shows it. initView copies those strings into the binding
 * and wires the buttons. Each button runs its stored action and then closes the dialog.
 */
package com.ralberel.variousbook.main.dialog

import android.view.ViewGroup
import com.ralberel.variousbook.common.ui.BaseDialogFragment
import com.ralberel.variousbook.main.R
import com.ralberel.variousbook.main.binding.TextPairBaseBinding
import com.brareto.architecture.extens.dpToPx
import com.brareto.architecture.extens.setOnThrottledClick

class ConfirmDialog : BaseDialogFragment<TextPairBaseBinding>() {

    private var leftClick: (() -> Unit)? = null
    private var rightClick: (() -> Unit)? = null
    /**
     * initView reads all four lateinit strings, so setTitle, setContent, setLeftClick and
     * setRightClick must all run before the view is built, or that read throws.
     */
    private lateinit var title: String
    private lateinit var content: String
    private lateinit var leftStr: String
    private lateinit var rightStr: String
    override fun setWindowSize(size: IntArray) {
        // Fixed 270dp width, with height following the content.
        size[0] = dpToPx(270)
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getLayoutId(): Int {
        return R.layout.main_dialog_confirm
    }

    override fun initView() {

        binding.setFirstText(title)
        binding.setSecondText(content)
        binding.setThirdText(leftStr)
        binding.setFourthText(rightStr)

        binding.thirdTextView.setOnThrottledClick {
            leftClick?.invoke()
        }
        binding.fourthTextView.setOnThrottledClick {
            rightClick?.invoke()
        }
    }

    override fun initData() {
    }

    fun setContent(content: String){
        this.content = content
    }

    fun setLeftClick(text: String, call: () -> Unit){
        this.leftStr = text
        // The wrapper runs the caller's action first, then dismisses with state loss allowed, so
        // the dialog still closes if the host's state is already saved.
        leftClick = {
            call.invoke()
            dismissAllowingStateLoss()
        }

    }

    fun setRightClick(text: String, call: () -> Unit){
        this.rightStr = text
        rightClick = {
            call.invoke()
            dismissAllowingStateLoss()
        }
    }

    fun setTitle(title: String){
        this.title = title
    }

}
