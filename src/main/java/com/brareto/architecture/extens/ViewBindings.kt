/*
 * View and list binding helpers. bindAdapterList forwards each ObservableArrayList change to the
 * matching BaseQuickAdapter notify call; the click helpers wrap a lambda in a ClickUtils throttled
 * listener, with setThrottledClick enabling the click guard first; setScreenHeight sizes a view to
 * StatusBarUtils' screen height.
 */
package com.brareto.architecture.extens

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brareto.utils_standard.util.ClickUtils
import com.brareto.utils_standard.util.StatusBarUtils

fun <T> BaseQuickAdapter<T, *>.bindAdapterList(list: ObservableArrayList<T?>) =
    list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableArrayList<T?>>() {
        override fun onChanged(sender: ObservableArrayList<T?>?) {
            notifyDataSetChanged()
        }

        override fun onItemRangeChanged(sender: ObservableArrayList<T?>?, positionStart: Int, itemCount: Int) {
            notifyItemRangeChanged(positionStart, itemCount)
        }

        override fun onItemRangeInserted(sender: ObservableArrayList<T?>?, positionStart: Int, itemCount: Int) {
            notifyItemRangeInserted(positionStart, itemCount)
        }

        override fun onItemRangeMoved(
            sender: ObservableArrayList<T?>?,
            fromPosition: Int,
            toPosition: Int,
            itemCount: Int
        ) {
            // Reported to the adapter as one move from fromPosition to toPosition.
            notifyItemMoved(fromPosition, toPosition)
        }

        override fun onItemRangeRemoved(sender: ObservableArrayList<T?>?, positionStart: Int, itemCount: Int) {
            notifyItemRangeRemoved(positionStart, itemCount)
        }
    })

fun View.setThrottledClick(interval: Long = 300, call: (v: View) -> Unit) {
    enableClickGuard()
    setOnThrottledClick(interval, call)
}

fun View.setOnThrottledClick(interval: Long = 300, call: (v: View) -> Unit) {
    val nonNullView: View = this
    nonNullView.setOnClickListener(object : ClickUtils.OnThrottleClickListener(true, interval){
        override fun onThrottleClick(v: View?) {
            // Passes the receiver rather than the nullable v, so the callback always gets a
            // non-null View.
            call(nonNullView)
        }
    })
}

fun View.enableClickGuard() {
    ClickUtils.enableClickGuard(this)
}

/**
 * 给view设置全屏高度
 */
fun View.setScreenHeight() {
    // getLayoutParams is null until the view has params, such as after being added to a parent,
    // and assigning height would then throw.
    val layoutParams = getLayoutParams()
    layoutParams.height = StatusBarUtils.getScreenHeight()
    // Setting the params again is what makes the new height take effect in the next layout pass.
    setLayoutParams(layoutParams)
}
