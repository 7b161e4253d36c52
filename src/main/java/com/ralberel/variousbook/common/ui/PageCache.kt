/*
 * Keeps paged list data per string key: the accumulated items, the last page index and a LiveData
 * for observers. Subclasses get the page to fetch from nextPageIndex and then pass the result to
 * updatePageData.
 */
package com.ralberel.variousbook.common.ui

import androidx.lifecycle.MutableLiveData

open class PageCache<T> : BaseViewModel() {

    data class PageInfo<T>(
        val list: ArrayList<T> = ArrayList(),
        var pageIndex: Int = 1,
        val liveData: MutableLiveData<List<T>> = MutableLiveData()
    )

    private val pageInfos = HashMap<String, PageInfo<T>>()


    private fun getOrCreatePageInfo(key: String): PageInfo<T> {
        synchronized(this) {
            if (!pageInfos.containsKey(key)) {
                val pageInfo = PageInfo<T>()
                pageInfos[key] = pageInfo
                return pageInfo
            }
        }
        return pageInfos[key]!!
    }


    fun getPageData(key: String) = getOrCreatePageInfo(key).liveData


    protected fun nextPageIndex(key: String, loadMore: Boolean): Int {
        if (!loadMore) return 1
        val pageInfo = getOrCreatePageInfo(key)
        return pageInfo.pageIndex + 1
    }

    protected fun updatePageData(key: String, pageIndex: Int, list: List<T>?) {
        val pageInfo = getOrCreatePageInfo(key)
        pageInfo.pageIndex = pageIndex
        // Page 1 is a refresh, so old items are dropped. Index 3 instead appends to pages 1 and 2,
        // and the copy is published with setValue, which must run on the main thread.
        if (pageIndex == 1) pageInfo.list.clear()
        if (!list.isNullOrEmpty()) {
            pageInfo.list.addAll(list)
        }
        pageInfo.liveData.value = ArrayList(pageInfo.list)
    }
}
