/*
 * Binds each FuncBean to an edit_item_func row through data binding, showing its drawableRes as
 * the icon and its title as the label.
 */
@file:Suppress("UPPER_BOUND_VIOLATED")

package com.ralberel.variousbook.edit.widget

import com.ralberel.variousbook.edit.R
import com.ralberel.variousbook.edit.binding.FuncItemBinding
import com.ralberel.variousbook.edit.constant.FuncBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class FuncItemAdapter : BaseQuickAdapter<FuncBean, BaseDataBindingHolder<FuncItemBinding>>(R.layout.edit_item_func) {
    override fun convert(
        holder: BaseDataBindingHolder<FuncItemBinding>,
        item: FuncBean,
    ) {
        // When the holder has no binding, run is skipped and the row stays unbound.
        holder.dataBinding?.run {
            ivFuncIcon.setImageResource(item.drawableRes)
            tvFuncTitle.setText(item.title)
        }
    }
}
