/*
 * Gives each fragment a binding tied to its view lifecycle; initView and initData run again each
 * time the view is recreated, for example on return from the back stack.
 */
package com.brareto.architecture.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Inflates and binds getLayoutId, then runs initView and initData once the view exists.
 */
abstract class LibFragment<B : ViewDataBinding> : Fragment(), BaseView {

    lateinit var binding: B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // Tied to the view rather than the fragment, so bound LiveData stops updating when the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }
}
