/*
 * Builds one of two request shapes, either synthesis from text and voice settings or a lookup of
 * one task id.
 */
package com.brareto.speech_engine.model

class BaiduRequest {

    constructor(
        text: String,
        voice: Int,
        speed: Int,
        pitch: Int,
        volume: Int
    ) {
        // The text is wrapped in a one-element list. The task-id constructor leaves text and the
        // voice numbers null.
        this.text = ArrayList()
        this.text!!.add(text)
        this.voice = voice
        this.speed = speed
        this.pitch = pitch
        this.volume = volume
    }


    constructor(
        taskId: String
    ) {
        // Only the task list is set here, so the synthesis fields stay null.
        this.task_ids = ArrayList()
        this.task_ids!!.add(taskId)
    }

    /**
     * Set to "zh" under both constructors.
     */
    var lang = "zh"
    var task_ids: ArrayList<String>? = null
    var text: ArrayList<String>? = null
    var voice: Int? = null
    var speed: Int? = null
    var pitch: Int? = null
    var volume: Int? = null

}
