/*
 * Holds one text section's character range with the frames its characters span; a word shot can
 * copy these values from another instance.
 */
package com.brareto.engine.avu.element.txtimg.style

import java.io.Serializable

class ShotWordParams : Serializable{

    var sectionTxt: String? = null // [txtStartIndex,txtEndIndex]的字符段

    var txtStartIndex = 0 // 该段文本的起始index
    var txtEndIndex = 0 // 该段文本的结束index

    /**
     * [charStartFrame, charEndFrame]
     */
    var charStartFrame = 0 // 字开始的帧
    var charEndFrame = 0 // 字结束的帧

    /**
     * Frame span is end minus start; frames 10 to 25 give 15.
     */
    val duringFrame: Int
        get() = charEndFrame - charStartFrame

    /**
     * Overwrites all five fields from params.
     */
    fun cloneValue(params: ShotWordParams) {
        charEndFrame = params.charEndFrame
        charStartFrame = params.charStartFrame
        sectionTxt = params.sectionTxt
        txtStartIndex = params.txtStartIndex
        txtEndIndex = params.txtEndIndex
    }
}
