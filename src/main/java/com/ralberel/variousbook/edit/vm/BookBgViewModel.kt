/*
 * Loads background material tags and pages of materials through editApi. Pages are cached per tag
 * id in the inherited PageCache.
 */
package com.ralberel.variousbook.edit.vm

import androidx.lifecycle.MutableLiveData
import com.ralberel.variousbook.common.ui.PageCache
import com.ralberel.variousbook.edit.api.editApi
import com.ralberel.variousbook.edit.bean.MaterialBean
import com.ralberel.variousbook.edit.bean.TagBean

class BookBgViewModel : PageCache<MaterialBean>() {

    val bgTagList = MutableLiveData<List<TagBean>>()

    fun loadBgList(tag: TagBean, loadMore: Boolean) {
        editApi {
            val pageIndex = nextPageIndex(tag.id, loadMore)
            // Requests 20 items at the index the cache gives for this tag, then stores them under
            // the same tag id and index.
            val items = fetchMaterials(tag.id, pageIndex, 20).data
            updatePageData(tag.id, pageIndex, items)
        }
    }

    fun loadBgTagList() {
        editApi {
            val tags = fetchMaterialTags().data
            // A null response posts nothing, so observers keep their previous list.
            if (tags != null) {
                bgTagList.postValue(tags)
            }
        }
    }
}
