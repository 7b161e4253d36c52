/*
 * Loads theme tags and pages of book themes through editApi, caching the pages per tag id in the
 * inherited PageCache. ThemeDlg observes themeTagList.
 */
package com.ralberel.variousbook.edit.vm

import androidx.lifecycle.MutableLiveData
import com.ralberel.variousbook.common.ui.PageCache
import com.ralberel.variousbook.edit.api.editApi
import com.ralberel.variousbook.edit.bean.BookTheme
import com.ralberel.variousbook.edit.bean.TagBean

class ThemeViewModel : PageCache<BookTheme>() {

    val themeTagList = MutableLiveData<ArrayList<TagBean>>()

    fun loadThemeList(tag: TagBean, loadMore: Boolean) {
        editApi {
            val pageIndex = nextPageIndex(tag.id, loadMore)
            // Requests 20 themes per page at the index the cache derives for this tag and
            // loadMore.
            val items = fetchBookThemes(tag.id, pageIndex, 20).data
            updatePageData(tag.id, pageIndex, items)
        }
    }

    fun loadThemeTagList() {
        editApi {
            val tags = fetchTagList().data
            // postValue may be called from any thread. A null response posts nothing, leaving the
            // dialog's tabs unbuilt.
            if (tags != null) {
                themeTagList.postValue(tags)
            }
        }
    }
}
