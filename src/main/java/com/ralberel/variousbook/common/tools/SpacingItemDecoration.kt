/*
 * Reserves space-pixel gaps between RecyclerView items and paints them when spacingColor is a
 * nonzero color resource. getItemOffsets and onDraw apply the same branch rules for each layout
 * manager. A linear list gets a gap before every item after the first (before the first too with
 * showLeadingSpace) and after the last item with showEndingSpace, along its orientation. A grid
 * splits each space-wide column gap between the two neighboring cells and treats its first and
 * last rows like the linear ends. Any other layout manager gets zero offsets and no painting.
 */
package com.ralberel.variousbook.common.tools

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 *
 * @param [space]View 子布局的间距（单位：像素）
 * @param [spacingColor]间距颜色的资源 id，为 0 时不绘制间距
 */
class SpacingItemDecoration(
    private val space: Int,
    private val showLeadingSpace: Boolean = false,// 是否需要顶部或左侧间距
    private val showEndingSpace: Boolean = true, //  底部或右侧
    private val spacingColor: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager
        val itemPosition = parent.getChildAdapterPosition(view)
        // The !! means offsets are only computed with an adapter attached; a missing adapter
        // throws here.
        val itemCount = parent.adapter!!.itemCount

        val isGridLayoutManager = layoutManager is GridLayoutManager

        // GridLayoutManager extends LinearLayoutManager, so grids are ruled out first; otherwise
        // they would fall into the linear branch.
        if (!isGridLayoutManager && layoutManager is LinearLayoutManager) {
            // 针对 LinearLayoutManager 布局进行间距处理
            val isVertical =
                layoutManager.orientation == RecyclerView.VERTICAL

            if (isVertical) {
                // 设置上下间距
                if (itemPosition > 0 || showLeadingSpace && itemPosition == 0) {
                    // With showLeadingSpace false, positions 1, 2 and 3 each get top = space and
                    // position 0 gets none, so gaps sit only between items.
                    outRect.top = space
                }
                // Only the last adapter position gets the trailing gap; a single item at position
                // 0 can receive both ends.
                if (itemPosition == parent.adapter!!.itemCount - 1 && showEndingSpace) {
                    outRect.bottom = space
                }
            } else {
                // 设置左右间距
                if (itemPosition > 0 || showLeadingSpace && itemPosition == 0) {
                    outRect.left = space
                }
                if (itemPosition == parent.adapter!!.itemCount - 1 && showEndingSpace) {
                    outRect.right = space
                }
            }
        } else if (isGridLayoutManager) {
            // 针对 GridLayoutManager 布局进行间距处理
            // 获取跨度，也可以说是网格布局总共显示了多少列
            val spanCount = (layoutManager as GridLayoutManager).spanCount
            // 当前 item 在第几列
            val spanIndex = itemPosition % spanCount
            // Below 3 px, integer shares lose most of the gap, so the whole space goes on the left
            // of every column except the first.
            if (space < 3) {
                outRect.left = if (spanIndex > 0) space else 0
            } else {
                // spanIndex is the position modulo spanCount, which holds when every item spans
                // one column. Example with space 10 and spanCount 3: column 0 gets left 0 and
                // right 7, column 1 gets left 3 and right 4, and column 2 gets left 6 and right 0.
                // Each pair of neighbors adds up to 10, while the cell insets of 7, 7 and 6 differ
                // by one pixel. With spanCount 1 this first branch wins and right is 10 - 10 = 0.
                if (spanIndex == 0){
                    outRect.left = 0
                    outRect.right = space - space / spanCount
                }else if (spanIndex == spanCount - 1) {
                    outRect.left = (spanCount - 1) * space / spanCount
                    outRect.right = 0
                }else {
                    outRect.left = spanIndex * space / spanCount
                    outRect.right = space - (spanIndex + 1) * space / spanCount
                }
            }
            // Every row after the first gets a top gap; the first row, positions below spanCount,
            // gets one only with showLeadingSpace.
            if (!(itemPosition < spanCount && !showLeadingSpace)) {
                outRect.top = space
            }
            // (itemCount - 1) / spanCount * spanCount is the first position of the last row. With
            // 7 items in 3 columns it is 6 / 3 * 3 = 6, so only position 6 gets a bottom gap; with
            // 9 items it is also 6, covering positions 6 to 8.
            if (showEndingSpace && itemPosition >= (itemCount - 1) / spanCount * spanCount) {
                outRect.bottom = space
            }
        } else {
            // The base implementation leaves all four offsets at zero.
            super.getItemOffsets(outRect, view, parent, state)
        }
    }

    /**
     * Drawn before the item views, so the full-length bars are covered by the children and stay
     * visible only in the reserved gaps.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        if (spacingColor == 0) {
            return  // 没有颜色无需绘制间距
        }

        // spacingColor is a color resource id resolved here, not a packed ARGB value.
        val spacingColorInt = ContextCompat.getColor(parent.context, spacingColor)

        val paint = Paint().apply { color = spacingColorInt }

        // 绘制子布局之间的间距
        val layoutManager = parent.layoutManager
        // Only attached children are visited, so only the gaps of items on screen are painted.
        val childCount = parent.childCount

        val isGridLayoutManager = layoutManager is GridLayoutManager

        if (!isGridLayoutManager && layoutManager is LinearLayoutManager) {
            val isVertical =
                layoutManager.orientation == RecyclerView.VERTICAL

            if (isVertical) {
                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)
                    val itemPosition = parent.getChildAdapterPosition(child)
                    // Uses the same tests as getItemOffsets, so each bar lands in space that was
                    // reserved for it.
                    if (itemPosition > 0 || showLeadingSpace && itemPosition == 0) {
                        drawTopSpacing(c, paint, parent, child)
                    }
                    if (itemPosition == parent.adapter!!.itemCount - 1 && showEndingSpace) {
                        drawBottomSpacing(c, paint, parent, child)
                    }
                }
            } else {
                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)
                    val itemPosition = parent.getChildAdapterPosition(child)
                    if (itemPosition > 0 || showLeadingSpace && itemPosition == 0) {
                        drawLeftSpacing(c, paint, parent, child)
                    }
                    if (itemPosition == parent.adapter!!.itemCount - 1 && showEndingSpace) {
                        drawRightSpacing(c, paint, parent, child)
                    }
                }
            }
        } else if (isGridLayoutManager) {
            val spanCount = (layoutManager as GridLayoutManager).spanCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val itemPosition = parent.getChildAdapterPosition(child)
                val spanIndex = itemPosition % spanCount
                if (space < 3) {
                    // 第一列左边不绘制，其余的左边都绘制
                    if (spanIndex > 0) {
                        drawLeftSpacing(c, paint, parent, child)
                    }
                } else {
                    if (spanIndex == 0){
                        // Grid bars pass the per-column shares from getItemOffsets as the offset,
                        // so the painted width matches each inset.
                        drawRightSpacing(c, paint, parent, child,(space - space / spanCount).toFloat())
                    }else if (spanIndex == spanCount - 1) {
                        drawLeftSpacing(c, paint, parent, child,((spanCount - 1) * space / spanCount).toFloat())
                    }else {
                        drawLeftSpacing(c, paint, parent, child,(spanIndex * space / spanCount).toFloat())
                        drawRightSpacing(c, paint, parent, child,(space - (spanIndex + 1) * space / spanCount).toFloat())
                    }
                }

                if (!(itemPosition < spanCount && !showLeadingSpace)) {
                    drawTopSpacing(c, paint, parent, child)
                }
                if (showEndingSpace && itemPosition >= (childCount - 1) / spanCount * spanCount) {
                    drawBottomSpacing(c, paint, parent, child)
                }
            }
        }
    }

    /**
     * offset defaults to the full space; grid cells pass their share of it.
     */
    private fun drawLeftSpacing(
        c: Canvas,
        paint: Paint,
        parent: RecyclerView,
        child: View,
        offset: Float = space.toFloat()
    ) {
        // The bar runs from offset pixels left of the child to its left edge and over the parent's
        // full height, so it crosses every row.
        c.drawRect(
            child.left - offset,
            0f,
            child.left.toFloat(),
            parent.height.toFloat(),
            paint
        )
    }

    private fun drawRightSpacing(
        c: Canvas,
        paint: Paint,
        parent: RecyclerView,
        child: View,
        offset: Float = space.toFloat()
    ) {
        c.drawRect(
            child.right.toFloat(),
            0f,
            child.right + offset,
            parent.height.toFloat(),
            paint
        )
    }

    private fun drawTopSpacing(
        c: Canvas,
        paint: Paint,
        parent: RecyclerView,
        child: View,
        offset: Float = space.toFloat()
    ) {
        // The bar spans the parent's full width, from offset above the child down to its top edge.
        c.drawRect(
            0f,
            child.top - offset,
            parent.width.toFloat(),
            child.top.toFloat(),
            paint
        )
    }

    private fun drawBottomSpacing(
        c: Canvas,
        paint: Paint,
        parent: RecyclerView,
        child: View,
        offset: Float = space.toFloat()
    ) {
        c.drawRect(
            0f,
            child.bottom.toFloat(),
            parent.width.toFloat(),
            child.bottom + offset,
            paint
        )
    }

}
