/*
 * Bottom-sheet dialog where each text item gets an animation type and a start/end time within a
 * track of musicTimeS seconds. initData builds one row per TextControllerInfo, each holding a
 * TimeEditView, and stores those views in timeEditViews in the same order as animateParamList.
 * Changing the time-mode radio recomputes every row's range, and tapping a row opens a popup that
 * sets that row's animation type. On dismiss, saveAnimateParams writes each view's values into the
 * AnimateParam objects read from the infos, matched by index.
 */
package com.ralberel.variousbook.edit.dialog

import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.ralberel.variousbook.common.ui.BaseActivity
import com.ralberel.variousbook.common.ui.BaseDialogFragment
import com.ralberel.variousbook.edit.R
import com.ralberel.variousbook.edit.binding.TextAniDlgBinding
import com.ralberel.variousbook.edit.binding.TextAniTypeBinding
import com.ralberel.variousbook.edit.vm.EditMainViewModel
import com.ralberel.variousbook.edit.widget.TimeEditView
import com.syrira.common.utils.util.DimenUtils
import com.syrira.common.view.popup.PopupWindowBuilder
import com.brareto.sticker_controller.AnimateParam
import com.brareto.sticker_controller.TextControllerInfo
import com.brareto.architecture.extens.setOnThrottledClick

/**
 * 文字效果动画
 * 目前有三种，空、字、行
 */
class TextAniDlg(
    private val textControllerInfos: List<TextControllerInfo>,
    private val musicTimeS: Float
) : BaseDialogFragment<TextAniDlgBinding>() {

    /**
     * Resolved lazily from the activity's ViewModelProvider; context must be a BaseActivity at
     * first access, or the cast throws.
     */
    private val editViewModel: EditMainViewModel by lazy {
        ViewModelProvider(
            context as BaseActivity<*>
        ).get(
            EditMainViewModel::class.java
        )
    }
    private lateinit var animateParamList: List<AnimateParam>
    /**
     * Time mode: 0 same time, 1 in order, 2 free; it is used directly as an index into radioIds.
     */
    private var timeMode = 2

    /**
     * Order matters: a button's position in this array is the timeMode value it selects.
     */
    private val radioIds = arrayOf(R.id.rb_same_time, R.id.rb_order, R.id.rb_free)

    /**
     * Rows in the same order as textControllerInfos, so an index here matches the same index in
     * animateParamList.
     */
    private val timeEditViews = mutableListOf<TimeEditView>()

    override fun dialogStyle(): Int {
        return com.ralberel.variousbook.common.R.style.MSDialogStyle_bottomSheet
    }

    override fun getLayoutId(): Int {
        return R.layout.edit_dlg_text_ani
    }

    /**
     * Slots are width, height and gravity, giving a full-width sheet anchored at the bottom.
     */
    override fun setWindowSize(size: IntArray) {
        size[0] = ConstraintLayout.LayoutParams.MATCH_PARENT
        size[1] = ConstraintLayout.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.BOTTOM
    }

    override fun initData() {

        animateParamList = textControllerInfos.map { it.animateParam }
        // The first item's palyOrder sets the mode for all rows. An empty list throws here, and a
        // value outside 0..2 throws at radioIds.
        timeMode = animateParamList[0].palyOrder

        val lp = binding.container.layoutParams as ConstraintLayout.LayoutParams
        // Fewer than five rows wrap their content; five or more cap the container at 228dp.
        if (textControllerInfos.size < 5) {
            lp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        } else {
            lp.height = DimenUtils.dp2px(228f)
        }
        binding.container.layoutParams = lp

        binding.timeLine.setTotalTime(musicTimeS)

        // Checked before the listener is attached, so the initial selection does not reset any
        // row.
        binding.radioGroup.check(radioIds[timeMode])

        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == radioIds[0]) {
                timeMode = 0
            } else if (checkedId == radioIds[1]) {
                timeMode = 1
            } else if (checkedId == radioIds[2]) {
                timeMode = 2
            }

            timeEditViews.forEachIndexed { index, timeEditView ->
                timeEditView.setCurrentType(timeMode)
                timeEditView.setDefaultTime(musicTimeS)

                when (timeMode) {
                    0 -> {
                        timeEditView.setValue(0f, musicTimeS)
                    }
                    1 -> {
                        // Example: musicTimeS = 12 with 3 rows gives duration 4, so row 1 gets
                        // 4..8.
                        val duration = musicTimeS / timeEditViews.size
                        val start = index * duration
                        val end = start + duration
                        timeEditView.setValue(start, end)
                    }
                    // Free mode restores each view's stored leftTempTime/rightTempTime instead of
                    // computing a range.
                    2 -> {
                        timeEditView.setValue(
                            timeEditView.leftTempTime,
                            timeEditView.rightTempTime
                        )
                    }
                }
            }
        }

        textControllerInfos.forEachIndexed { index, item ->
            val itemView =
                LayoutInflater.from(context).inflate(R.layout.edit_item_text_time, null).apply {
                    findViewById<TextView>(R.id.title)!!.apply {
                        text = item.text
                    }
                    findViewById<TimeEditView>(R.id.timeView)!!.apply {
                        setCurrentType(timeMode)
                        animalType = item.animateParam.txtAniType

                        // A negative stored start is clamped to 0, and a non-positive stored end
                        // falls back to the full track length.
                        leftTempTime = item.animateParam.leftTempTime.coerceAtLeast(0f)
                        rightTempTime = if (item.animateParam.rightTempTime > 0) item.animateParam.rightTempTime else musicTimeS

                        when (timeMode) {
                            0 -> {
                                setDefaultTime(musicTimeS)
                                setValue(0f, musicTimeS)
                            }
                            1 -> {
                                setDefaultTime(musicTimeS)
                                val duration = musicTimeS / textControllerInfos.size
                                val start = index * duration
                                val end = start + duration
                                setValue(start, end)
                            }
                            2 -> {
                                setDefaultTime(musicTimeS)
                                // In free mode the temp times are replaced by the saved actual
                                // range, so they agree with what setValue shows.
                                leftTempTime = item.animateParam.txtAniStartTime
                                rightTempTime = if (item.animateParam.txtAniEndTime > 0) item.animateParam.txtAniEndTime else musicTimeS
                                setValue(
                                    item.animateParam.txtAniStartTime,
                                    if (item.animateParam.txtAniEndTime > 0) item.animateParam.txtAniEndTime else musicTimeS
                                )
                            }
                        }


                        // Added in list order; saveAnimateParams depends on this index alignment.
                        timeEditViews.add(this)
                    }

                    // Raw pixels, not dp.
                    setPadding(0, 50, 0, 0)
                }

            // Looked up again because apply returns the inflated root rather than the
            // TimeEditView.
            val timeView = itemView.findViewById<TimeEditView>(R.id.timeView)!!

            itemView.setOnClickListener {
                showAnimalTypePopup(timeView)
            }

            binding.listContainer.addView(itemView)
        }

    }

    override fun initView() {
        // Confirm only dismisses. Saving happens in onDismiss, so any other way of closing the
        // dialog saves as well.
        binding.tvConfirm.setOnThrottledClick { dismiss() }
    }

    private fun showAnimalTypePopup(view: TimeEditView) {
        val binding = TextAniTypeBinding.inflate(LayoutInflater.from(context))

        // Local ids shadow the field; a button's position equals animalType (0 empty, 1 word, 2
        // line).
        val radioIds = arrayOf(R.id.rb_empty, R.id.rb_word, R.id.rb_line)

        // An animalType outside 0..2 throws here.
        binding.radioGroup.check(
            radioIds[view.animalType]
        )

        // The selection is written straight to the view, with no separate confirm step.
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == radioIds[0]) {
                view.animalType = 0
            } else
                if (checkedId == radioIds[1]) {
                    view.animalType = 1
                } else if (checkedId == radioIds[2]) {
                    view.animalType = 2
                }
        }


        // Shown above the row: x = width/2 − 70 px; y = −(2·height − 50), so a 100 px row is
        // offset by −150.
        PopupWindowBuilder(context)
            .setContentView(binding.root)
            .setFocusable(true)
            .setOutsideTouchable(true)
            .create()
            .showAsDropDown(view, view.width / 2 - 70, -(view.height + view.height - 50), Gravity.TOP)
    }

    // 将时间更新到 animateParamList 上
    private fun saveAnimateParams() {

        // Assumes timeEditViews and animateParamList have equal length and the same order.
        timeEditViews.forEachIndexed { index, timeEditView ->
            animateParamList[index].txtAniType = timeEditView.animalType

            animateParamList[index].txtAniStartTime = timeEditView.leftTime
            animateParamList[index].txtAniEndTime = timeEditView.rightTime
            animateParamList[index].leftTempTime = timeEditView.leftTempTime
            animateParamList[index].rightTempTime = timeEditView.rightTempTime
            // The same mode is stored on every param, which is why initData can read it back from
            // the first one.
            animateParamList[index].palyOrder = timeMode
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Params are saved before super.onDismiss tears down the dialog.
        saveAnimateParams()
        super.onDismiss(dialog)
    }

}
