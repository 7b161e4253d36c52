/*
 * Replaces DebugPage's adapter with one whose rows are bare TextViews made in code, each showing
 * only the item's context text in white at 10sp.
 */
package com.brareto.engine.debug_tool

import android.graphics.Color
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A debug page that shows the render tree text of each row as selectable monospace text.
 */
class RenderInfoPage(
    data: PageData,
    parentRootView: ViewGroup,
    lifecycleOwner: LifecycleOwner
) : DebugPage(data, parentRootView, lifecycleOwner) {

    /**
     * The adapter shares data.items, so a list refilled in place shows once the adapter is
     * notified.
     */
    override fun createAdapter(): BaseQuickAdapter<*, *> = InfoAdapter(data.items)

    /**
     * Layout id 0 is never inflated, since onCreateDefViewHolder is overridden to build the view
     * in code.
     */
    class InfoAdapter(items: ArrayList<PageItemData>) :
        BaseQuickAdapter<PageItemData, BaseViewHolder>(0, items) {

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val text = TextView(parent.context).apply {
                setTextColor(Color.WHITE)
                typeface = Typeface.MONOSPACE
                textSize = 10f
                setTextIsSelectable(true)
            }
            return createBaseViewHolder(text)
        }

        // A null context shows as empty text, clearing whatever a recycled view held.
        override fun convert(holder: BaseViewHolder, item: PageItemData) {
            (holder.itemView as TextView).text = item.context ?: ""
        }
    }
}
