/*
 * Hosts an MsItemFragment in search mode and passes the typed query on to it. initView creates the
 * fragment with isFromSearch set to true, so it loads nothing until a query arrives. The
 * keyboard's search action and the search button both go through search(). search() rejects empty
 * input with a toast and otherwise calls setSearchText. fragment is lateinit and set in initView,
 * so it must be assigned before search runs.
 */
package com.ralberel.variousbook.main.ui.material

import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import com.ralberel.variousbook.common.ui.BaseActivity
import com.ralberel.variousbook.main.R
import com.ralberel.variousbook.main.binding.BaseSearchBinding
import com.ralberel.variousbook.main.vm.MaterialSquareViewModel
import com.brareto.architecture.extens.setThrottledClick
import com.brareto.utils_standard.util.FragmentUtils
import com.brareto.utils_standard.util.ToastUtils

class MsSearchActivity : BaseActivity<BaseSearchBinding>() {

    override fun getLayoutId() = R.layout.main_ms_act_search

    lateinit var fragment: MsItemFragment
    private val viewModel: MaterialSquareViewModel by viewModels()

    override fun initData() {
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            false
        }
    }

    override fun initView() {
        attachBaseVMEvent(viewModel)
        binding.ivBack.setThrottledClick { finish() }
        // Type -1 and an empty tagId, a three-column grid, and search mode, which skips the
        // initial load.
        fragment = MsItemFragment.newInstance(-1, "", true, true)
        FragmentUtils.add(supportFragmentManager, fragment, R.id.layout_content, "MsItemFragment")
        binding.tvSearch.setThrottledClick { search() }
    }

    private fun search() {
        val txt = binding.etSearch.text.toString()
        // Only empty text is rejected here; whitespace-only text is still passed on to the
        // fragment.
        if (txt.isEmpty()) {
            ToastUtils.show("请输入关键字！")
            return
        }
        fragment.setSearchText(txt)
    }
}
