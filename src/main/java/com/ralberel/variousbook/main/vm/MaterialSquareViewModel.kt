/*
 * Loads paged material lists and tag lists from MaterialSquareApi inside viewModelScope. Each
 * request is an Rx call that runs on the io scheduler and is observed on the main thread.
 * suspendCancellableCoroutine and one of the two subscribers turn it into a suspend call, so its
 * result comes back in order inside the coroutine. List results go to PageCache, keyed by tag,
 * which also picks the page index. Tag results go to a caller callback. Failures other than
 * cancellation are printed and dropped.
 */
package com.ralberel.variousbook.main.vm

import androidx.lifecycle.viewModelScope
import com.ralberel.variousbook.common.ui.PageCache
import com.ralberel.variousbook.main.api.MaterialSquareApi
import com.ralberel.variousbook.main.bean.MaterialSquareListBean
import com.ralberel.variousbook.main.bean.MaterialSquareTagBaseBean
import com.brareto.network.Http
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONException
import org.json.JSONObject

class MaterialSquareViewModel : PageCache<MaterialSquareListBean>() {

    companion object {
        private const val REFRESH_TYPE = 1
        private const val LOAD_MORE_TYPE = 2
        val loadMoreType: Int
            get() = LOAD_MORE_TYPE
        val refreshType: Int
            get() = REFRESH_TYPE
    }

    fun loadMaterialSquareList(type: Int, tag: String, text: String, loadMore: Boolean) {
        viewModelScope.launch {
            try {
                // The page index is picked before the request, so the same index is stored with
                // its result by updatePageData.
                val page = nextPageIndex(tag, loadMore)
                val list = fetchSquareList(type, tag, text, page)
                updatePageData(tag, page, list)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun loadMaterialSquareTags(type: Int, callBack: (List<MaterialSquareTagBaseBean>) -> Unit) {
        viewModelScope.launch {
            try {
                val list = fetchTagList(type)
                // callBack runs on viewModelScope's main-thread dispatcher, after the subscriber
                // resumes the coroutine.
                callBack(list)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private suspend fun fetchSquareList(
        type: Int,
        tag: String,
        text: String,
        page: Int
    ): List<MaterialSquareListBean> = suspendCancellableCoroutine { cancellableContinuation ->
        val extra =
            buildParams(
                "page_index",
                page.toString(),
                "tag",
                tag,
                "text",
                text,
                "type",
                type.toString()
            )
        // All four filters travel as one JSON string, e.g. page 2, tag "a", text "b" and type 1
        // become an object whose values are "2", "a", "b" and "1", all strings.
        Http.create(MaterialSquareApi::class.java, null).fetchMaterials("sg", "vmList", extra)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(MaterialSquareListSubscriber(cancellableContinuation))
    }

    private suspend fun fetchTagList(type: Int): List<MaterialSquareTagBaseBean> =
        suspendCancellableCoroutine { cancellableContinuation ->
            Http.create(MaterialSquareApi::class.java, null)
                .fetchTags(
                    "sg",
                    "vmTagList",
                    buildParams("lv", "1", "type", type.toString())
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(MaterialSquareTagSubscriber(cancellableContinuation))
        }

    // Builds a JSON object string from alternating key/value arguments.
    private fun buildParams(vararg keyValuePairs: String): String {
        val json = JSONObject()

        try {
            // An odd argument count drops the last key, e.g. five arguments give two pairs.
            val numPairs = keyValuePairs.size / 2

            for (i in 0..<numPairs) {
                val keyIndex = i * 2
                val valueIndex = keyIndex + 1
                json.put(keyValuePairs[keyIndex], keyValuePairs[valueIndex])
            }

            return json.toString()
        } catch (e: JSONException) {
            // Pairs added before the failure are still returned.
            e.printStackTrace()
            return json.toString()
        }
    }
}
