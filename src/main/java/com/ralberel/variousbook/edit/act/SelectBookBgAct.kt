/*
 * Shows background materials in tabs, one per tag. initData asks the view model to load the tag
 * list, and initView observes it. Each emission builds a ViewPager2 page per tag, each holding a
 * BgListFragment for that tag, and TabLayoutMediator names every tab after its tag.
 */
package com.ralberel.variousbook.edit.act

import androidx.activity.viewModels
import com.ralberel.variousbook.common.ui.BaseActivity
import com.ralberel.variousbook.common.ui.TitleBarInfo
import com.ralberel.variousbook.edit.R
import com.ralberel.variousbook.edit.act.bg.BgListFragment
import com.ralberel.variousbook.edit.binding.EditTabsBinding
import com.ralberel.variousbook.edit.bean.TagBean
import com.ralberel.variousbook.edit.vm.BookBgViewModel
import com.google.android.material.tabs.TabLayoutMediator
import com.brareto.architecture.extens.setOnThrottledClick

// 图书背景
class SelectBookBgAct : BaseActivity<EditTabsBinding>() {

    private val viewModel by viewModels<BookBgViewModel>()

    override fun getLayoutId(): Int {
        return R.layout.edit_act_book_background
    }

    override fun initData() {
        viewModel.loadBgTagList()
    }

    override fun initView() {
        with(binding) {
            titleBar.setViewModel(TitleBarInfo("背景素材"))
            binding.titleBar.leftImageView.setOnThrottledClick { finish() }
        }

        viewModel.bgTagList.observe(this) { setTagList(it) }
    }

    private fun setTagList(tagList: List<TagBean>) {
        with(binding) {
            // A new adapter is set on every emission of the list, so all pages are rebuilt from
            // the latest tags.
            binding.viewPager.adapter = TagPagerAdapter( supportFragmentManager, lifecycle, tagList.size) {
                BgListFragment(tagList[it])
            }

            TabLayoutMediator(binding.tabLayout, binding.viewPager, true, true) { tab, pos ->
                tab.text = tagList[pos].name
            }.attach()
        }
    }
}
