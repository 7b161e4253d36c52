/*
 * Base for data-binding dialogs: the style is set in onCreate, the binding is inflated in
 * onCreateView, initView and initData follow in onViewCreated, and the window is sized in onStart.
 */
package com.brareto.architecture.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import com.brareto.architecture.R

/**
 * Dialog with a bound layout. The window takes the style of dialogStyle and the width, height and
 * gravity that setWindowSize writes into size[0], size[1] and size[2].
 */
abstract class LibDialogFragment<B : ViewDataBinding> : DialogFragment(), BaseView {

    lateinit var binding: B

    open fun dialogStyle(): Int = R.style.Translucent_NoTitle_Default

    open fun setWindowSize(size: IntArray) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to run before the dialog is created, which happens after onCreate.
        setStyle(STYLE_NO_TITLE, dialogStyle())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // The view lifecycle owner stops LiveData updates once the dialog's view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun onStart() {
        super.onStart()
        // The defaults are wrap-content in both directions and centred; a subclass changes only
        // the entries it needs, and the size is applied again on every start.
        val size = intArrayOf(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        setWindowSize(size)
        dialog?.window?.apply {
            setLayout(size[0], size[1])
            setGravity(size[2])
        }
    }

    /** Uses the host's loading dialog. */
    override fun setLoadingDialog(show: Boolean, msg: String) {
        (activity as? BaseView)?.setLoadingDialog(show, msg)
    }
}
