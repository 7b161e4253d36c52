/*
 * Shows a full-screen progress dialog with an animated logo while something is being composed.
 * updateProgress writes the percentage into the title and switches to a success message once the
 * value reaches 99. Tapping the background calls the Checker listener and releases the shared
 * ComposeProgressManager instance. onInterrupted clears the listener and records the interruption,
 * so the title reads as interrupted now or as soon as the view is built. show adds the dialog only
 * if no ComposeDialog already sits under its class-name tag.
 */
package com.ralberel.variousbook.edit.compose

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.ralberel.variousbook.common.ui.BaseDialogFragment
import com.ralberel.variousbook.edit.R
import com.ralberel.variousbook.edit.binding.EditTextItemBinding
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.brareto.utils_standard.util.ClickUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class ComposeDialog : BaseDialogFragment<EditTextItemBinding>() {

    /**
     * Set through setListener and cleared by onInterrupted, so a tap after an interruption reaches
     * no listener.
     */
    private var listener: CompoundDialog.Checker? = null
    /**
     * Kept so that initData can show the interrupted title when onInterrupted ran before the view
     * existed.
     */
    private var interrupted = false

    private fun onConfirmClicked(v: View?) {
        // Repeated taps that ClickUtils counts as fast clicks are dropped, so the listener and the
        // release run only once for them.
        if (ClickUtils.isFastClick()) return
        listener?.isAllowed()
        ComposeProgressManager.getInstance().release()
    }

    /**
     * The three slots are width, height and gravity: here the dialog fills the screen and is
     * centered.
     */
    override fun setWindowSize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.MATCH_PARENT
        size[2] = Gravity.CENTER
    }

    override fun getLayoutId(): Int {
        return R.layout.edit_dlg_compose
    }

    override fun initData() {
        binding.textBackground.setOnClickListener { v: View? ->
            onConfirmClicked(v)
        }

        // 加载动态图
        val apngDrawable = APNGDrawable.fromResource(context, R.drawable.edit_compose_ani_logo)
        binding.ivIcon.setImageDrawable(apngDrawable)
        // Covers an interruption that arrived before the binding existed.
        if (interrupted) binding.titleText.setText("合成中断")
    }

    fun setListener(listener: CompoundDialog.Checker?) {
        this.listener = listener
    }

    // 中断合成：置空监听并显示中断提示
    fun onInterrupted() {
        // After an interruption, a tap still releases the progress manager but no longer calls
        // onCancel. An interruption before the view exists is shown once it is made.
        listener = null
        interrupted = true
        if (view != null) binding.titleText.setText("合成中断")
    }

    fun updateProgress(progress: Int) {
        var percent = progress
        // Values are capped at 99, so 150 becomes 99 and shows success, while 42 shows "42%".
        if (percent > 99) percent = 99

        if (percent == 99) {
            // The success text is posted to the Android main thread, so this branch may be called
            // from a background thread.
            AndroidSchedulers.mainThread().scheduleDirect {
                showSuccess()
            }
        } else {
            // The percentage is written only while the view exists. Earlier updates are not kept.
            if (view != null) binding.titleText.text = "$percent%"
        }
    }

    private fun showSuccess() {
        binding.titleText.text = "合成成功"
    }

    fun show(activity: AppCompatActivity) {
        val fragmentManager = activity.supportFragmentManager
        val dialog = fragmentManager.findFragmentByTag(javaClass.simpleName)
        // A fragment with the same tag but another type does not stop the add.
        if (dialog == null || dialog !is ComposeDialog) {
            fragmentManager.beginTransaction()
                .setCustomAnimations(
                    com.ralberel.variousbook.common.R.anim.common_anim_translate_bottom_in,
                    com.ralberel.variousbook.common.R.anim.common_anim_translate_bottom_out
                )
                .add(this, javaClass.simpleName)
                .commit()
        }
    }

    override fun initView() {
    }
}
