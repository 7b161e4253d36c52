/*
 * Dialog that shows a hint and, on a throttled confirm tap, runs an optional callback and closes.
 * getInstance sets the callback when the dialog is built. The binding is inflated in onCreateView,
 * so it can only be used from onViewCreated onward.
 */
package com.brareto.ai_generate.ui.select_material

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.brareto.ai_generate.R
import com.brareto.ai_generate.databinding.AiGenerateFaceHintBinding
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.utils_standard.util.DensityUtil
import com.brareto.utils_standard.util.ScreenUtils

class SelectFaceHintDialog : DialogFragment() {

    private lateinit var binding: AiGenerateFaceHintBinding
    /**
     * Set only through getInstance and kept in a plain field, not in the fragment's arguments.
     */
    private var listener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ai_generate_full_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.ai_generate_face_hint, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            val attributes = it.attributes
            // Width is the screen width minus 28dp. For example, if dp2px(28f) gives 84px on a
            // 1080px screen, the width is 996px. It is set in onStart, when the dialog window is
            // available.
            attributes.width = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(28f)
            it.attributes = attributes
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            hint.text = "而不是...😣"
            confirm.setOnThrottledClick {
                // The callback runs before dismiss. With a null listener the tap only dismisses.
                listener?.invoke()
                dismiss()
            }
        }
    }

    companion object {

        fun getInstance(listener: (() -> Unit)? = null): SelectFaceHintDialog {
            return SelectFaceHintDialog().apply {
                this.listener = listener
            }
        }
    }

}
