/*
 * Horizontal strip of saved drafts, backed by the activity-scoped EditMainViewModel. Tapping a
 * draft makes it currentDraft, but only when its directory and JSON file still exist; otherwise a
 * toast is shown. The delete icon asks for confirmation through a MainProvider taken from
 * ProviderRegistry, or created there if none exists. Confirming removes the draft's directory, its
 * entry in the view model and its adapter row, in that order.
 */
@file:Suppress("UPPER_BOUND_VIOLATED")

package com.ralberel.variousbook.edit.dialog.theme

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralberel.variousbook.common.bean.DraftBean
import com.ralberel.variousbook.common.image.loadImage
import com.ralberel.variousbook.common.provider.main.MainProvider
import com.ralberel.variousbook.common.tools.SpacingItemDecoration
import com.ralberel.variousbook.common.ui.BaseFragment
import com.ralberel.variousbook.edit.R
import com.ralberel.variousbook.edit.binding.ScrollableListBinding
import com.ralberel.variousbook.edit.binding.ShapeItemBinding
import com.ralberel.variousbook.edit.vm.EditMainViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderRegistry
import com.brareto.utils_standard.util.ClickUtils
import com.brareto.utils_standard.util.DensityUtil
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.ToastUtils

class MyThemeFragment(private val mLoadSucess: (Boolean) -> Unit) : BaseFragment<ScrollableListBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.edit_layout_recycler_view
    }

    /**
     * activityViewModels shares one instance with the host activity and its other fragments.
     */
    private val editViewModel: EditMainViewModel by activityViewModels()

    private val adapter = DraftThemeAdapter()

    override fun initView() {
        with(binding) {
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            recyclerView.setPadding(
                DensityUtil.dp2px(16f), 0, DensityUtil.dp2px(16f), 0
            )
            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    DensityUtil.dp2px(3f), true, true
                )
            )

            // The draft list is copied into the adapter once, before the adapter is attached.
            // Later changes to editViewModel.drafts show up only through the deletions made here.
            adapter.data.addAll(editViewModel.drafts)
            recyclerView.adapter = adapter

            adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
                if (!ClickUtils.isFastClick()) {
                    val item = adapter.data[position]

                    // Both the draft directory and its JSON file must be present before the draft
                    // is selected.
                    if (FileUtils.exists(item.draftDir) && FileUtils.exists(item.jsonFilePath)) {
                        editViewModel.currentDraft.value = item
                    } else {
                        ToastUtils.showShort("草稿不存在")
                    }
                }
            }

            // The delete view must be registered here, or the child click listener below never
            // receives its clicks.
            adapter.addChildClickViewIds(R.id.iv_delete)

            adapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
                if (view.id == R.id.iv_delete) {
                    // 查找已注册的 MainProvider 实现，没有实例时创建并初始化
                    val registry = ProviderRegistry
                    // Under a lock on the registry, a cached provider is reused; otherwise one is
                    // created from its registered class. If no class is registered or creation
                    // fails, found stays null and the elvis throws a NullPointerException.
                    val provider = synchronized(registry) {
                        var found = registry.providerInstances[MainProvider::class.java] as? MainProvider
                        if (found == null) {
                            val providerClass = registry.providerClasses[MainProvider::class.java]
                            if (providerClass != null) {
                                found = try {
                                    val instance = providerClass.newInstance() as MainProvider
                                    // Cached in providerInstances so that later lookups reuse this
                                    // instance.
                                    registry.providerInstances[MainProvider::class.java] = instance
                                    instance.init(application.applicationContext)
                                    instance
                                } catch (e: InstantiationException) {
                                    e.printStackTrace()
                                    null
                                } catch (e: IllegalAccessException) {
                                    e.printStackTrace()
                                    null
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                            }
                        }
                        found
                    } ?: throw NullPointerException(
                        "not found provider impl : " + MainProvider::class.java.simpleName + " , please check @Provider"
                    )

                    // Cancel does nothing. Delete uses the position captured when the icon was
                    // clicked.
                    provider.showConfirmDialog(
                        "提示", "确认删除", "取消", {

                        }, "删除", {
                            // The files and the view-model entry are removed first, while
                            // adapter.data[position] still refers to this draft; removeAt comes
                            // last.
                            FileUtils.deleteFile(adapter.data[position].draftDir)
                            editViewModel.removeDraft(adapter.data[position])
                            adapter.removeAt(position)
                        }
                    )
                }
            }
        }
    }

    override fun initData() {

    }

    /**
     * Each row shows the draft's preview image and title, and makes rightIcon visible.
     */
    class DraftThemeAdapter : BaseQuickAdapter<DraftBean, BaseDataBindingHolder<ShapeItemBinding>>(R.layout.edit_item_theme) {

        override fun convert(holder: BaseDataBindingHolder<ShapeItemBinding>, item: DraftBean) {
            holder.dataBinding?.also { ui ->
                ui.leftIcon.loadImage(item.pre_img)
                ui.tvDesc.text = item.title
                ui.rightIcon.visibility = View.VISIBLE
            }
        }
    }

}
