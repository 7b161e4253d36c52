/*
 * Submits an AI text task and follows it to a result, exposing progress and output as LiveData for
 * the UI. submit turns a SubmitBean into form fields and posts it; when the server returns a task
 * id it chains straight into queryTaskResult. queryTaskResult reads only the first returned entry:
 * status 1 puts the first successImgUrl into resultText and bumps a stored counter, -1 reports
 * failure, and any other status stores the id in pendingTaskId and taskId. resubmit reuses that
 * stored taskId at price 0. Loading is shown and hidden through the inherited eventData.
 */
package com.brareto.aitext.viewmodel

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import com.brareto.aitext.bean.AiTextRequestTaskBean
import com.brareto.aitext.bean.AiTextSubmitTaskBean
import com.brareto.aitext.bean.SubmitBean
import com.brareto.aitext.net.NormalInterface
import com.brareto.architecture.base.BaseViewModel
import com.brareto.architecture.base.UiEvents
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.optional.FormParams
import com.brareto.network.template.result.MainDataSubscriber
import com.brareto.utils_standard.util.PrefsStore
import com.brareto.utils_standard.util.ToastUtils

/**
 * Submits AI text tasks and queries their results.
 */
class AiTextTaskViewModel : BaseViewModel() {

    val sourceText = androidx.lifecycle.MutableLiveData("")
    val outputText = androidx.lifecycle.MutableLiveData("")
    val taskItems = mutableListOf<TaskDisplayState>()
    private val resultState = androidx.lifecycle.MutableLiveData(ResultHolder())
    val resultText = androidx.lifecycle.MutableLiveData<String>()
    val promptText = androidx.lifecycle.MutableLiveData("")
    val loading = androidx.lifecycle.MutableLiveData(false)
    /** False while a result is being typed out; the copy button works only when true. */
    val isSuccess = androidx.lifecycle.MutableLiveData(true)
    /**
     * Set with taskId when a query finds the task neither finished nor failed.
     */
    val pendingTaskId = androidx.lifecycle.MutableLiveData<String>()
    val errorCode = androidx.lifecycle.MutableLiveData<Int>()
    val submitResult = androidx.lifecycle.MutableLiveData<SubmitBean>()
    /**
     * Filled only by queryTaskResult's unfinished branch; resubmit does nothing while this is
     * empty.
     */
    val taskId = androidx.lifecycle.MutableLiveData("")

    class ResultHolder {
        private val imageUrls = mutableListOf<String>()
    }

    /**
     * The getters return the same private LiveData instances, so callers can both observe and set
     * the values.
     */
    class TaskDisplayState {
        private val statusTextData = MutableLiveData("")
        private val stateFlagData = MutableLiveData("")

        val stateFlag: MutableLiveData<String>
            get() = stateFlagData
        val statusText: MutableLiveData<String>
            get() = statusTextData
    }

    /**
     * Copies every entry into a new FormParams; an empty map yields an empty FormParams, since the
     * size check only skips the loop.
     */
    private fun buildParams(map: HashMap<String, String>): FormParams {
        val params = FormParams()
        if (map.size > 0) {
            map.entries.forEach {
                params.put(it.key, it.value)
            }
        }
        return params
    }

    /**
     * With no taskId this is a new task, so promptText and resultText are cleared first; a
     * resubmit carries a taskId and keeps them. Null bean fields are sent as empty strings, and a
     * price of 0 is sent as amount "0".
     */
    fun submit(submitBean: SubmitBean) {
        if (TextUtils.isEmpty(submitBean.taskId)) {
            promptText.value = ""
            resultText.value = ""
        }
        eventData.value = UiEvents.loading("提交中")
        val map = HashMap<String,String>()
        map["modelType"] = submitBean.modeType ?: ""
        map["text"] = submitBean.content ?: ""
        map["taskId"] = submitBean.taskId ?: ""
        map["item_id"] = "68"
        map["amount"] = "${submitBean.price}"
        map["type"] = "7"
        val params = buildParams(map)
        Http.create(NormalInterface::class.java).submitTask(params)
            .subscribe(object : MainDataSubscriber<AiTextSubmitTaskBean>() {
                override fun onResult(result: AiTextSubmitTaskBean) {
                    // A non-empty taskId means the server accepted the task, so the `?: ""`
                    // fallback below cannot be taken.
                    if (!TextUtils.isEmpty(result.taskId)) {
                        resultText.value = ""
                        queryTaskResult(result.taskId ?: "")
                    } else {
                        ToastUtils.show("提交失败" + result.msg)
                        eventData.value = UiEvents.loading(false)
                    }
                }

                // Hides loading on failure but returns the base class's answer, so the base
                // handling still decides the outcome.
                override fun handleException(exception: NetworkException?): Boolean {
                    exception?.printStackTrace()
                    ToastUtils.show("提交失败")
                    eventData.value = UiEvents.loading(false)
                    return super.handleException(exception)
                }

            })
    }


    /**
     * Acts only after a query has stored an unfinished id in taskId. It changes the caller's bean,
     * setting taskId and price 0, so submit sends amount "0" and keeps the current texts.
     */
    fun resubmit(submitBean: SubmitBean) {
        if (!TextUtils.isEmpty(taskId.value)) {
            submitBean.taskId = taskId.value ?: ""
            submitBean.price = 0
            submit(submitBean)
        }
    }

    /**
     * Only pushes the bean to submitResult for observers to act on.
     */
    fun publishSubmit(submitBean: SubmitBean, lifecycle: Lifecycle) {
        submitResult.value = submitBean
    }

    /**
     * Loading is shown before the id check, so an empty id returns with the loading event still
     * showing.
     */
    fun queryTaskResult(id: String) {
        eventData.value = UiEvents.loading("生成中,请稍等...")
        if (TextUtils.isEmpty(id)) {
            return
        }
        Http.create(NormalInterface::class.java).requestTask(id)
            .subscribe(object : MainDataSubscriber<List<AiTextRequestTaskBean>>() {
                override fun onResult(result: List<AiTextRequestTaskBean>) {
                    if (result.isNotEmpty()) {
                        val taskBean = result[0]
                        // 1 = finished, -1 = failed
                        if (taskBean.taskHandleStatus == 1) {
                            // Falls back to "" when successImgUrl is null or empty.
                            resultText.value = taskBean.successImgUrl?.getOrNull(0) ?: ""
                            eventData.value = UiEvents.loading(false)

                            // Counts successful results across launches, for example 0 becomes 1
                            // after the first success.
                            val saveTimes = PrefsStore.getInstance().getInt("AI_TEXT_SAVE_TIMES", 0)
                            val updatedTimes = saveTimes + 1
                            PrefsStore.getInstance().put("AI_TEXT_SAVE_TIMES", updatedTimes)
                        } else if (taskBean.taskHandleStatus == -1) {
                            ToastUtils.show("任务失败")
                            eventData.value = UiEvents.loading(false)
                        } else {
                            // Loading is not hidden in this branch, so the "generating" state
                            // stays on screen.
                            pendingTaskId.value = id
                            taskId.value = id
                        }
                    } else {
                        ToastUtils.show("任务失败")
                        eventData.value = UiEvents.loading(false)
                    }
                }

                override fun handleException(exception: NetworkException): Boolean {
                    ToastUtils.show("任务失败")
                    // Both error paths clear any partial result and hide loading before deferring
                    // to the base class.
                    resultText.value = ""
                    eventData.value = UiEvents.loading(false)
                    return super.handleException(exception)
                }

                override fun onError(e: Throwable) {
                    ToastUtils.show("任务失败")
                    resultText.value = ""
                    eventData.value = UiEvents.loading(false)
                    super.onError(e)
                }
            })
    }

}
