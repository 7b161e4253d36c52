/*
 * Fills one row of a BaseQuickAdapter list from a MaterialSquareListBean, inflating
 * main_ms_item_recycler_material_square for each holder.
 */
package com.ralberel.variousbook.main.ui.material

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralberel.variousbook.common.image.loadImage
import com.ralberel.variousbook.main.R
import com.ralberel.variousbook.main.bean.MaterialSquareListBean

/**
 * Grid cell of the material square: the cover image and the title.
 */
class MsItemAdapter :
    BaseQuickAdapter<MaterialSquareListBean, BaseViewHolder>(R.layout.main_ms_item_recycler_material_square) {

    /**
     * Runs for every bound position, recycled holders included, so both views are set each time
     * and nothing from an earlier item is left behind.
     */
    override fun convert(holder: BaseViewHolder, item: MaterialSquareListBean) {
        holder.getView<ImageView>(R.id.item_material_square_img).loadImage(item.cover_image)
        holder.setText(R.id.item_material_desc, item.title)
    }
}
