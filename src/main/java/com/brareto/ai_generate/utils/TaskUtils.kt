/*
 * Wraps two server calls made through AiGenerateInterface, each tied to the caller's lifecycle by
 * Http.create. Callers learn the outcome only through the callbacks they pass in.
 * checkImageConformance sends one image URL for a compliance check and reduces the returned items
 * to a pass or a fail. commitTask submits a task request and hands back only the new task id. On a
 * network exception, the failure callback runs first, and then the default handling in super
 * decides the return value.
 */
package com.brareto.ai_generate.utils

import androidx.lifecycle.Lifecycle
import com.brareto.ai_generate.bean.ResponseCommitTask
import com.brareto.ai_generate.bean.ResponseImageLegal
import com.brareto.ai_generate.bean.TaskRequestBean
import com.brareto.ai_generate.net.AiGenerateInterface
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.optional.FormParams
import com.brareto.network.template.result.MainDataSubscriber

object TaskUtils {

    fun checkImageConformance(lifecycle: Lifecycle, imageUrl: String,
                              success: () -> Unit, failed: () -> Unit) {
        val params = FormParams()
        // The endpoint takes a list under "urls". Only one URL is sent here, wrapped in a
        // one-element list.
        params.setParams(mapOf(
            "urls" to listOf(imageUrl)
        ))
        Http.create(AiGenerateInterface::class.java, lifecycle)
            .checkImageLegal(params).subscribe(object : MainDataSubscriber<List<ResponseImageLegal>>(){
                override fun onResult(result: List<ResponseImageLegal>) {
                    // This starts as true, so an empty result list counts as a pass. Any item with
                    // a non-zero suggestion fails the whole check; for example, suggestions [0, 2]
                    // lead to failed().
                    var allPassed = true
                    for (item in result) {
                        if (item.suggestion != 0) {
                            //合规检测未通过
                            allPassed = false
                        }
                    }

                    if (allPassed) {
                        success()
                    } else {
                        failed()
                    }
                }

                override fun handleException(exception: NetworkException): Boolean {
                    failed()
                    return super.handleException(exception)
                }
            })
    }

    fun commitTask(lifecycle: Lifecycle, bean: TaskRequestBean, success: (String) -> Unit,
                   failed: () -> Unit) {
        val params = FormParams()
        // The whole request bean is handed to setParams as-is, unlike the hand-built map in the
        // compliance check.
        params.setParams(bean)
        Http.create(AiGenerateInterface::class.java, lifecycle)
                .submitTask(params).subscribe(object : MainDataSubscriber<ResponseCommitTask>(){
                    override fun onResult(result: ResponseCommitTask) {
                        // Only taskId is passed on; the rest of the response is dropped.
                        success(result.taskId)
                    }

                    override fun handleException(exception: NetworkException): Boolean {
                        failed()
                        return super.handleException(exception)
                    }
                })
    }
}
