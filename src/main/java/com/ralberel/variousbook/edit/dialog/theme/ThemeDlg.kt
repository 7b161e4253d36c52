/*
 * Shows theme categories as a bottom sheet, with one tab per tag and a pager of theme lists. On
 * init it observes the activity-scoped ThemeViewModel and asks it for tags. When the list arrives,
 * a "my themes" tag is put in front, each page gets its fragment, and the tabs are linked to the
 * pager. The callback passed to each page's fragment dismisses the sheet.
 */
package com.ralberel.variousbook.edit.dialog.theme

import android.view.Gravity
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.ralberel.variousbook.common.R
import com.ralberel.variousbook.common.ui.BaseActivity
import com.ralberel.variousbook.common.ui.BaseDialogFragment
import com.ralberel.variousbook.edit.act.TagPagerAdapter
import com.ralberel.variousbook.edit.binding.EditDlgThemeBinding
import com.ralberel.variousbook.edit.bean.TagBean
import com.ralberel.variousbook.edit.vm.ThemeViewModel
import com.google.android.material.tabs.TabLayoutMediator

class ThemeDlg(private val autoDownFirst: Boolean = false) :
    BaseDialogFragment<EditDlgThemeBinding>() {

    private val viewModel by lazy {
        // The view model belongs to the host activity, so the context must be a BaseActivity.
        // Other users of that activity's ThemeViewModel share the same tag list.
        ViewModelProvider(context as BaseActivity<*>).get(ThemeViewModel::class.java)
    }

    override fun dialogStyle(): Int {
        return R.style.MSDialogStyle_bottomSheet
    }

    // width, height and gravity of the dialog window
    override fun setWindowSize(size: IntArray) {
        // The sheet fills the width and wraps its content height.
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.BOTTOM
    }

    override fun getLayoutId(): Int = com.ralberel.variousbook.edit.R.layout.edit_dlg_theme

    override fun initView() {
    }

    override fun initData() {

        viewModel.themeTagList.observe(this) { list ->
            setTagList(list)
        }
        viewModel.loadThemeTagList()
    }

    private fun setTagList(list: ArrayList<TagBean>) {
        // Copies the list so that inserting the extra tag leaves the list held by the LiveData
        // unchanged.
        val tags = ArrayList(list)
        tags.add(0, TagBean("我的主题", "-1"))

        val adapter = TagPagerAdapter(
            childFragmentManager, activity!!.lifecycle, tags.size
        ) {
            when (it) {
                0 -> {
                    //我的主题
                    MyThemeFragment {
                        dismiss()
                    }
                }
                else -> {
                    // The prepended tag shifts positions by one. Only position 1, the first server
                    // tag, gets autoDownFirst; for example, position 3 shows tags[3] without it.
                    ThemeListFragment((tags.get(it)), autoDownFirst && it == 1) {
                        dismiss()
                    }
                }
            }

        }
        binding.viewPager.adapter = adapter

        TabLayoutMediator(binding.tabLayout, binding.viewPager, true, true) { tab, position ->
            tab.text = tags[position].name
        }
            .attach()

        // open on the first tag after "my themes"
        val tab = binding.tabLayout.getTabAt(1)
        binding.tabLayout.selectTab(tab)

    }

}
