/*
 * Shows ai_text_dialog_same_tip as a DialogFragment. Callers may set a ClickListener before
 * showing it. A tap on the confirm button then closes the dialog and notifies that listener.
 */
package com.brareto.aitext

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.brareto.aitext.binding.ConfirmDialogBinding

/**
 * Tells the user that the same request was sent several times; the confirm button closes it and
 * reports the click.
 */
class AiTextTipDialog : DialogFragment() {

    interface ClickListener {
        fun onClick()
    }

    /**
     * Lives only in this instance, so a dialog the fragment manager recreates starts with none.
     */
    private var clickListener: ClickListener? = null

    fun setClickListener(listener: ClickListener) {
        clickListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: ConfirmDialogBinding =
            DataBindingUtil.inflate(inflater, R.layout.ai_text_dialog_same_tip, container, false)
        binding.confirmButton.setOnClickListener {
            // Dismisses first, then calls the listener; with no listener set, the tap only closes
            // the dialog.
            dismiss()
            clickListener?.onClick()
        }
        return binding.root
    }
}
