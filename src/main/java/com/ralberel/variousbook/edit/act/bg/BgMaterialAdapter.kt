/*
 * Fills each grid cell of the background list with the item's small pre_img. The full content_img
 * is only fetched after a tap. If a holder has no data binding, its cell is left unbound.
 */
@file:Suppress("UPPER_BOUND_VIOLATED")

package com.ralberel.variousbook.edit.act.bg

import com.ralberel.variousbook.common.image.loadImage
import com.ralberel.variousbook.edit.R
import com.ralberel.variousbook.edit.binding.EditItemBgMaterialBinding
import com.ralberel.variousbook.edit.bean.MaterialBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class BgMaterialAdapter : BaseQuickAdapter<MaterialBean, BaseDataBindingHolder<EditItemBgMaterialBinding>>(R.layout.edit_item_bg_material) {
	override fun convert(holder: BaseDataBindingHolder<EditItemBgMaterialBinding>, item: MaterialBean) {
		holder.dataBinding?.apply {
			ivIcon.loadImage(item.pre_img)
		}
	}
}
