/*
 * Lets the user pick either an enter animation or a looping animation, with a speed for each, and
 * writes every choice straight into the AnimateParam held in the arguments. One RecyclerView swaps
 * between two EnterAniAdapter instances. Which tab is selected (layoutEnterAni.isSelected) decides
 * whether the shared seek bar writes timeEnter or timeRepeate. Clicking a non-first item in one
 * list resets the other list to position 0 and its type to 0. initData builds both lists, restores
 * the saved selections and then opens the matching tab.
 */
@file:Suppress("UPPER_BOUND_VIOLATED")

package com.ralberel.variousbook.edit.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralberel.variousbook.common.image.loadImage
import com.ralberel.variousbook.common.tools.SpacingItemDecoration
import com.ralberel.variousbook.common.ui.BaseDialogFragment
import com.ralberel.variousbook.edit.R
import com.ralberel.variousbook.edit.binding.AniSettingsBinding
import com.ralberel.variousbook.edit.binding.EditItemEnterAniBinding
import com.ralberel.variousbook.edit.bean.EnterAniUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.sticker_controller.AnimateParam
import com.brareto.utils_standard.util.DensityUtil

/**
 * The passed AnimateParam is changed in place. It is kept in the arguments, so a dialog the system
 * re-creates reads a copy of it.
 */
class SelectEnterAniDlg() :
    BaseDialogFragment<AniSettingsBinding>() {

    /**
     * Keeping the param in the arguments lets the no-argument constructor serve when the system
     * re-creates the fragment.
     */
    constructor(aniParam: AnimateParam) : this() {
        arguments = Bundle().apply { putSerializable("aniParam", aniParam) }
    }

    /**
     * Lazy, so the arguments are read only on first use, after they have been attached.
     */
    private val aniParam by lazy { requireArguments().getSerializable("aniParam") as AnimateParam }
    private val enterAdapter: EnterAniAdapter = EnterAniAdapter()
    private val cycleAdapter: EnterAniAdapter = EnterAniAdapter()
    /**
     * Speed bounds in seconds; seek bar progress 0..100 maps linearly onto this range.
     */
    private val minTime = 0.2f
    private val maxTime = 3f

    /**
     * Tab selection flags are set before updateRepeatUi, because setting seekBar.progress can fire
     * onProgressChanged, which writes to the field of whichever tab is selected at that moment.
     */
    @SuppressLint("SetTextI18n")
    private fun showCycleTab() {
        binding.layoutEnterAni.isSelected = false
        binding.layoutCycleAni.isSelected = true
        binding.recyclerView.adapter = cycleAdapter
        updateRepeatUi()
    }

    @SuppressLint("SetTextI18n")
    private fun showEnterTab() {
        binding.layoutEnterAni.isSelected = true
        binding.layoutCycleAni.isSelected = false
        binding.recyclerView.adapter = enterAdapter
        updateEnterUi()
    }

    @SuppressLint("SetTextI18n")
    private fun updateRepeatUi() {
        binding.apply {
            tvSeekDesc.text = "循环速度"
            // The speed controls are hidden while the first item of the list is selected.
            group.visibility = if (cycleAdapter.selectedPosition == 0) View.INVISIBLE else View.VISIBLE
            // Example: timeRepeate 1.6 gives (1.6 - 0.2) / 2.8 * 100 = 50; toInt truncates any
            // fraction.
            seekBar.progress =
                ((aniParam.timeRepeate - minTime) / (maxTime - minTime) * 100).toInt()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateEnterUi() {
        binding.apply {
            tvSeekDesc.text = "入场速度"
            group.visibility = if (enterAdapter.selectedPosition == 0) View.INVISIBLE else View.VISIBLE
            seekBar.progress =
                ((aniParam.timeEnter - minTime) / (maxTime - minTime) * 100).toInt()
        }
    }

    override fun dialogStyle(): Int {
        return com.ralberel.variousbook.common.R.style.MSDialogStyle_bottomSheet
    }

    override fun initView() {

    }

    override fun setWindowSize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.BOTTOM
    }

    override fun getLayoutId() = R.layout.edit_dlg_enter_ani

    override fun initData() {
        binding.apply {
            recyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    DensityUtil.dp2px(16f),
                    true
                )
            )
            val aniData = EnterAniUtil.getEnterAniData()
            enterAdapter.addData(aniData)

            val cycleAniData = EnterAniUtil.getCycleAniData()
            cycleAdapter.addData(cycleAniData)

            // 选中指定入场动画
            var index = -1
            // Linear search for the item whose aniType matches the saved enter type; index stays
            // -1 if none matches.
            for (i in 0 until enterAdapter.data.size) {
                val aniBean = enterAdapter.data[i]
                if (aniBean.aniType == aniParam.aniTypeEnter) {
                    index = i
                    break
                }
            }
            var isCycle = false
            // Both a miss (-1) and a match at 0 leave the default selection of 0 in place.
            if (index > 0) {
                enterAdapter.selectedPosition = index
            }
            // 选中指定循环动画
            index = -1
            for (i in 0 until cycleAdapter.data.size) {
                val aniBean = cycleAdapter.data[i]
                if (aniBean.aniType == aniParam.aniTypeRepeate) {
                    index = i
                    break
                }
            }
            // isCycle becomes true only for a saved repeat type found beyond position 0, and then
            // the dialog opens on the loop tab.
            if (index > 0) {
                cycleAdapter.selectedPosition = index
                isCycle = true
            }

            // Picking an enter animation other than the first clears the loop choice, both in the
            // list and in aniParam.
            enterAdapter.setOnItemClickListener { adapter, view, position ->
                enterAdapter.selectedPosition = position
                aniParam.aniTypeEnter = enterAdapter.data[position].aniType
                if (position > 0) {
                    cycleAdapter.selectedPosition = 0
                    aniParam.aniTypeRepeate = 0
                }
                updateEnterUi()
            }
            // Mirror of the enter listener: a loop pick beyond position 0 clears the enter choice.
            cycleAdapter.setOnItemClickListener { adapter, view, position ->
                cycleAdapter.selectedPosition = position
                aniParam.aniTypeRepeate = cycleAdapter.data[position].aniType
                if (position > 0) {
                    enterAdapter.selectedPosition = 0
                    aniParam.aniTypeEnter = 0
                }
                updateRepeatUi()
            }

            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Inverse of the mapping in the update methods; e.g. progress 50 gives 0.2 +
                    // 2.8 * 50 / 100 = 1.6. The listener runs for programmatic changes as well as
                    // for user drags.
                    val value = minTime + (maxTime - minTime) * progress / 100
                    if (binding.layoutEnterAni.isSelected) {
                        aniParam.timeEnter = value
                    } else {
                        aniParam.timeRepeate = value
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })
            layoutEnterAni.setOnThrottledClick { showEnterTab() }
            layoutCycleAni.setOnThrottledClick { showCycleTab() }
            // Runs after the listeners are attached, so the initial progress set by the tab
            // routine passes through the seek bar listener.
            if (isCycle) {
                showCycleTab()
            } else {
                showEnterTab()
            }
        }
    }


    class EnterAniAdapter :
        BaseQuickAdapter<EnterAniUtil.AniBean, BaseDataBindingHolder<EditItemEnterAniBinding>>(
            R.layout.edit_item_enter_ani
        ) {
        /**
         * Selection index into the adapter data; 0 is the initial value.
         */
        var selectedPosition: Int = 0
            set(value) {
                val oldPosition = field
                field = value
                // Assigning the same value again does nothing. Otherwise only the old and the new
                // rows are rebound, and convert recomputes their selected state.
                if (oldPosition != selectedPosition) {
                    notifyItemChanged(oldPosition)
                    notifyItemChanged(selectedPosition)
                }
            }


        override fun convert(
            holder: BaseDataBindingHolder<EditItemEnterAniBinding>,
            item: EnterAniUtil.AniBean
        ) {
            // Rows without a data binding are left unbound.
            val bind = holder.dataBinding ?: return
            bind.tvName.text = item.aniName
            // Items whose aniType is 0 show no icon.
            bind.ivIcon.visibility = if (item.aniType == 0) View.GONE else View.VISIBLE
            // A non-empty URL is loaded remotely; otherwise the local drawable resource aniPic is
            // used.
            if (item.aniPicUrl.isNullOrEmpty()) {
                bind.ivIcon.setImageResource(item.aniPic)
            } else {
                bind.ivIcon.loadImage(item.aniPicUrl)
            }
            // Compares against the holder's current layout position, so the highlight follows
            // selectedPosition after notifyItemChanged.
            bind.root.isSelected = selectedPosition == holder.getLayoutPosition()
        }

    }
}
