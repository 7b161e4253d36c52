/*
 * Base for data-binding dialog fragments that gives subclasses the common MSDialogStyle theme
 * unless they override it.
 */
package com.ralberel.variousbook.common.ui

import androidx.databinding.ViewDataBinding
import com.ralberel.variousbook.common.R
import com.brareto.architecture.base.LibDialogFragment

abstract class BaseDialogFragment<B : ViewDataBinding> : LibDialogFragment<B>() {
    override fun dialogStyle(): Int {
        return R.style.MSDialogStyle
    }
}
