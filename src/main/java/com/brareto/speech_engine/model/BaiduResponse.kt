/*
 * Holds a created task id, or for lookups a list of task entries with their status and result.
 */
package com.brareto.speech_engine.model

class BaiduResponse {

    var task_id : String? = null
    var tasks_info : List<Info>? = null

    class Info{
        class Result{
            /**
             * An empty string rather than null until filled in.
             */
            var speech_url : String = ""
        }

        var task_result : Result? = null

        var task_id : String? = null
        var task_status : String? = null
    }
}
