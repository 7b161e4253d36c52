/*
 * Binds each BookTheme to one row of the edit_item_theme layout. It loads the theme's preview
 * image into the left icon and shows its title as the description.
 */
@file:Suppress("UPPER_BOUND_VIOLATED")

package com.ralberel.variousbook.edit.dialog.theme

import com.ralberel.variousbook.common.image.loadImage
import com.ralberel.variousbook.edit.R
import com.ralberel.variousbook.edit.binding.ShapeItemBinding
import com.ralberel.variousbook.edit.bean.BookTheme
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class ThemeAdapter : BaseQuickAdapter<BookTheme, BaseDataBindingHolder<ShapeItemBinding>>(
    R.layout.edit_item_theme
) {
    override fun convert(holder: BaseDataBindingHolder<ShapeItemBinding>, item: BookTheme) {
        // Rows without a data binding are left unbound.
        val binding = holder.dataBinding ?: return
        val imageView = binding.leftIcon
        imageView.loadImage(item.pre_img)
        binding.tvDesc.text = item.title
    }
}
