/*
 * Records touch edits as an ordered undo/redo list in which currentIndex marks the last applied
 * entry, with -1 meaning none applied. Adding an action first drops every entry after currentIndex
 * and then appends the new one. It then reports whether undo and redo are possible.
 */
package com.brareto.engine.avu.effect.super_distortion

import android.graphics.PointF
import android.os.Bundle
import com.brareto.utils_standard.util.LogUtils

/**
 * 触点操作记录
 */
class ActionRecord() {
    private val actions = ArrayList<ActionItem>()
    private var currentIndex = -1

    /** 当撤销重做状态变化时回调，是否可以撤销，是否可以重做 */
    private var onStateChanged: ((Boolean, Boolean) -> Unit)? = null

    private fun notifyStateChanged() {
        // Undo needs currentIndex >= 0, and redo needs an entry past it.
        onStateChanged?.invoke(currentIndex >= 0, currentIndex < actions.lastIndex)
    }

    private fun dropTrailingActions(preIndex: Int) {
        // Removes lastIndex - preIndex entries from the end, keeping indexes 0..preIndex. For
        // example, five entries with preIndex 1 lose three, and preIndex -1 empties the list.
        for (i in 0 until actions.lastIndex - preIndex) {
            actions.removeLast()
        }
    }

    fun addPoint(groupIndex: Int, point: PointF){
        dropTrailingActions(currentIndex)
        actions.add(ActionItem(groupIndex, ActionType.AddPoint, arrayListOf(point)))
        currentIndex = actions.lastIndex
        notifyStateChanged()
        LogUtils.log("addPoint")
    }

    fun clear(){
        currentIndex = -1
        actions.clear()
        notifyStateChanged()
    }

    companion object

    class ActionItem(
        private val groupIndex: Int,
        private val actionType: ActionType,
        private val points: ArrayList<PointF>,
        private val bundle: Bundle? = null,
    )

    enum class ActionType {
        AddPoint,
        RemovePoint,
        ClearGroup,
        DeleteGroup,
        CreateGroup,
        ScaleAndRotation,
        Offset,
    }
}
