/*
 * Base adapter for data-binding rows: convert passes the holder's binding and layout position to
 * nonNullConvert, and skips the row when the binding is null.
 */
package com.brareto.ai_generate.adapter

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

abstract class BaseQuickBindingAdapter<T : Any?, BD : ViewDataBinding>(@LayoutRes layoutId: Int) :
    BaseQuickAdapter<T, BaseDataBindingHolder<BD>>(layoutId) {
    override fun convert(holder: BaseDataBindingHolder<BD>, item: T) {
        holder.dataBinding?.let { nonNullConvert(holder.layoutPosition, it, item) }
    }

    abstract fun nonNullConvert(position: Int, binding: BD, item: T)
}
