/*
 * Shows one debug menu page inside a shared parent container, which holds pages as a stack of
 * children. The page inflates and appends its own layout on first use, lists the page data through
 * an adapter and wires its header buttons. Back removes only this page, and close removes every
 * page. Callers set listeners and then call refresh to bind.
 */
@file:Suppress("UPPER_BOUND_VIOLATED")

package com.brareto.engine.debug_tool

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.engine.avu.R
import com.brareto.engine.avu.binding.DebugMenuBindingBase
import com.brareto.engine.avu.binding.DebugMenuItemBindingBase
import com.brareto.engine.util.DensityUtil
import kotlinx.coroutines.launch

open class DebugPage(
    protected val data: PageData,
    protected val parentRootView: ViewGroup,
    private val lifecycleOwner: LifecycleOwner
) {
    private var itemClickListener: ((Int) -> Unit)? = null
    private var viewClickListener: ((View) -> Unit)? = null
    private var itemLongClickListener: ((Int) -> Unit)? = null
    private var notifyCallback: (suspend () -> Unit)? = null

    fun setOnItemClickListener(listener: ((position: Int) -> Unit)) {
        itemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: ((position: Int) -> Unit)) {
        itemLongClickListener = listener
    }

    fun setNotifyCallback(call: suspend () -> Unit) {
        notifyCallback = call
    }

    fun refresh() {
        bindMenu()
    }

    /**
     * Subclasses may override this. bindMenu calls it on every bind, so each refresh replaces the
     * list's adapter with a new one.
     */
    protected open fun createAdapter(): BaseQuickAdapter<*, *> {
        val items = data.items
        return DebugMenuAdapter(R.layout.avu_engine_debug_menu_item_layout, items)
    }

    class DebugMenuAdapter(layoutResId: Int, data: ArrayList<PageItemData>) :
        BaseQuickAdapter<PageItemData, BaseDataBindingHolder<DebugMenuItemBindingBase>>(
            layoutResId,
            data
        ) {
        override fun convert(
            holder: BaseDataBindingHolder<DebugMenuItemBindingBase>,
            item: PageItemData
        ) {
            val binding = holder.dataBinding
            if (binding != null) {
                binding.title.text = item.title
                // Missing optional texts are shown blank, so a recycled row never keeps the
                // previous item's text.
                binding.subTitle.text = item.subTitle ?: ""
                binding.content.text = item.context ?: ""
                binding.count.text = item.count ?: ""
                binding.ivNext.visibility =
                    if (item.isShowNextBtn) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * First access inflates the page and appends it to the parent, so touching rootView or binding
     * is what puts the page on screen.
     */
    val rootView: View by lazy {
        val inflater = LayoutInflater.from(parentRootView.context)
        val view = inflater.inflate(R.layout.avu_engine_debug_menu_layout, parentRootView, false)
        parentRootView.addView(view)

        view
    }

    val binding: DebugMenuBindingBase by lazy {
        // The non-null assertion throws if the inflated layout has no data binding.
        DataBindingUtil.bind<DebugMenuBindingBase>(rootView)!!.also {
            it.lifecycleOwner = it.lifecycleOwner
        }
    }

    /**
     * The back button shows only when this page is not alone in the parent, counted at bind time,
     * so the first page added never gets one.
     */
    private fun bindMenu() {
        val adapter = createAdapter()
        binding.contentList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            itemClickListener?.invoke(position)
        }
        adapter.setOnItemLongClickListener { _, _, position ->
            itemLongClickListener?.invoke(position)
            // Returning true consumes the long press so it does not also trigger an item click.
            true
        }

        // title
        data.title?.let {
            binding.title.text = it
        }

        // show or hide back button
        binding.backButton.visibility = if (parentRootView.childCount > 1) View.VISIBLE else View.GONE

        // show or hide add button
        binding.addButton.visibility = if (data.isShowAdd) View.VISIBLE else View.GONE

        // show close button
        binding.closeButton.visibility = View.VISIBLE

        // show or hide refresh button
        binding.refreshButton.visibility = if (data.isShowRefresh) View.VISIBLE else View.GONE

        // bind listener
        binding.closeButton.setOnClickListener {
            parentRootView.removeAllViews()
        }

        binding.addButton.setOnClickListener { v ->
            viewClickListener?.invoke(v)
        }

        binding.backButton.setOnClickListener {
            parentRootView.removeView(rootView)
        }

        binding.refreshButton.setOnClickListener {
            notifyUpdate()
        }
        // toggle between collapsed and full height
        binding.title.setOnClickListener {
            // Acts as a toggle: a container taller than 100 dp shrinks to 46 dp, and a shorter one
            // returns to match parent. For example, 300 dp becomes 46 dp, and the next click
            // restores full height.
            val height = if (parentRootView.height > DensityUtil.dpToPx(100)) DensityUtil.dpToPx(46) else ViewGroup.LayoutParams.MATCH_PARENT
            parentRootView.layoutParams = parentRootView.layoutParams.apply {
                this.height = height
            }
        }
    }

    fun setOnViewClickListener(listener: ((View) -> Unit)) {
        viewClickListener = listener
    }

    fun notifyUpdate() {
        // Spins the refresh icon a full turn, then resets its rotation to 0 so the next spin
        // animates again.
        binding.refreshButton.animate()
            .rotation(360f)
            .withEndAction {
                binding.refreshButton.rotation = 0f
            }
            .start()
        // The suspend callback runs first on the lifecycle owner's scope, then bindMenu rebuilds
        // the list, so reloaded data is shown.
        lifecycleOwner.lifecycleScope.launch {
            notifyCallback?.invoke()
            bindMenu()
        }
    }
}
