/*
 * Bottom bar that shows a grid of edit functions and turns each tap into a request on the shared
 * EditMainViewModel, either by setting one of its request values to true, by calling one of its
 * add methods, or by opening a bottom-sheet dialog through the hosting activity's fragment
 * manager. It shows one of three lists: the default list, the add-material list, or the list for a
 * selected material type. currentMaterialType is non-null only while a material's list is shown.
 * The hosting context must be a BaseActivity, because both the view model lookup and the dialog
 * transactions cast it.
 */
package com.ralberel.variousbook.edit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.ralberel.variousbook.common.R
import com.ralberel.variousbook.common.ui.BaseActivity
import com.ralberel.variousbook.edit.binding.BottomFuncBinding
import com.ralberel.variousbook.edit.constant.FuncBean
import com.ralberel.variousbook.edit.constant.FuncPresets
import com.ralberel.variousbook.edit.constant.MaterialType
import com.ralberel.variousbook.edit.dialog.SaveThemeDlg
import com.ralberel.variousbook.edit.dialog.SelectBgMaterialDlg
import com.ralberel.variousbook.edit.dialog.theme.ThemeDlg
import com.ralberel.variousbook.edit.vm.EditMainViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brareto.architecture.extens.setOnThrottledClick
import com.brareto.utils_standard.util.ClickUtils
import com.brareto.utils_standard.util.ToastUtils

class FuncBarView(context: Context, attr: AttributeSet?) : FrameLayout(context, attr) {
    /**
     * The owner is the hosting activity, so this resolves to the activity-scoped instance that
     * other users of that activity share; lazy delays the cast until first use.
     */
    private val mEditViewModel by lazy { ViewModelProvider(context as BaseActivity<*>).get(EditMainViewModel::class.java) }
    private val adapter: FuncItemAdapter
    /**
     * Null while the default or add-material list is shown; otherwise the material whose list is
     * displayed, which lets showMaterialFuncs skip rebuilding for the same type.
     */
    private var currentMaterialType: MaterialType? = null
    private lateinit var mBinding: BottomFuncBinding
    private lateinit var mActivity: BaseActivity<*>

    init {
        // In the layout preview only the adapter is created, because it is a val that must be
        // assigned on every path; mBinding and mActivity stay uninitialised there, so the other
        // methods must not run in preview.
        if (!isInEditMode) {
            adapter = FuncItemAdapter()
            mBinding = BottomFuncBinding.inflate(LayoutInflater.from(context))
            addView(mBinding.root)
            mBinding.rvFunc.adapter = adapter
            // This five-column manager is replaced at once by showDefaultFuncs, which sets the
            // span count to the item count.
            mBinding.rvFunc.layoutManager = GridLayoutManager(context, 5)
            mActivity = context as BaseActivity<*>
            adapter.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }
            // Closing notifies the view model first and then returns the bar to the default list.
            mBinding.ivCloseFunc.setOnThrottledClick {
                mEditViewModel.funcBarClosed.value = true
                showDefaultFuncs()
            }

            showDefaultFuncs()
        } else {
            adapter = FuncItemAdapter()
        }
    }

    /**
     * Each show method swaps in a new list and then sets the span count to its size, so every item
     * sits on one row; for example, four functions give four columns. A preset list must be
     * non-empty, since GridLayoutManager rejects a span count below 1.
     */
    private fun showDefaultFuncs() {
        currentMaterialType = null
        mBinding.ivCloseFunc.visibility = GONE
        adapter.setNewInstance(FuncPresets.defaultFuncs())
        mBinding.rvFunc.layoutManager = GridLayoutManager(context, adapter.itemCount)
    }

    /**
     * Reached from ADD_MATERIAL; the close button is shown so the user can get back to the default
     * list.
     */
    private fun showAddMaterialFuncs() {
        currentMaterialType = null
        mBinding.ivCloseFunc.visibility = VISIBLE
        adapter.setNewInstance(FuncPresets.mainFuncs())
        mBinding.rvFunc.layoutManager = GridLayoutManager(context, adapter.itemCount)
    }

    /**
     * Rebuilds only when the type changes, so repeated calls for an already selected material
     * leave the list and layout as they are.
     */
    fun showMaterialFuncs(materialType: MaterialType) {
        if (currentMaterialType != materialType) {
            currentMaterialType = materialType
            mBinding.ivCloseFunc.visibility = VISIBLE
            adapter.setNewInstance(FuncPresets.funcsForMaterial(materialType))
            mBinding.rvFunc.layoutManager = GridLayoutManager(context, adapter.itemCount)
        }
    }

    /**
     * Does nothing when no material is set. Add-material mode also has a null type, so this call
     * does not leave that mode.
     */
    fun clearMaterialType() {
        if (currentMaterialType != null) {
            currentMaterialType = null
            showDefaultFuncs()
        }
    }

    /**
     * The item is looked up by position in this view's own adapter.
     */
    private fun onItemClick(
        mAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Taps that ClickUtils counts as too fast are dropped before any dispatch.
        if (ClickUtils.isFastClick())
            return
        val item = adapter.getItem(position)
        when (item) {
            FuncBean.THEME_TEMPLATE -> {
                val fm = mActivity.supportFragmentManager
                val actionsheet = ThemeDlg()
                // Each sheet is added under its class simple name as the tag; if a fragment with
                // that tag is already present, the tap is ignored, so repeated taps cannot stack
                // duplicate sheets.
                val dialog = fm.findFragmentByTag(actionsheet.javaClass.simpleName)
                if (dialog is ThemeDlg)
                    return
                // The sheet is added without a container and uses the shared slide-from-bottom
                // enter and exit animations.
                fm.beginTransaction()
                    .setCustomAnimations(
                        R.anim.common_anim_translate_bottom_in,
                        R.anim.common_anim_translate_bottom_out
                    )
                    .add(actionsheet, actionsheet.javaClass.simpleName)
                    .commit()
            }

            FuncBean.REPLACE_BACKGROUND -> {
                val fm = mActivity.supportFragmentManager
                val actionsheet = SelectBgMaterialDlg()
                // Same duplicate-tag guard as the theme sheet.
                val dialog = fm.findFragmentByTag(actionsheet.javaClass.simpleName)
                if (dialog is SelectBgMaterialDlg)
                    return
                fm.beginTransaction()
                    .setCustomAnimations(
                        R.anim.common_anim_translate_bottom_in,
                        R.anim.common_anim_translate_bottom_out
                    )
                    .add(actionsheet, actionsheet.javaClass.simpleName)
                    .commit()
            }

            FuncBean.DELETE_MATERIAL -> {
                // 删除
                mEditViewModel.deleteMaterialRequested.value = true
                // Once deletion is requested, the bar drops the material's list and returns to the
                // default one.
                clearMaterialType()
            }

            FuncBean.REPLACE_IMG_VIDEO -> { // 画面编辑
                mEditViewModel.replaceMediaRequested.value = true
            }

            FuncBean.MOVE_ANI -> { // 移动动画
                mEditViewModel.moveAniRequested.value = true
            }

            FuncBean.ENTER_ANI -> { // 进场动画
                mEditViewModel.enterAniRequested.value = true
            }

            FuncBean.REPLACE_TEXT -> { // 编辑文字
                mEditViewModel.editTextRequested.value = true
            }

            FuncBean.ADD_MATERIAL -> {
                showAddMaterialFuncs()
            }

            FuncBean.CROP_PIC -> { // 裁剪图片
                mEditViewModel.cropPicRequested.value = true
            }

            FuncBean.SAVE_TEMPLATE -> {
                // At most 50 drafts: with 50 already saved, a toast is shown and no dialog opens;
                // with 49, the dialog still opens.
                if (mEditViewModel.drafts.size >= 50) {
                    ToastUtils.showShort("最多只能保存50个主题")
                    return
                }
                val fm = mActivity.supportFragmentManager
                // The callback hands the entered name to the view model through draftName.
                val actionsheet = SaveThemeDlg {
                    mEditViewModel.draftName.value = it
                }
                val dialog = fm.findFragmentByTag(actionsheet.javaClass.simpleName)
                if (dialog is SaveThemeDlg)
                    return
                fm.beginTransaction()
                    .setCustomAnimations(
                        R.anim.common_anim_translate_bottom_in,
                        R.anim.common_anim_translate_bottom_out
                    )
                    .add(actionsheet, actionsheet.javaClass.simpleName)
                    .commit()
            }

            FuncBean.TEXT_ANIMATE -> {
                mEditViewModel.textAniRequested.value = true
            }

            FuncBean.ADD_TEXT -> {
                mEditViewModel.addNewText()
            }

            FuncBean.ADD_PIC -> {
                mEditViewModel.addLocalPic()
            }

            FuncBean.ADD_VIDEO -> {
                mEditViewModel.addLocalVideo()
            }

            FuncBean.ADD_MASK_SHAPE -> {
                mEditViewModel.addMaskShapeRequested.value = true
            }

            else -> {}
        }
    }
}
