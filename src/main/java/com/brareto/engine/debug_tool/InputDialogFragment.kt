package com.brareto.engine.debug_tool

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Edits one debug value: shows [value] under [title] and hands the confirmed text to [onConfirm].
 */
class InputDialogFragment(
    private val title: String = "",
    private val value: String = "",
    private val hostContext: Context? = null,
    private val onConfirm: ((String) -> Unit)? = null
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The callback is a plain field, so a recreated instance has none and closes at once.
        if (onConfirm == null) dismiss()
        val ctx = hostContext ?: requireContext()
        val input = EditText(ctx).apply { setText(value) }
        return AlertDialog.Builder(ctx)
            .setTitle(title)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm?.invoke(input.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
