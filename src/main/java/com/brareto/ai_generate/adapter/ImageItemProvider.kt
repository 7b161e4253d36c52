/*
 * Binds the image slot of a material list. It loads the item's image with Glide and sets a fixed
 * prompt text. On delete it replaces the row in the adapter with a new Material built from this
 * provider's view type, then reports the index through clearCallback.
 */
package com.brareto.ai_generate.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brareto.ai_generate.R
import com.brareto.ai_generate.bean.Material
import com.brareto.architecture.extens.setOnThrottledClick

/**
 * Open, so a subclass can change the view type or layout while reusing the delete behaviour.
 */
open class ImageItemProvider(private val clearCallback: (index: Int) -> Unit) : BaseItemProvider<Material>() {
    override val itemViewType: Int = 2
    override val layoutId: Int = R.layout.ai_generate_item_material_image
    override fun convert(helper: BaseViewHolder, item: Material) {
        val imageView = helper.getView<ImageView>(R.id.image)
        Glide.with(imageView).load(item.image).into(imageView)
        helper.getView<View>(R.id.delete).setOnThrottledClick {
            deleteImage(item)
        }
        helper.setText(R.id.description, "选择一张照片")
    }

    private fun deleteImage(image: Material) {
        val adapter = getAdapter() ?: return
        // If the item is no longer in the adapter's data, the delete does nothing.
        val index = adapter.data.indexOf(image)
        if (index < 0) {
            return
        }
        adapter.setData(index, Material(1, itemViewType))
        clearCallback(index)
    }
}
