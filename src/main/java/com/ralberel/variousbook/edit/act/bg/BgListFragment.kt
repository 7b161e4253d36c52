/*
 * Backs the grid of one tag's backgrounds with the activity-scoped BookBgViewModel. initData asks
 * for the first load and initView observes the list the view model keeps under the tag id.
 * Pull-to-refresh calls loadBgList with true, and load-more calls it with false. Each emitted list
 * then replaces the adapter's data. A tap passes the item's content_img to downloadAndFinish, and
 * BgPickCallback then returns the result.
 */
package com.ralberel.variousbook.edit.act.bg

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.ralberel.variousbook.common.tools.BookCacheUtil
import com.ralberel.variousbook.common.tools.SpacingItemDecoration
import com.ralberel.variousbook.common.ui.BaseFragment
import com.ralberel.variousbook.edit.R
import com.ralberel.variousbook.edit.binding.RefreshListBinding
import com.ralberel.variousbook.edit.bean.MaterialBean
import com.ralberel.variousbook.edit.bean.TagBean
import com.ralberel.variousbook.edit.vm.BookBgViewModel
import com.brareto.middle.download.DownloadManager.DownloadBuilder
import com.brareto.network.optional.download.DownloadRequest
import com.brareto.utils_standard.util.DensityUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import java.io.File

/**
 * Shows one tag's background materials in a three-column grid. Tapping one downloads its full
 * image and closes the hosting activity with the image's path. The tag is kept in the arguments,
 * so a fragment the system re-creates reads the same tag.
 */
class BgListFragment() : BaseFragment<RefreshListBinding>() {

    /**
     * Only this constructor fills the arguments. A fragment built with the plain constructor and
     * no arguments throws in requireArguments when tagBean is first read.
     */
    constructor(tagBean: TagBean) : this() {
        arguments = Bundle().apply {
            putString("tagName", tagBean.name)
            putString("tagId", tagBean.id)
        }
    }

    /**
     * The !! makes a missing tagName or tagId throw instead of yielding a TagBean with nulls.
     */
    private val tagBean by lazy { TagBean(requireArguments().getString("tagName")!!, requireArguments().getString("tagId")!!) }

    /**
     * The view model belongs to the activity, so fragments of other tags share it and their lists
     * are told apart by tag id.
     */
    private val viewModel: BookBgViewModel by activityViewModels()
    private val adapter = BgMaterialAdapter()

    override fun getLayoutId() = R.layout.edit_layout_pull_rv

    override fun initData() {
        // The first load uses the same false flag as load-more.
        viewModel.loadBgList(tagBean, false)
    }

    override fun initView() {
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(this@BgListFragment.context, 3)
            setPadding(DensityUtil.dp2px(16f), 0, DensityUtil.dp2px(16f), 0)
            addItemDecoration(SpacingItemDecoration(DensityUtil.dp2px(8f), true, true))
            adapter = this@BgListFragment.adapter
            this@BgListFragment.adapter.setOnItemClickListener { _, _, position ->
                val bean = this@BgListFragment.adapter.data[position]
                downloadAndFinish(bean.content_img)
            }
            binding.refreshLayout.setOnRefreshListener { refreshLayout -> onRefresh(refreshLayout) }
            binding.refreshLayout.setOnLoadMoreListener { refreshLayout -> onLoadMore(refreshLayout) }
        }
        // The fragment is the lifecycle owner, and a null emission reaches the adapter as null.
        viewModel.getPageData(tagBean.id).observe(this) { list -> onDataLoaded(list?.toMutableList()) }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.loadBgList(tagBean, true)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.loadBgList(tagBean, false)
    }

    private fun onDataLoaded(list: MutableList<MaterialBean>?) {
        // setNewInstance swaps in the whole list, so the grid shows exactly the latest list from
        // getPageData.
        adapter.setNewInstance(list)
        // Both indicators are stopped because an emission does not say whether a refresh or a
        // load-more caused it.
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }

    private fun downloadAndFinish(url: String?) {
        // A detached fragment or a missing URL returns quietly, with nothing downloaded and the
        // activity left open.
        val c = context ?: return
        if (url.isNullOrEmpty()) {
            return
        }

        val backgroundFile: File = BookCacheUtil.getCacheFile("background")
        val request = DownloadRequest.newDirRequest(url, backgroundFile.absolutePath)
        // The callback keeps the request so it can read the downloaded file when it succeeds.
        val listener = BgPickCallback(request, this)
        val builder = DownloadBuilder(request).cancelAll().setListener(listener)
        builder.build().start(c)
    }
}
