/*
 * Shows material square items in a staggered grid with pull-to-refresh and load-more, and gets its
 * pages from MaterialSquareViewModel. The arguments written by newInstance are read back through
 * the delegated properties. initData loads the first page unless the fragment was opened for
 * search. initView wires item clicks to the detail screen, connects both refresh gestures to the
 * view model, and observes the page list for this tagId. setSearchText stores a query and starts a
 * refresh, which reloads the list with that query.
 */
package com.ralberel.variousbook.main.ui.material

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralberel.variousbook.common.ui.BaseFragment
import com.ralberel.variousbook.main.R
import com.ralberel.variousbook.main.binding.RecyclerRefreshBinding
import com.ralberel.variousbook.main.vm.MaterialSquareViewModel
import com.brareto.architecture.extens.boolArg
import com.brareto.architecture.extens.intArg
import com.brareto.architecture.extens.stringArg

class MsItemFragment : BaseFragment<RecyclerRefreshBinding>() {

    override fun getLayoutId() = R.layout.main_layout_pull_rv

    /**
     * Filled from the arguments that newInstance writes; wherever it is used below, a null value
     * falls back to 1.
     */
    val type: Int? by intArg()
    val tagId: String? by stringArg()
    val is3C: Boolean? by boolArg()
    val isFromSearch: Boolean? by boolArg()

    /**
     * Stays empty until setSearchText is called, and is then sent with every refresh and load-more
     * so that later pages follow the same query.
     */
    private var searchText: String = ""

    private val viewModel: MaterialSquareViewModel by viewModels()

    private val adapter = MsItemAdapter()


    companion object {
        fun newInstance(type: Int, tagId: String, is3C: Boolean, isFromSearch: Boolean = false): MsItemFragment {
            return MsItemFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putString("tagId", tagId)
                    putBoolean("is3C", is3C)
                    putBoolean("isFromSearch", isFromSearch)
                }
            }
        }
    }

    override fun initData() {
        // Search pages load only once a query has been entered
        if (isFromSearch == false) {
            // The search text is empty here, and the trailing false matches the refresh call
            // rather than load-more, which passes true.
            viewModel.loadMaterialSquareList(type ?: 1, tagId ?: "", "", false)
        }
    }

    override fun initView() {
        binding.recyclerView.apply {
            // Uses three columns only when is3C is true; false or null gives two.
            layoutManager = StaggeredGridLayoutManager(if (is3C == true) 3 else 2, StaggeredGridLayoutManager.VERTICAL)
            setHasFixedSize(true)
            adapter = this@MsItemFragment.adapter
        }

        adapter.setOnItemClickListener { _, _, position ->
            context?.let {
                it.startActivity(
                    MsDetailActivity.createIntent(
                        it, adapter.getItem(position)
                    )
                )
            }
        }
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.loadMaterialSquareList(type ?: 1, tagId ?: "", searchText, true)
        }
        binding.refreshLayout.setOnRefreshListener {
            viewModel.loadMaterialSquareList(type ?: 1, tagId ?: "", searchText, false)
        }
        // Each emission replaces the whole adapter list and then stops both the refresh and the
        // load-more indicators, because either request can produce it.
        viewModel.getPageData(tagId ?: "").observe(this) {
            adapter.setNewInstance(it.toMutableList())
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
        }
    }

    /**
     * autoRefresh runs the refresh listener set in initView, so the list reloads from its first
     * page with this text.
     */
    fun setSearchText(txt: String) {
        searchText = txt
        binding?.refreshLayout?.autoRefresh()
    }
}
