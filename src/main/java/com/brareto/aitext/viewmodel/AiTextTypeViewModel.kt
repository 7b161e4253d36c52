/*
 * Loads the list of AI text types from the server into an observable list, showing loading for the
 * duration of the request.
 */
package com.brareto.aitext.viewmodel

import androidx.databinding.ObservableArrayList
import com.brareto.aitext.bean.AiTextTypeBean
import com.brareto.aitext.bean.BookMainListSubscriber
import com.brareto.aitext.net.NormalInterface
import com.brareto.architecture.base.BaseViewModel
import com.brareto.architecture.base.UiEvents
import com.brareto.network.Http

class AiTextTypeViewModel: BaseViewModel(){

    val textTypes = ObservableArrayList<AiTextTypeBean>()

    /**
     * textTypes is cleared and refilled on each result, so bound views see the new list replace
     * the old one; loading is hidden in onComplete after the base class's completion handling.
     */
    fun loadTextTypes() {
        eventData.value = UiEvents.loading(true)
        Http.create(NormalInterface::class.java).requestAiTextList()
            .subscribe(object : BookMainListSubscriber<AiTextTypeBean>() {
                override fun onComplete() {
                    super.onComplete()
                    eventData.value = UiEvents.loading(false)
                }

                override fun onResult(result: List<AiTextTypeBean>) {
                    textTypes.clear()
                    textTypes.addAll(result)
                }

            })
    }
}
